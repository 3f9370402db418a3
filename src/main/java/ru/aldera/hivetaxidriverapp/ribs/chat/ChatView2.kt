/*
 * Contract for the chat screen's view model: clearing input, adding messages, scrolling, showing
 * errors, and state flows of message ids and messages.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI

interface ChatView2 : BaseViewModel {
    fun clearInput()

    fun addMessage(message: MessageUI)

    fun scrollToPosition(position: Int)

    val messageIds: StateFlow<List<Int>>

    val messages: StateFlow<List<MessageUI>>

    fun showError(message: String)
}
