/*
 * Checks that the chat socket's Message JSON survives Moshi reading and writing, with Joda zone
 * data loaded before each test so createdAt can be parsed; one test reads a full server message
 * and writes it back, the other expects a message without text to be refused.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import org.robolectric.RuntimeEnvironment
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import net.danlew.android.joda.JodaTimeInitializer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message

/** The chat socket's messages, read and written by the checked-in Moshi adapters. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageJsonTest {
    private val adapter = Moshi.Builder().add(DateTimeAdapter()).build().adapter(Message::class.java)

    @Before
    fun initTimeZones() {
        JodaTimeInitializer().create(RuntimeEnvironment.getApplication())
    }

    @Test
    fun readsAndWritesAServerMessage() {
        val json = """{"id":7,"sender":{"id":42,"fullName":"Ivan"},"text":"Hi","status":"Sent",""" +
                """"createdAt":"2026-12-17T10:15:30.250","source":"Passenger","extra":1}"""
        // The unknown "extra" key is skipped rather than failing the read.
        val message = adapter.fromJson(json)!!
        assertEquals(42L, message.sender.id)
        assertEquals(Message.SOURCE_PASSENGER, message.source)
        // The time 10:15:30.250 gives minute 15.
        assertEquals(15, message.createdAt.minuteOfHour)
        // Writing the message and reading it back must give an equal message.
        assertEquals(message, adapter.fromJson(adapter.toJson(message)))
    }

    @Test(expected = JsonDataException::class)
    fun refusesAMessageWithoutItsText() {
        adapter.fromJson("""{"id":7,"sender":{"id":42},"status":"Sent","createdAt":"2026-12-17T10:15:30.250","source":"System"}""")
    }
}
