package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.ReadMessages

/**
 * chat.readMessages: marks messages read.
 */
@JsonClass(generateAdapter = true)
class WSReadMessages(
    jsonrpc: String = "2.0",
    id: Long? = null,
    val params: ReadMessages? = null
) : WsChatMessage(jsonrpc, id, WsChatConnector.METHOD_READ_MESSAGES)
