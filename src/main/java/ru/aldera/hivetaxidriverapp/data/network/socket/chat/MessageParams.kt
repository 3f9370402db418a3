package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message

/**
 * Params of chat.messageReceived.
 */
@JsonClass(generateAdapter = true)
class MessageParams(val message: Message)
