/*
 * Wraps a required list of integer IDs carried under a messagesIds key.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesRead(val messagesIds: List<Int>)
