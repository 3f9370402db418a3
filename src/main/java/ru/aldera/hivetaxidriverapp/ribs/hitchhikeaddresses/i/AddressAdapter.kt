/*
 * Shows a fixed list of address items in a RecyclerView. Each holder inflates one row layout and
 * binds the item's name and parent name into it. Each bind sets a new click listener that reports
 * the item's id and name through onItemClick.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.i

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.binding.ItemHitchhikeAddressBinding
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.h.AddressItem

class AddressAdapter(
    private val addresses: List<AddressItem>,
    val onItemClick: (id: Long, name: String) -> Unit
) :
    RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(addresses[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hitchhike_address, parent, false)
        return AddressViewHolder(view)
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemHitchhikeAddressBinding.bind(itemView)
        fun bind(hitchhikeAddress: AddressItem) {
            binding.apply {
                name.text = hitchhikeAddress.name
                parentName.text = hitchhikeAddress.parentName
                // The listener is replaced on every bind. A recycled row therefore reports the
                // item it now shows, not one it showed before.
                root.setOnClickListener(AddressClickListener(this@AddressAdapter, hitchhikeAddress))
            }
        }
    }
}
