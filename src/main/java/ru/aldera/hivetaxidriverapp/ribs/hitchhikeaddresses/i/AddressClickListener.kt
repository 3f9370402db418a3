/*
 * Forwards a row click to the adapter's onItemClick with the address id and name. The clicked view
 * itself is not used.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.i

import android.view.View

import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.h.AddressItem

class AddressClickListener(
        val adapter: AddressAdapter,
        val address: AddressItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick(address.id, address.name)
    }
}
