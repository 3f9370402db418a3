/*
 * Declares what the choose-address screen's view model offers: streams of candidate address lists
 * and of the currently selected address, triggers for nearest-point and text searches, map and
 * position lookups, and dismiss or confirm actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.geo.LocationFix

interface ChooseAddressContract : BaseViewModel{

    /**
     * Addresses supplied when the screen is opened; may be null.
     */
    val initialAddresses: List<WS_Address>?

    val addressListFlow: Flow<List<WS_Address>>

    val addressFlow: Flow<WS_Address>

    fun findNearestAddresses(lastLatLng: LatLng)

    fun findAddresses(locationAddress: String)

    fun setAddressFromTextSearch(addressNearest: WS_Address)

    fun getTilesUrl(): String?

    fun getCurrentPosition(): LocationFix?

    fun getSelectedMapName(): String

    fun onDismiss()

    fun confirmSelection()
}
