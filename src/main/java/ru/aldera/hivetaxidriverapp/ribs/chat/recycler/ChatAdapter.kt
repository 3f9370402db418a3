/*
 * Shows chat messages in a RecyclerView with one of three layouts chosen by sender, and lets
 * MessageDiffCallback work out list changes by id. When a client message that is not yet marked
 * read is bound, it is flagged and its id goes out on one flow. Retry taps on driver messages go
 * out on a second flow. Both flows keep only the newest value. Driver rows show the time, a
 * progress bar or an error with a retry button, depending on delivery state.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.DeliveryState
import ru.aldera.hivetaxidriverapp.ribs.chat.message.MessageUI.Sender
import ru.aldera.hivetaxidriverapp.utils.resolveThemeColor

/**
 * Items are supplied through submitList; getItem reads the current list that ListAdapter holds.
 */
class ChatAdapter : ListAdapter<MessageUI, ChatAdapter.MessageViewHolder>(MessageDiffCallback()) {

    /**
     * Cообщение было прочтено - id сообщения в data-model
     */
    private val deliveredIds = MutableSharedFlow<Long>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails for lack of room, and a collector that
     * subscribes late receives only the most recent retry request.
     */
    private val retryRequests = MutableSharedFlow<MessageUI>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun getDeliveredIds(): Flow<Long> = deliveredIds

    fun getRetryRequests(): Flow<MessageUI> = retryRequests

    /**
     * Emits the tapped item itself, with its id and text, so a collector can resend it; the view
     * argument is not used here.
     */
    fun retryMessage(item: MessageUI, view: View) {
        retryRequests.tryEmit(item)
    }

    /**
     * The sender's ordinal is the view type, for example CLIENT gives 2, which onCreateViewHolder
     * turns back into a Sender.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).owner.ordinal
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // Each holder subtype was created for the matching sender in onCreateViewHolder, so the
        // branch taken agrees with getItem(position).owner.
        when (holder) {
            is ClientMessageViewHolder -> {
                val message = getItem(position)
                holder.textView.text = message.text
                holder.timeView.text = message.printableTime
                ViewCompat.setElevation(holder.textView, 7f)
                // The flag is set on the list's own item object, so binding that same object again
                // does not re-emit its id. Because wasRead is part of data-class equality, the
                // item now differs from a copy that still holds false.
                if (!message.wasRead) {
                    message.wasRead = true
                    deliveredIds.tryEmit(message.id)
                }
            }
            is DriverMessageViewHolder -> {
                val message = getItem(position)
                holder.textView.text = message.text
                ViewCompat.setElevation(holder.textView, 7f)

                // The listener is replaced on every bind because holders are recycled, so it
                // always captures the message currently shown.
                holder.retryButton.setOnClickListener { retryMessage(message, it) }

                // Every branch sets the bottom text, its colour, the bubble tint and the
                // visibility of both retry button and progress bar, so a recycled holder carries
                // nothing over from its previous message.
                when (message.state) {
                    DeliveryState.DELIVERED -> {
                        holder.bottomTextView.text = message.printableTime
                        holder.bottomTextView.setTextColor(
                            holder.itemView.context.resolveThemeColor(R.attr.color_text_secondary))
                        holder.textView.backgroundTintList = ColorStateList.valueOf(
                            holder.itemView.context.resolveThemeColor(R.attr.color_chat_driver_delivered_message)
                        )
                        holder.retryButton.visibility = View.GONE
                        holder.progressBar.visibility = View.GONE
                    }
                    DeliveryState.DELIVERING -> {
                        // While delivering, the time is replaced by a status text and the spinner
                        // is shown instead of the retry button.
                        holder.bottomTextView.setText(R.string.item_driver_message_msg_delivering)
                        holder.bottomTextView.setTextColor(
                            holder.itemView.context.resolveThemeColor(R.attr.color_text_secondary))
                        holder.textView.backgroundTintList = ColorStateList.valueOf(
                            holder.itemView.context.resolveThemeColor(R.attr.color_chat_driver_not_delivered_message)
                        )
                        holder.retryButton.visibility = View.GONE
                        holder.progressBar.visibility = View.VISIBLE
                    }
                    DeliveryState.NOT_DELIVERED -> {
                        // Only this state shows the retry button, and its bottom text uses the
                        // error colour.
                        holder.bottomTextView.setText(R.string.item_driver_message_msg_is_not_delivered)
                        holder.bottomTextView.setTextColor(
                            holder.itemView.context.resolveThemeColor(R.attr.color_error))
                        holder.textView.backgroundTintList = ColorStateList.valueOf(
                            holder.itemView.context.resolveThemeColor(R.attr.color_chat_driver_not_delivered_message)
                        )
                        holder.retryButton.visibility = View.VISIBLE
                        holder.progressBar.visibility = View.GONE
                    }
                }
            }
            is SystemMessageViewHolder -> {
                val message = getItem(position)
                holder.textView.text = message.text
                holder.timeView.text = message.printableTime
                ViewCompat.setElevation(holder.textView, 7f)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inverse of getItemViewType: the view type indexes Sender.values(), so only ordinals
        // produced there are valid.
        return when (Sender.values()[viewType]) {
            Sender.SYSTEM -> SystemMessageViewHolder(
                inflater.inflate(R.layout.item_system_message, parent, false)
            )
            Sender.DRIVER -> DriverMessageViewHolder(
                inflater.inflate(R.layout.item_driver_message, parent, false)
            )
            Sender.CLIENT -> ClientMessageViewHolder(
                inflater.inflate(R.layout.item_client_message, parent, false)
            )
        }
    }

    /**
     * Common base type so that ListAdapter can be typed over one holder class for all three
     * layouts.
     */
    abstract class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DriverMessageViewHolder(view: View) : MessageViewHolder(view) {
        /**
         * Views are looked up once, when the holder is created, and reused on each bind.
         */
        val textView: AppCompatTextView = itemView.findViewById(R.id.tv_item_driver_message)
        val bottomTextView: AppCompatTextView = itemView.findViewById(R.id.tv_item_driver_message_bottom)
        val retryButton: AppCompatImageView = itemView.findViewById(R.id.iv_item_driver_message_try_reload)
        val progressBar: ProgressBar = itemView.findViewById(R.id.iv_item_driver_message_progress)
    }

    class ClientMessageViewHolder(view: View) : MessageViewHolder(view) {
        val textView: AppCompatTextView = itemView.findViewById(R.id.tv_item_client_message)
        val timeView: AppCompatTextView = itemView.findViewById(R.id.tv_item_client_message_time)
    }

    class SystemMessageViewHolder(view: View) : MessageViewHolder(view) {
        val textView: AppCompatTextView = itemView.findViewById(R.id.tv_item_system_message)
        val timeView: AppCompatTextView = itemView.findViewById(R.id.tv_item_system_message_time)
    }

}
