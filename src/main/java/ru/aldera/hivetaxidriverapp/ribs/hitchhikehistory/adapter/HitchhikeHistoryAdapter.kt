/*
 * Shows hitchhike history in a RecyclerView as two kinds of rows, section headers and tickets.
 * getItemViewType maps each entry to 0 or 1, and onCreateViewHolder inflates the layout for that
 * number. onBindViewHolder then casts the holder back by entry kind, so those three methods must
 * agree. Taps on ticket rows reach onItemClick through TicketClickListener.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ItemHitchhikeClientTicketBinding
import ru.aldera.hivetaxidriverapp.binding.ItemHitchhikeHistoryHeaderBinding
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.items.HistoryItem2
import ru.aldera.hivetaxidriverapp.utils.UiUtils

/**
 * The list is only read, never changed, here. onItemClick is public so that TicketClickListener
 * can call it.
 */
class HitchhikeHistoryAdapter(
    private val historyItemsList: List<HistoryItem2>,
    val onItemClick: (isActive: Boolean, itemId: Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = historyItemsList.size
    /**
     * Returns the entry's own itemId rather than its position; for example, position 3 yields
     * historyItemsList[3].itemId.
     */
    override fun getItemId(position: Int): Long = historyItemsList[position].itemId

    /**
     * The when has no else branch, so Header and Ticket are the only kinds of HistoryItem2. Header
     * maps to 0 and Ticket to 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (historyItemsList[position]) {
            is HistoryItem2.Header -> 0
            is HistoryItem2.Ticket -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 0 gets the ticket layout. Views are inflated with attachToParent
        // false because RecyclerView attaches item views itself.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hitchhike_history_header, parent, false)
                HeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hitchhike_client_ticket, parent, false)
                TicketViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = historyItemsList[position]
        // These casts hold only while getItemViewType gives Header 0 and Ticket 1; changing that
        // mapping alone makes them throw ClassCastException.
        when (item) {
            is HistoryItem2.Header -> (holder as HeaderViewHolder).bind(item.isActive)
            is HistoryItem2.Ticket -> (holder as TicketViewHolder).bind(item)
        }
    }

    /**
     * Inner rather than nested because bind passes the enclosing adapter to TicketClickListener.
     */
    inner class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemHitchhikeClientTicketBinding.bind(itemView)

        fun bind(ticket: HistoryItem2.Ticket) {

            // Active tickets get the preorder time color and other tickets the secondary text
            // color. New tickets get the new-order card background and other tickets the toolbar
            // background.
            val timeTextColor = if (ticket.isActive) UiUtils.resolveThemeColor(itemView.context, R.attr.color_preorder_time) else UiUtils.resolveThemeColor(itemView.context, R.attr.color_text_secondary)
            val cardBackgroundColor = if (ticket.isNewItem) UiUtils.resolveThemeColor(itemView.context, R.attr.color_new_order)
            else UiUtils.resolveThemeColor(itemView.context, R.attr.color_background_toolbar)

            with(binding) {
                itemDate.setText(ticket.date)
                itemDate.setTextColor(timeTextColor)
                itemRegionFrom.text = ticket.origin
                itemRegionTo.text = ticket.destination
                itemPrice.setText(ticket.cost)

                itemContainer.setCardBackgroundColor(cardBackgroundColor)
                // A new listener is made on each bind so it holds the ticket now shown, since a
                // recycled holder is later bound to other tickets.
                root.setOnClickListener(TicketClickListener(this@HitchhikeHistoryAdapter, ticket))
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemHitchhikeHistoryHeaderBinding.bind(itemView)

        fun bind(isActive: Boolean) {
            // Active headers use the active title with the preorder time color; other headers use
            // the completed title with the primary text color.
            val textColor = if (isActive) UiUtils.resolveThemeColor(itemView.context, R.attr.color_preorder_time) else UiUtils.resolveThemeColor(itemView.context, R.attr.color_text_primary)
            val textRes = if (isActive) R.string.hitchhike_history_header_active else R.string.hitchhike_history_header_completed
            binding.headerText.apply {
                setText(textRes)
                setTextColor(textColor)
            }
        }
    }
}
