package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesRead

/**
 * chat.messagesRead: messages were read.
 */
@JsonClass(generateAdapter = true)
class WSMessagesRead(
    jsonrpc: String = "2.0",
    id: Long? = null,
    val params: MessagesRead? = null
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_MESSAGES_READ)
