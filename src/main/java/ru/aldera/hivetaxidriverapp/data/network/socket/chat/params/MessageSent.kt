/*
 * Carries the integer id of a chat message, mapped to JSON by Moshi.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageSent(val messageId: Int)
