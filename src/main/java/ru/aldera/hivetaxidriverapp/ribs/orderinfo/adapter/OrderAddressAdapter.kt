/*
 * Shows an order's route as a list in which each OrderAddress is one row with a name and an icon.
 * Only the first row may also show the address comment, the order comment and the option labels.
 * setItems replaces the whole list and redraws it. onBindViewHolder works out whether a row is
 * first or last and passes that to AddressViewHolder.bind, which sets or resets every optional
 * view so a recycled row keeps nothing from its previous address.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hivetaxi.driver.severskcomfort.R


import ru.aldera.hivetaxidriverapp.binding.ItemOrderAddressBinding
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.OrderAddress
import ru.aldera.hivetaxidriverapp.utils.UiUtils

internal class OrderAddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter: setItems copies elements into it, so later changes to the caller's
     * list are not seen until setItems is called again.
     */
    private val items = mutableListOf<OrderAddress>()

    /**
     * notifyDataSetChanged rebinds every row, so a change in which row is first or last also
     * updates the icons and the first row's extras.
     */
    fun setItems(items: List<OrderAddress>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_address, parent, false)
        return AddressViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * isLast needs more than one item. With one address, position 0 is first but not last, so it
     * gets the plain or pickup icon. With three, position 2 is last and gets the finish icon
     * unless it is a pickup. The cast holds because onCreateViewHolder only makes
     * AddressViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddressViewHolder).bind(items[position], position == 0, items.size > 1 && position == items.lastIndex)
    }

    class AddressViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding: ItemOrderAddressBinding = ItemOrderAddressBinding.bind(itemView)

        fun bind(item: OrderAddress, isFirst: Boolean, isLast: Boolean) = with(itemView) {
            UiUtils.applyTextScale(binding.tvItemOrderAddressName, binding.tvItemOrderAddressComment, binding.tvItemOrderComment)
            // A null name falls back to a default string resource.
            binding.tvItemOrderAddressName.text = item.name ?: context.getString(R.string.WS_o_a_adress_point_default)
            // Pickup wins over last, so a pickup row at the end still shows the pickup icon.
            binding.icon.setImageResource(
                if (item.isPickup) R.drawable.ic_pickup_point
                else if (isLast) R.drawable.ic_finish
                else R.drawable.ic_address_point
            )

            // Rows after the first hide these views.
            if (isFirst) {

                item.comment?.let {
                    binding.commentAddressLayout.visibility = View.VISIBLE
                    binding.tvItemOrderAddressComment.text = it
                } ?: run { binding.commentAddressLayout.visibility = View.GONE }

                item.orderComment?.let {
                    binding.commentLayout.visibility = View.VISIBLE
                    binding.tvItemOrderComment.text = it
                } ?: run { binding.commentLayout.visibility = View.GONE }

                item.options?.let { options ->
                    binding.optionsContainer.visibility = View.VISIBLE
                    // Cleared before adding so that rebinding a recycled row does not stack
                    // labels; an empty list leaves the container visible with no labels.
                    binding.optionsLayout.removeAllViews()
                    options.forEach { option ->
                        binding.optionsLayout.addView(TextView(context).apply {
                            setTextColor(UiUtils.resolveThemeColor(context, R.attr.color_car_options))
                            // Text size is the 16sdp dimension in pixels, and each label gets a
                            // 6sdp left margin.
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._16sdp))
                            includeFontPadding = false
                            layoutParams =
                                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                    .apply { setMargins(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp), 0, 0, 0) }
                            text = option
                        })
                    }
                } ?: run {
                    binding.optionsLayout.removeAllViews()
                    binding.optionsContainer.visibility = View.GONE
                }

            } else {
                // Reset because this holder may last have shown the first row.
                binding.commentAddressLayout.visibility = View.GONE
                binding.commentLayout.visibility = View.GONE
                binding.optionsLayout.removeAllViews()
                binding.optionsContainer.visibility = View.GONE
            }
        }

    }

}
