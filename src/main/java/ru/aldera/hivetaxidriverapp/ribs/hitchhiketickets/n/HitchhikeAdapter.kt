/*
 * Shows hitchhike items in a RecyclerView as a filter row, ticket rows or an empty placeholder
 * row. getItemViewType picks a type code (0 filter, 1 ticket, 2 placeholder), onCreateViewHolder
 * turns that code into a holder, and onBindViewHolder casts the holder back by item class, so the
 * three must stay in step. Clicks go through small listener objects that keep this adapter and
 * call its filterActionListener or itemClickListener. Both callbacks are fixed at construction,
 * and either may be null.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.n

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ItemHitchhikeClientTicketBinding
import ru.aldera.hivetaxidriverapp.binding.ItemHitchhikeFilterBinding
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.FilterAction
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.HitchhikeItem
import ru.aldera.hivetaxidriverapp.utils.resolveThemeColor as resolveColor

/**
 * filterActionListener receives a filter index (0 origin, 1 destination, 2 date, 3 time) with
 * SELECT or CLEAR; itemClickListener receives a ticket id.
 */
class HitchhikeAdapter(
    private val hitchhikeItemsList: List<HitchhikeItem>,
    val filterActionListener: ((Byte, FilterAction) -> Unit)? = null,
    val itemClickListener: ((Long) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the id given to the HitchhikeItem constructor: -1 for a FilterItem, ticketId for a
     * ClientTicket2.
     */
    override fun getItemId(position: Int) = hitchhikeItemsList[position].id

    /**
     * With no itemClickListener, exactly one row is reported whatever the list size; otherwise
     * each list element is a row. Example: a FilterItem plus three tickets gives 1 or 4.
     */
    override fun getItemCount(): Int = if (itemClickListener == null) 1 else hitchhikeItemsList.size

    // Without a filter listener, position 0 is an empty placeholder
    override fun getItemViewType(position: Int): Int {
        // The placeholder test comes first and short-circuits, so in that case the element at
        // position 0 is not examined. Example: with no filter listener, position 0 gives 2 even if
        // it holds a FilterItem, while a ClientTicket2 at position 2 gives 1.
        return when {
            filterActionListener == null && position == 0 -> 2
            hitchhikeItemsList[position] is HitchhikeItem.FilterItem -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // Mirrors the placeholder test in getItemViewType: that row got an EmptyViewHolder, so
            // there is nothing to bind and the casts below would fail.
            filterActionListener == null && position == 0 -> return
            else -> {
                val item = hitchhikeItemsList[position]
                // These casts hold only while FilterItem maps to type 0, everything else to type
                // 1, and onCreateViewHolder builds the matching holder; changing one mapping alone
                // throws ClassCastException here.
                when (item) {
                    is HitchhikeItem.FilterItem -> (holder as FilterViewHolder).bindFilter(item)
                    is HitchhikeItem.ClientTicket2 -> (holder as ClientTicketViewHolder).bindTicket(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code other than 0 or 1, in practice 2, yields a bare View with no content. Inflating
        // with attachToRoot false leaves attaching the row to RecyclerView.
        return when (viewType) {
            0 -> LayoutInflater.from(parent.context).inflate(R.layout.item_hitchhike_filter, parent, false).let { FilterViewHolder(it) }
            1 -> LayoutInflater.from(parent.context).inflate(R.layout.item_hitchhike_client_ticket, parent, false).let { ClientTicketViewHolder(it) }
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    /**
     * The two colours are resolved from theme attributes once per holder, not on every bind.
     */
    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemHitchhikeFilterBinding.bind(itemView)
        private val filterTextColor = itemView.context.resolveColor(R.attr.color_text_primary)
        private val disabledTextColor = itemView.context.resolveColor(R.attr.color_text_disabled)

        fun bindFilter(filterItem: HitchhikeItem.FilterItem) {
            // Set filters' click listeners
            binding.originFilter.setOnClickListener(SelectOriginFilterListener(this@HitchhikeAdapter))
            binding.destinationFilter.setOnClickListener(SelectDestinationFilterListener(this@HitchhikeAdapter))
            binding.dateFilter.setOnClickListener(SelectDateFilterListener(this@HitchhikeAdapter))
            binding.timeFilter.setOnClickListener(SelectTimeFilterListener(this@HitchhikeAdapter))

            // Bind filters' data
            // Origin
            if (filterItem.origin == null) {
                // All four filters follow this pattern. When a value is unset, the row shows the
                // disabled colour, an arrow icon and the placeholder string, and the clear button
                // is hidden. When set, it shows the primary colour, a close icon and the value,
                // with a clear button. Both branches write every view, so a recycled holder keeps
                // nothing from its previous bind.
                binding.originIcon.setTextColor(disabledTextColor)
                binding.originActionIcon.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.originText.run {
                    setText(R.string.hitchhike_filter_origin)
                    setTextColor(disabledTextColor)
                }
                // The clear listener is only attached in the set branch; while the button is GONE
                // it cannot be clicked.
                binding.originClearButton.visibility = View.GONE
            } else {
                binding.originIcon.setTextColor(filterTextColor)
                binding.originActionIcon.setImageResource(R.drawable.ic_baseline_close)
                binding.originText.run {
                    text = filterItem.origin
                    setTextColor(filterTextColor)
                }
                binding.originClearButton.run {
                    visibility = View.VISIBLE
                    // A new listener is made on each bind; it sends index 0 with CLEAR.
                    setOnClickListener(ClearOriginFilterListener(this@HitchhikeAdapter))
                }
            }
            // Destination
            if (filterItem.destination == null) {
                binding.destinationIcon.setTextColor(disabledTextColor)
                binding.destinationActionIcon.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.destinationText.run {
                    setText(R.string.hitchhike_filter_destination)
                    setTextColor(disabledTextColor)
                }
                binding.destinationClearButton.visibility = View.GONE
            } else {
                binding.destinationIcon.setTextColor(filterTextColor)
                binding.destinationActionIcon.setImageResource(R.drawable.ic_baseline_close)
                binding.destinationText.run {
                    text = filterItem.destination
                    setTextColor(filterTextColor)
                }
                binding.destinationClearButton.run {
                    visibility = View.VISIBLE
                    // Sends index 1 with CLEAR.
                    setOnClickListener(ClearDestinationFilterListener(this@HitchhikeAdapter))
                }
            }
            // Date
            if (filterItem.date == null) {
                // Date and time icons are tinted with setColorFilter, while origin and destination
                // icons use setTextColor; the two colours are the same.
                binding.dateIcon.setColorFilter(disabledTextColor)
                binding.dateActionIcon.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.dateText.run {
                    setText(R.string.hitchhike_filter_date)
                    setTextColor(disabledTextColor)
                }
                binding.dateClearButton.visibility = View.GONE
            } else {
                binding.dateIcon.setColorFilter(filterTextColor)
                binding.dateActionIcon.setImageResource(R.drawable.ic_baseline_close)
                binding.dateText.run {
                    text = filterItem.date
                    setTextColor(filterTextColor)
                }
                binding.dateClearButton.run {
                    visibility = View.VISIBLE
                    // Sends index 2 with CLEAR.
                    setOnClickListener(ClearDateFilterListener(this@HitchhikeAdapter))
                }
            }
            // Time
            if (filterItem.time == null) {
                binding.timeIcon.setColorFilter(disabledTextColor)
                binding.timeActionIcon.setImageResource(R.drawable.ic_arrow_mini_right)
                binding.timeText.run {
                    setText(R.string.hitchhike_filter_time)
                    setTextColor(disabledTextColor)
                }
                binding.timeClearButton.visibility = View.GONE
            } else {
                binding.timeIcon.setColorFilter(filterTextColor)
                binding.timeActionIcon.setImageResource(R.drawable.ic_baseline_close)
                binding.timeText.run {
                    text = filterItem.time
                    setTextColor(filterTextColor)
                }
                binding.timeClearButton.run {
                    visibility = View.VISIBLE
                    // Sends index 3 with CLEAR.
                    setOnClickListener(ClearTimeFilterListener(this@HitchhikeAdapter))
                }
            }
        }

    }

    inner class ClientTicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemHitchhikeClientTicketBinding.bind(itemView)

        /**
         * Only origin, destination, cost and time are shown, as given; timestamp is not displayed.
         */
        fun bindTicket(itemClientTicket: HitchhikeItem.ClientTicket2) {
            binding.run {
                originText.text = itemClientTicket.origin
                destinationText.text = itemClientTicket.destination
                costText.text = itemClientTicket.cost
                timeText.text = itemClientTicket.time
                // A fresh listener holding this ticket replaces any earlier one, so a click on a
                // recycled row reports the ticket it now shows.
                root.setOnClickListener(TicketClickListener(this@HitchhikeAdapter, itemClientTicket))
            }
        }
    }

    /**
     * Nested rather than inner, so it holds no adapter reference; it serves only the placeholder
     * row.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
