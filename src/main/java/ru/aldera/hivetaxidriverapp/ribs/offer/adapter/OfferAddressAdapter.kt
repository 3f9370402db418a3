/*
 * Shows an order's addresses as rows in a RecyclerView list. setAddresses copies the given list
 * into the adapter and redraws every row. onBindViewHolder works out whether a row is the first or
 * last one, and the view holder then picks the row's icon. It also fills the comment, note and tag
 * chips for the first row only.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ItemOrderAddressBinding
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OrderAddress
import ru.aldera.hivetaxidriverapp.utils.UiUtils
import ru.aldera.hivetaxidriverapp.utils.UiUtils.resolveThemeColor as resolveAttrColor

class OfferAddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own copy of the list, so changes to the caller's list show only after
     * setAddresses is called again.
     */
    private val addresses = mutableListOf<OrderAddress>()

    fun setAddresses(list: List<OrderAddress>) {
        addresses.clear()
        addresses.addAll(list)
        // Rebinds all rows, since no finer change is reported.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = addresses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_order_address, parent, false)
        // attachToRoot is false because the RecyclerView adds the row itself, and this one holder
        // type is the only one created.
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = addresses[position]
        val isFirst = position == 0
        // The size check keeps a single-address list from having a last row: with size 1, position
        // 0 is first but not last. With 3 items, position 2 is last.
        val isLast = addresses.size > 1 && position == addresses.lastIndex
        (holder as AddressViewHolder).bind(model, isFirst, isLast)
    }

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Created once per holder and reused on every rebind.
         */
        private val binding = ItemOrderAddressBinding.bind(itemView)

        fun bind(item: OrderAddress, isFirst: Boolean, isLast: Boolean) {
            val ctx = itemView.context
            UiUtils.applyTextScale(binding.tvItemOrderAddressName, binding.tvItemOrderAddressComment, binding.tvItemOrderComment)
            // A null name falls back to the default point string, but an empty name is shown as it
            // is.
            binding.tvItemOrderAddressName.text = item.name ?: ctx.getString(R.string.WS_o_a_adress_point_default)
            // Pickup wins over last, so a last row with isPickup set gets the pickup icon, not the
            // finish icon.
            binding.icon.setImageResource(
                if (item.isPickup) R.drawable.ic_pickup_point
                else if (isLast) R.drawable.ic_finish
                else R.drawable.ic_address_point
            )
            // Only row 0 sets the comment, note and tag containers; later rows hide them.
            if (isFirst) {
                // Only null hides the comment, so an empty comment still shows an empty container.
                if (item.comment == null) binding.commentContainer.visibility = View.GONE
                else {
                    binding.commentContainer.visibility = View.VISIBLE
                    binding.tvItemOrderAddressComment.text = item.comment
                }

                if (item.note == null) binding.orderCommentContainer.visibility = View.GONE
                else {
                    binding.orderCommentContainer.visibility = View.VISIBLE
                    binding.tvItemOrderComment.text = item.note
                }

                if (item.tags == null) {
                    binding.tagsLayout.removeAllViews()
                    binding.tagsContainer.visibility = View.GONE
                } else {
                    binding.tagsContainer.visibility = View.VISIBLE
                    // Chips are cleared first because a holder is reused, and old chips would
                    // otherwise pile up. An empty tags list leaves the container visible with no
                    // chips.
                    binding.tagsLayout.removeAllViews()
                    item.tags?.forEach { chip ->
                        val tag = TextView(ctx).apply {
                            setTextColor(resolveAttrColor(ctx, R.attr.color_car_options))
                            // The size is given in pixels, taken from an sdp dimension.
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(com.intuit.sdp.R.dimen._16sdp))
                            includeFontPadding = false
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(ctx.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp), 0, 0, 0)
                            }
                        }
                        tag.text = chip
                        binding.tagsLayout.addView(tag)
                    }
                }
            } else {
                // A recycled holder may still hold the first row's containers, so they are reset
                // here.
                binding.commentContainer.visibility = View.GONE
                binding.orderCommentContainer.visibility = View.GONE
                binding.tagsLayout.removeAllViews()
                binding.tagsContainer.visibility = View.GONE
            }
        }
    }
}
