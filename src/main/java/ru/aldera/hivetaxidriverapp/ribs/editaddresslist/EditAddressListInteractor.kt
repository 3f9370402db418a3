/*
 * Keeps the list of route addresses being edited and exposes it to the view as a flow. All changes
 * mutate the list held in a conflated broadcast channel and then send it again, so observers
 * always get the latest list. If the list starts empty, onEnter asks the server for the nearest
 * address to the current location. The reply comes back as a bus event, and when the server gives
 * nothing, a local address search is used instead. Adding an address goes through the router's
 * choose-address screen, which reports back through onAddressChosen. Saving hands the list to
 * OnEditAddressCallback, and backing out calls its onClose.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import android.widget.Toast
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.AddressFinder
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor

class EditAddressListInteractor(private val editable: Boolean, addressesList: ArrayList<WS_Address>,
                                private val onEditAddressCallback: EditAddressListInteractor.OnEditAddressCallback,
                                private val locationMonitor: LocationMonitor,
                                private val bus: HiveBus) : BaseController(), EditAddressListScreen, ChooseAddressInteractor.ChooseAddressSuccessCallback {

    private val editAddressListRouter by lazy { router as EditAddressListRouter }
    /**
     * The incoming list is copied, so edits here do not change the caller's list. The channel
     * starts with a value, so .value never lacks one here.
     */
    internal val addressesChannel = ConflatedBroadcastChannel(ArrayList(addressesList))
    /**
     * A conflated broadcast channel gives each new collector the current list right away, then
     * every later send.
     */
    private val addressesFlow: Flow<List<WS_Address>> = addressesChannel.asFlow()

    override fun onAddressChosen(chosenAddress: WS_Address) {
        // The chosen address is appended to the same list instance, which is then re-sent so
        // observers refresh.
        val list = addressesChannel.value
        list.add(chosenAddress)
        getScope().launch { addressesChannel.send(list) }
    }

    override fun isEditMode(): Boolean {
        return editable
    }

    override fun observeAddresses(): Flow<List<WS_Address>> {
        return addressesFlow
    }

    /**
     * positionToDelete must be a valid index into the current list, or removeAt throws.
     */
    override fun removeAddresses(positionToDelete: Int) {
        addressesChannel.valueOrNull?.let {
            it.removeAt(positionToDelete)
            getScope().launch { addressesChannel.send(it) }
        }
    }

    /**
     * Used as the back and close path from both the toolbar and the router; it only tells the
     * callback to close.
     */
    override fun hideLoading() {
        onEditAddressCallback.onClose()
    }

    override fun notifyDataChanged() {
        // Passes the live list instance, so the choose-address screen sees the current addresses.
        editAddressListRouter.openChooseAddress(addressesChannel.value, this)
    }

    override fun onEnter() {
        // The bus is registered before the request is sent, so the subscriber is in place for the
        // reply.
        bus.register(this)
        // A nearest-address request is only made for an empty list and when a current location is
        // known; otherwise nothing is requested.
        if (addressesChannel.value.isEmpty()) {
            locationMonitor.currentLatLng?.let { latLng -> WSAddressFindNearest.request(latLng.latitude, latLng.longitude) }
        }
    }

    override fun cancelScope() {
        // Unregisters from the bus before the scope is cancelled, so no later events reach this
        // interactor.
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        // Results are ignored once the list has an address, for example one the user already
        // chose.
        val list = addressesChannel.value
        if (list.isEmpty()) {
            val serverResponseAddresses = event.result
            // Only the first result is used; for example a result of [A, B] leaves the list as
            // [A].
            if (serverResponseAddresses?.isNotEmpty() == true && serverResponseAddresses[0] != null) {
                serverResponseAddresses[0]?.let {
                    if (list.size == 0 && it != null) {
                        list.add(it)
                        getScope().launch { addressesChannel.send(list) }
                    }
                }
            } else {
                // When the result is null, empty or starts with null, a local search around the
                // current location fills the list through AddAddressCallback.
                AddressFinder.find(AddAddressCallback(list, this))
                        .search(locationMonitor.currentLatLng)
            }
        }
    }

    override fun closeScreen() {
        // An empty list cannot be saved: a toast is shown and the screen stays open.
        if (addressesChannel.value.isEmpty()) {
            router as EditAddressListRouter
            Toast.makeText(Navigation.context, R.string.error_gecode_adress, Toast.LENGTH_SHORT).show()
        } else {
            onEditAddressCallback.onAddressesSaved(addressesChannel.value)
        }
    }

    /**
     * Returns the channel's own list, so changes made through it are not broadcast until the next
     * send.
     */
    override fun getAddressList(): MutableList<WS_Address> {
        return addressesChannel.value
    }

    interface OnEditAddressCallback {
        fun onClose()
        fun onAddressesSaved(addresses: ArrayList<WS_Address>)
    }

}
