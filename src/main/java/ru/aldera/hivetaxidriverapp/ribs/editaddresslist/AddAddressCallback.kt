/*
 * Adds a picked address to the edited list, but only while that list is still empty, so a later
 * pick or a nearest-address result that came first adds no second entry. The list is then re-sent
 * through the interactor's channel on the interactor's scope.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.data.AddressFinder
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

class AddAddressCallback(private val editedAddresses: ArrayList<WS_Address>, private val interactor: EditAddressListInteractor) : AddressFinder.AddressListener {
    override fun onAddressSelected(address: WS_Address) {
        if (editedAddresses.size == 0) {
            editedAddresses.add(address)
            interactor.getScope().launch {
                interactor.addressesChannel.send(editedAddresses)
            }
        }
    }

}
