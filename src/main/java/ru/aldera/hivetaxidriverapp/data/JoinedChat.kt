package ru.aldera.hivetaxidriverapp.data

/**
 * A chat the driver joined, keyed by its order id; the name is the chat's connection path.
 */
class JoinedChat(
    val chatId: Long,
    val chatName: String
)
