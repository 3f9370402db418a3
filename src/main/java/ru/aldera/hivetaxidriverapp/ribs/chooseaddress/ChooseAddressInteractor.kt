/*
 * Runs the choose-address screen. The nearest-point and text search methods send socket requests.
 * The results come back as bus events, and the subscribed handlers push them into conflated
 * channels that are exposed as flows. The interactor registers on the bus in onEnter and
 * unregisters in cancelScope, so results are handled only between those two calls.
 * confirmSelection reads the latest selected address from its channel, passes it to the success
 * callback, and can also close the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.AddressFinder
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Position
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindAddress
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindAddress
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.geo.LocationFix

class ChooseAddressInteractor(
    override val initialAddresses: ArrayList<WS_Address>?,
    private val closeOnSelect: Boolean,
    private val successCallback: ChooseAddressSuccessCallback,
    private val closeCallback: ChooseAddressCloseListener?,
    private val bus: HiveBus,
    private val locationMonitor: LocationMonitor,
    private val settingsDriver: SettingsDriver,
    private val centralLoginHelper: CentralLoginHelper
) : BaseController(), ChooseAddressContract {

    /**
     * Conflated, so it holds only the newest list and a new collector gets that list rather than
     * the earlier ones.
     */
    private val addressListChannel: ConflatedBroadcastChannel<List<WS_Address>> = ConflatedBroadcastChannel()

    override val addressListFlow: Flow<List<WS_Address>> = addressListChannel.asFlow()

    private val addressChannel: ConflatedBroadcastChannel<WS_Address> = ConflatedBroadcastChannel()

    override val addressFlow: Flow<WS_Address> = addressChannel.asFlow()

    /**
     * Stays null until findNearestAddresses runs. After that, the fallback lookup in
     * onBusAddressFindNearest reuses this point.
     */
    private var lastLatLng: LatLng? = null

    override fun findNearestAddresses(latLng: LatLng) {
        lastLatLng = latLng
        WSAddressFindNearest.request(latLng.latitude, latLng.longitude)
    }

    override fun findAddresses(textToServers: String) {
        // Text searches carry the last known location when there is one; without it, null is sent
        // as the position.
        val location = locationMonitor.lastLocation
        WSAddressFindAddress.request(textToServers,
            if (location != null) WS_Position(location.latitude, location.longitude) else null
        )
    }

    override fun setAddressFromTextSearch(address: WS_Address) {
        getScope().launch {
            addressChannel.send(address)
        }
    }

    override fun getTilesUrl(): String? {
        // Only the exact name "OSM" selects the OSM tile URL. Every other map name gets the 2GIS
        // URL.
        return if (settingsDriver.getSelectedMapName() == "OSM") {
            centralLoginHelper.getOsmTilesUrl()
        } else {
            centralLoginHelper.get2GisTilesUrl()
        }
    }

    /**
     * Prefers the last accepted point, falls back to the current point, and returns null when both
     * are null.
     */
    override fun getCurrentPosition(): LocationFix? = locationMonitor.lastAcceptedPoint ?: locationMonitor.currentPoint

    override fun getSelectedMapName(): String = settingsDriver.getSelectedMapName()

    override fun onDismiss() {
        // The close listener is optional and runs before navigation closes the screen.
        closeCallback?.onClose()
        Navigation.close(router as ChooseAddressRouter)
    }

    override fun onEnter() {
        bus.register(this)
    }

    override fun cancelScope() {
        // Unregistering before the scope is cancelled stops bus handlers from launching into a
        // cancelled scope.
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusAddressFindAddress(event: BusAddressFindAddress) {
        val addresses = event.result
        // A null or empty result is ignored, so the flow keeps showing the previous list.
        if (addresses != null && addresses.isNotEmpty()) {
            getScope().launch {
                addressListChannel.send(addresses)
            }
        }
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        val result = event.result

        // Only the first result is used. If there is none, AddressFinder looks up the address for
        // lastLatLng and sends what it finds.
        if (result != null && result.isNotEmpty() && result[0] != null) {
            val address = result[0]
            getScope().launch {
                addressChannel.send(address)
            }
        } else
            AddressFinder.create { address ->
                getScope().launch {
                    addressChannel.send(address)
                }
            }.find(lastLatLng)
    }

    override fun confirmSelection() {
        // The channel has no value until an address has been sent, so confirming before then does
        // nothing.
        val selectedAddress = addressChannel.valueOrNull ?: return
        successCallback.onAddressChosen(selectedAddress)

        // The success callback runs on every confirmation with a selected address. The screen
        // closes only when closeOnSelect is set.
        if (closeOnSelect) {
            Navigation.close(router as ChooseAddressRouter)
        }
    }

    interface ChooseAddressSuccessCallback {
        fun onAddressChosen(address: WS_Address)
    }

    interface ChooseAddressCloseListener {
        fun onClose()
    }
}
