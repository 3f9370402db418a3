/*
 * Shows address search results in a RecyclerView and reports a tapped address to the listener
 * given to the constructor. updateAddresses replaces the shared addresses list and redraws it.
 * onBindViewHolder builds each row's text from the alias and the search string, shows or hides the
 * city line, and wraps the first match of searchQuery in a colored font tag before rendering the
 * text as HTML. setSearchQuery only stores the query, so it appears on rows bound after it is set.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.severskcomfort.R
import java.util.ArrayList
import java.util.Locale
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.utils.UiUtils

class ChooseAddressAdapter(private val callback: OnAddressClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private var searchQuery: String? = null

    val addresses: MutableList<WS_Address> = ArrayList()

    /**
     * Clears the list first, so each call replaces the previous results instead of adding to them.
     */
    fun updateAddresses(addresses: List<WS_Address>) {
        this.addresses.clear()
        for (r in addresses) {
            // An entry with a non-empty formatted string and a point is kept as is. Otherwise it
            // is kept only if it has a point and its alias/search text is not an empty string.
            if (r.formatted != null && r.formatted!!.isNotEmpty() && r.point != null && "" != r.formatted)
                this.addresses.add(r)
            else {
                var addressLines: String? = r.stringAddressSearch
                if (r.alias != null) {
                    addressLines = "\n     ${r.alias}\n     $addressLines\n     ".trimIndent()
                }
                if (r.point != null && "" != addressLines) {
                    this.addresses.add(r)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val addressViewHolder = holder as AddressViewHolder
        val address = addresses[position]
        var addressLines = address.stringAddressSearch
        if (address.alias != null) {
            // trimIndent drops the leading and trailing blank lines and the common indent, leaving
            // the alias on the first line and the search string on the second.
            addressLines = StringBuilder("\n     ")
                    .append(address.alias).append("\n     ")
                    .append(addressLines)
                    .append("\n     ")
                    .toString()
            addressLines = addressLines.trimIndent()
        }
        val address_city = address.citySettlementString
        // Both branches set visibility because view holders are reused, and a row without a city
        // must not keep an earlier row's city.
        if (address_city != null) {
            addressViewHolder.city!!.visibility = View.VISIBLE
            addressViewHolder.city!!.text = address_city
        } else
            addressViewHolder.city!!.visibility = View.GONE
        if (searchQuery != null) {
            val searchQueryLowerCase = searchQuery!!.lowercase(Locale.getDefault())
            val addressLowerCase = addressLines!!.lowercase(Locale.getDefault())
            // The match is wrapped in "&" and "@" markers to find its bounds
            val highlighted = addressLowerCase.replace(searchQueryLowerCase, "&$searchQueryLowerCase@")
            // Example: query "le" on "Lenina" gives "&le@nina", so start is 0 and end is 3. End
            // minus one (2) is where the match ends in the unmarked text, so "Le" is wrapped. Only
            // the first match is colored.
            val highLightStart = highlighted.indexOf("&")
            val highLightEnd = highlighted.indexOf("@")
            if (highLightStart != -1 && highLightEnd != -1) {
                addressLines = addressLines.substring(0, highLightStart) + "<font color=\"#009baf\">" + addressLines.substring(highLightStart, highLightEnd - 1) + "</font>" + addressLines.substring(highLightEnd - 1)
            }
        }
        // The lambda captures this row's address; rebinding the holder replaces it with the new
        // row's.
        addressViewHolder.itemView.setOnClickListener { v -> callback.onAddressClick(address) }
        addressViewHolder.addressValue!!.text = UiUtils.fromHtml(addressLines)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_adress_map_search, parent, false))
    }

    interface OnAddressClickListener {

        fun onAddressClick(address: WS_Address)
    }

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.tv_item_edit_address_map_search_address)
        @JvmField
        var addressValue: TextView? = null

        @BindView(R.id.tv_item_edit_address_map_search_city)
        @JvmField
        var city: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
