package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass

/**
 * chat.messageReceived: a message of the chat.
 */
@JsonClass(generateAdapter = true)
class WSMessage(
    jsonrpc: String = "2.0",
    id: Long? = null,
    val params: MessageParams? = null
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_MESSAGE_RECEIVED)
