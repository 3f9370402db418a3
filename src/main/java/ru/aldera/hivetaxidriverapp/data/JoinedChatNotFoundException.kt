/*
 * Signals that no chat was found for the given order ID.
 */
package ru.aldera.hivetaxidriverapp.data

class JoinedChatNotFoundException(id: Long): IllegalArgumentException(
        String.format("Chat for order with ID %s was not found", id.toString())
)
