/*
 * Appends the message carried in a socket event's params to a chat list, converted by
 * ChatInteractor.toMessageUi, and does nothing when params or its message is null.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WSMessage
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI

internal class AppendParamsMessage(
    private val wsMessage: WSMessage,
    private val interactor: ChatInteractor
) : (MutableList<MessageUI>) -> Unit {
    override fun invoke(messages: MutableList<MessageUI>) {
        wsMessage.params
            ?.message
            ?.let {
                messages.add(interactor.toMessageUi(it))
            }
    }
}
