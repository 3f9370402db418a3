/*
 * Replaces, in place, the first message with the given id by the result of transform; a list with
 * no match is left unchanged.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI

internal class UpdateMessageById(
    private val id: Long,
    private val transform: (MessageUI) -> MessageUI
) : (MutableList<MessageUI>) -> Unit {

    override fun invoke(chatList: MutableList<MessageUI>) {
        val index = chatList.indexOfFirst { it.id == id }
        if (index == -1) return
        chatList[index] = transform(chatList[index])
    }
}
