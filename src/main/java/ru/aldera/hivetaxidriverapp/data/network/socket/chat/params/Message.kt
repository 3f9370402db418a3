package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * \{"id": INT, "sender": {"id": LONG, "fullName": STRING, "callSign": STRING}, "text": STRING, "status": STRING, "createdAt": DATETIME, "source": STRING("Passenger", "System", "Driver")\}
 */
@JsonClass(generateAdapter = true)
data class Message(val id: Int, val sender: Sender, val text: String, val source: String, val status: String, val createdAt: DateTime) {

    @JsonClass(generateAdapter = true)
    data class Sender(val id: Long, val fullName: String? = null, val callSign: String? = null)

    /**
     * The server's source values. The field itself is a plain String, so any other text is also
     * accepted.
     */
    companion object {
        const val SOURCE_PASSENGER = "Passenger"
        const val SOURCE_SYSTEM = "System"
        const val SOURCE_DRIVER = "Driver"
    }
}
