/*
 * Marks every DELIVERING message in a chat list as NOT_DELIVERED by setting its state in place,
 * and records each changed position in the caller's list. For example, states [DELIVERED,
 * DELIVERING, DELIVERING] record indexes 1 and 2.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.DeliveryState.DELIVERING
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.DeliveryState.NOT_DELIVERED

internal class MarkDeliveringAsUndelivered(
    private val failedIndexes: MutableList<Int>
) : (MutableList<MessageUI>) -> Unit {
    override fun invoke(messages: MutableList<MessageUI>) {
        messages.forEachIndexed { index: Int, message: MessageUI ->
            if (message.state == DELIVERING) {
                message.state = NOT_DELIVERED
                failedIndexes.add(index)
            }
        }
    }
}
