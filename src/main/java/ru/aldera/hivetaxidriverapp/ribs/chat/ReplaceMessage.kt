/*
 * Removes every message with the given id, then appends the replacement at the end, so the old
 * position is not kept.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI

internal class ReplaceMessage(private val message: MessageUI, private val id: Long) : (MutableList<MessageUI>) -> Unit {
    override fun invoke(list: MutableList<MessageUI>) {
        list.removeAll {
            it.id == id
        }
        list.add(message)
    }
}
