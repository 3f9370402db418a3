/*
 * Lists what the address search view can read from and call on its interactor: the shared result
 * list, the update signal, the search text and the user actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.h.AddressItem

interface HitchhikeAddressesViewModel : BaseViewModel {
    fun getUpdates(): Flow<Any>
    fun getAddresses(): MutableList<AddressItem>
    fun onBackClicked()
    fun getSearchPattern(): String
    fun onAddressSelected(id: Long, addressName: String)
    fun loadNextPage()
    fun onPatternChanged(pattern: String)
    val type: Byte
}
