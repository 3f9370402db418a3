/*
 * Lists what the address-list editing view model exposes: loading and close control, the mutable
 * list, edit mode, removals and observed addresses.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

interface  EditAddressListScreen : BaseViewModel {
    fun hideLoading()
    fun closeScreen()

    fun getAddressList(): MutableList<*>
    fun isEditMode(): Boolean

    fun notifyDataChanged()
    fun removeAddresses(position: Int)
    fun observeAddresses(): Flow<List<WS_Address>>
}
