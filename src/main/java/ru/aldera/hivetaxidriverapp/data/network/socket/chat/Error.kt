package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass

/**
 * The error of a chat reply.
 */
@JsonClass(generateAdapter = true)
class Error(val code: Int, val message: String)
