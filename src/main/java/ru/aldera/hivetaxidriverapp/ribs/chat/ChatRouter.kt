/*
 * Creates the chat screen's view from an inflated ViewChatBinding and closes itself through
 * Navigation on back press.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.ViewChatBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class ChatRouter(component: ChatComponent2) : BaseViewRouter<ChatInteractor, ChatComponent2>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val binding = ViewChatBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // The interactor is cast to ChatView2; if it does not implement that type, the cast throws
        // ClassCastException.
        return ChatView(binding, viewModel as ChatView2, parentViewGroup.context)
    }

    /**
     * Always returns true once the close has been requested.
     */
    override fun onBackPressed(): Boolean {
        Navigation.closeRouter(this)
        return true
    }
}
