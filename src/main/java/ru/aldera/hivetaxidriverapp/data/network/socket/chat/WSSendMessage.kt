package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.SendMessage

/**
 * chat.sendMessage: a message the driver sends.
 */
@JsonClass(generateAdapter = true)
class WSSendMessage(
    jsonrpc: String = "2.0",
    id: Long? = null,
    val params: SendMessage? = null
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_SEND_MESSAGE)
