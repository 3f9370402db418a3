/*
 * Wraps a required list of integer IDs carried under an ids key.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadMessages(val ids: List<Int>)
