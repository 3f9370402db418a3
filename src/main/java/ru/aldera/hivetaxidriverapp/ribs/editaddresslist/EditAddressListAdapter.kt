/*
 * Shows the route's addresses as horizontal rows (point icon, text, remove button, drag handle),
 * followed by one add row. Taps and drag starts go to the AdapterListener. The adapter never
 * changes the addresses itself: after a removal or move, the caller must pass the new list to
 * updateAddresses, which rebinds every row. Two view types separate the address rows from the
 * trailing add row.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/**
 * The route's addresses in order, then a row that adds one. Every address but the first (the
 * pickup) can be dragged by its handle or removed; the pickup can be removed only in edit mode
 * (the callers' "pickup may be modified"). No item layout exists, so rows are built in code.
 */
class EditAddressListAdapter(
    private val listener: AdapterListener,
    private val editMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until updateAddresses is called. Even then the add row is shown.
     */
    private var addresses: List<WS_Address> = emptyList()

    interface AdapterListener {
        fun onAddAddressClick()
        fun onRemoveAddress(position: Int)
        fun onStartDrag(holder: RecyclerView.ViewHolder?)
    }

    fun updateAddresses(list: List<WS_Address>) {
        addresses = list
        // Rebinds every row, so the remove and drag visibility is recomputed for the pickup's new
        // position.
        notifyDataSetChanged()
    }

    /**
     * One extra item for the add row. For example, three addresses give four items, and the add
     * row sits at position 3.
     */
    override fun getItemCount(): Int = addresses.size + 1

    /**
     * Any position past the last address is the add row.
     */
    override fun getItemViewType(position: Int): Int = if (position < addresses.size) TYPE_ADDRESS else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 16dp in pixels. For example, at density 3.0 this is 48 px.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // Both types share the same padded horizontal container. Only the holder decides its
        // content.
        return if (viewType == TYPE_ADDRESS) AddressViewHolder(row) else AddViewHolder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add row has nothing to bind, because its label and click listener are set when it is
        // created.
        if (holder is AddressViewHolder) holder.bind(addresses[position], position)
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class AddressViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        private val icon = ImageView(itemView.context).apply { setImageResource(R.drawable.ic_address_point) }
        private val text = TextView(itemView.context).apply {
            // Width 0 with weight 1 makes the text take all the space the icons leave.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        private val remove = ImageView(itemView.context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        }
        private val dragHandle = ImageView(itemView.context).apply {
            setImageResource(android.R.drawable.ic_menu_sort_by_size)
        }

        init {
            itemView.addView(icon)
            itemView.addView(text)
            itemView.addView(remove)
            itemView.addView(dragHandle)
            // adapterPosition is read at click time, so it follows moves made since the last bind.
            // It is NO_POSITION (-1) while the row is being removed.
            remove.setOnClickListener { listener.onRemoveAddress(adapterPosition) }
            // A drag starts as soon as the handle is pressed. Returning false leaves the touch
            // event unconsumed.
            dragHandle.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onStartDrag(this)
                false
            }
        }

        fun bind(address: WS_Address, position: Int) {
            // With an alias the row shows two lines. For example, alias "Home" appears above the
            // search address. Without an alias only the address is shown.
            text.text = address.alias?.let { "$it\n${address.stringAddressSearch}" } ?: address.stringAddressSearch
            // The first address is the pickup point: it stays in place.
            remove.visibility = if (position > 0 || editMode) View.VISIBLE else View.GONE
            // The pickup at position 0 never gets a drag handle, even in edit mode.
            dragHandle.visibility = if (position > 0) View.VISIBLE else View.GONE
        }
    }

    inner class AddViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        init {
            // The add row is a single text label, and a tap anywhere on the row calls
            // onAddAddressClick.
            itemView.addView(TextView(itemView.context).apply { setText(R.string.aa_add_adress_route) })
            itemView.setOnClickListener { listener.onAddAddressClick() }
        }
    }

    companion object {
        private const val TYPE_ADDRESS = 0
        private const val TYPE_ADD = 1
    }
}
