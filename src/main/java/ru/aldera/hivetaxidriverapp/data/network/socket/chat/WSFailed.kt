package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass

/**
 * Stands for a message that could not be read, and for a lost chat connection.
 */
@JsonClass(generateAdapter = true)
class WSFailed : WsChatMessage(method = null)
