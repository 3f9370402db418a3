/*
 * Appends each network message whose id, converted to Long, is not yet in the list, mapping it to
 * its UI form through the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI

internal class AddMissingMessages(private val messages: List<Message>, private val mapper: ChatInteractor) : (MutableList<MessageUI>) -> Unit {

    override fun invoke(list: MutableList<MessageUI>) {
        messages.forEach { message ->
            if (list.all { it.id != message.id.toLong() }) {
                list.add(mapper.toMessageUi(message))
            }
        }
    }

}
