package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass

/**
 * A chat reply carrying an error.
 */
@JsonClass(generateAdapter = true)
class WSError(
    jsonrpc: String = "2.0",
    val error: Error
) : WsChatMessage(jsonrpc, null, null)
