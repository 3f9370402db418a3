/*
 * Wraps a required list of Message values carried under a messages key.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesFound(val messages: List<Message>)
