package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.MessagesFound

/**
 * chat.messagesFound: the messages of the chat.
 */
@JsonClass(generateAdapter = true)
class WSMessagesFound(
    jsonrpc: String = "2.0",
    id: Long? = null,
    val params: MessagesFound? = null
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_MESSAGES_FOUND)
