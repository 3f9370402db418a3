/*
 * Runs the chat screen: on creation it sets up the toolbar, a vertical message list backed by
 * ChatAdapter, and the send button. Message lists from the view model replace the adapter's list,
 * listed positions are rebound one by one, and retry events from the adapter go back to the view
 * model. Inserted rows scroll the list to the bottom, and the keyboard opens shortly after
 * creation and is hidden on destroy.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.binding.ViewChatBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.chat.recycler.ChatAdapter
import ru.aldera.hivetaxidriverapp.ribs.offer.adapter.OfferItemDecoration
import ru.aldera.hivetaxidriverapp.utils.CrashReportUtils
import ru.aldera.hivetaxidriverapp.utils.showKeyboard

@SuppressLint("ViewConstructor")
class ChatView(
    viewBinding: ViewChatBinding,
    viewModel: ChatView2,
    context: Context,
) : BaseFrameLayout<ViewChatBinding, ChatView2>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        viewBinding.tbViewChat.run {
            setTitleRes(R.string.view_chat_toolbar_title)
            setOnBackClickListener {
                viewModel.clearInput()
            }
        }
        viewBinding.rvViewChat.run {
            adapter = this@ChatView.adapter
            // With no item animator, inserts and rebinds appear at once instead of animating.
            itemAnimator = null
            val context = context
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                OfferItemDecoration(
                    com.intuit.sdp.R.dimen._20sdp,
                    com.intuit.sdp.R.dimen._20sdp,
                    com.intuit.sdp.R.dimen._11sdp,
                    com.intuit.sdp.R.dimen._11sdp,
                    context,
                    true
                )
            )
        }
        adapter.registerAdapterDataObserver(ScrollToBottomObserver(viewBinding, this))
        observe(adapter.getDeliveredIds()) { viewModel.scrollToPosition(it.toInt()) }
        // A row the adapter asks to retry is handed back to the view model as a message to add.
        observe(adapter.getRetryRequests()) { viewModel.addMessage(it) }

        viewBinding.fabViewChatSend.setOnClickListener {
            viewModel.showError(viewBinding.etViewChatMessage.text.toString())
            // Clearing comes after the text was read, so the value handed to the view model is the
            // typed message.
            viewBinding.etViewChatMessage.text?.clear()
        }

        scope.launch {
            delay(100)
            viewBinding.etViewChatMessage.showKeyboard()
        }
        observe(viewModel.messages) { adapter.submitList(it) }
        observe(viewModel.messageIds) {
            // Each listed position is rebound on its own, so rows that are not adjacent are
            // refreshed too.
            it.forEach { position -> adapter.notifyItemChanged(position) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CrashReportUtils.hideKeyboard(this)
    }

    /**
     * One adapter per view, also read by ScrollToBottomObserver to find the last position.
     */
    private val adapter = ChatAdapter()

    // Keeps the newest message in view when items are added
    class ScrollToBottomObserver(
        private val binding: ViewChatBinding,
        private val chatView: ChatView
    ) : RecyclerView.AdapterDataObserver() {
        // Only insertions are handled, so the list holds at least one row here; with 5 rows plus 1
        // inserted, itemCount is 6 and it scrolls to position 5.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            binding.rvViewChat.scrollToPosition(chatView.adapter.itemCount - 1)
        }
    }
}
