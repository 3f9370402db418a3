package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessageSent

/**
 * chat.messageSent: the server took a message the driver sent.
 */
@JsonClass(generateAdapter = true)
class WSMessageSent(
    jsonrpc: String = "2.0",
    id: Long? = null,
    val params: MessageSent? = null
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_MESSAGE_SENT)
