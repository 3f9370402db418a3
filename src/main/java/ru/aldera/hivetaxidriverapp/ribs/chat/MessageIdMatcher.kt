/*
 * Tells whether a chat message's id equals the given id, for use with indexOfFirst.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI

internal class MessageIdMatcher(
    private val messageId: Long
) : (MessageUI) -> Boolean {
    override fun invoke(message: MessageUI): Boolean {
        return message.id == messageId
    }
}
