package ru.aldera.hivetaxidriverapp.ribs.chat

import kotlinx.coroutines.a2.t
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI

interface ChatView2 : BaseViewModel {
    fun clearInput()

    fun addMessage(message: MessageUI)

    fun scrollToPosition(position: Int)

    /**
     * These ids are Int, while MessageUI ids are Long.
     */
    val messageIds: t<List<Int>>

    val messages: t<List<MessageUI>>

    fun showError(message: String)
}
