/*
 * Drives the return-trip flow, with the branch picked by the mode byte. In mode 1 it opens the
 * address picker, stores the chosen address and asks the router for a confirm dialog whose yes
 * button calls requestSetUp; in mode 2 it shows the current return address in a reset dialog.
 * Server replies arrive as Otto bus events, so the instance is registered in onEnter and
 * unregistered in cancelScope, and each successful reply detaches this RIB.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewUnapply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter

class ReturnTripInteractor(private val mode: Byte,
                           private val driverData: DriverState,
                           private val bus: HiveBus)
    : BaseController(),
    ChooseAddressInteractor.ChooseAddressSuccessCallback,
    ChooseAddressInteractor.ChooseAddressCloseListener {

    /**
     * Set only by onAddressChosen; requestSetUp and the set-up success handler read it, so
     * reaching them before a choice throws UninitializedPropertyAccessException.
     */
    private lateinit var address: WS_Address

    /**
     * Casts the base router on every read, so the router must be a ReturnTripRouter or the cast
     * throws.
     */
    private val returnTripRouter: ReturnTripRouter
        get() = router as ReturnTripRouter

    // region Choose address
    override fun onAddressChosen(chosenAddress: WS_Address) {
        this.address = chosenAddress
        // A null search string shows as an empty name in the dialog.
        returnTripRouter.showConfirmAddressDialog(chosenAddress.stringAddressSearch.orEmpty())
    }

    /**
     * Closing the picker ends the whole flow by detaching this RIB.
     */
    override fun onClose() {
        with(returnTripRouter) {
            Navigation.detach(this)
        }
    }
    // endregion

    // region RIB
    override fun onEnter() {
        bus.register(this)
        // 1: choose a new return address, 2: offer to reset the current one
        when (mode.toInt()) {
            1 -> {
                returnTripRouter.attachChooseAddress()
            }
            2 -> {
                // Prefers the formatted text, falls back to getString(false), and gives an empty
                // string when no return address is set.
                val valAddress = driverData.returnTripTo?.formatted ?: driverData.returnTripTo?.getString(false).orEmpty()
                returnTripRouter.showResetDialog(valAddress)
            }
        }
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }
    // endregion

    // region Request
    fun requestSetUp() {
        WSReturnTripSetUp.request(address)
    }
    // endregion

    // region Socket response
    @Subscribe
    fun onBusReturnTripReset(event: BusReturnTripReset) {
        if (event.isSuccess) {
            with(returnTripRouter) {
                Navigation.detach(this)
            }
        }
    }

    @Subscribe
    fun onBusReturnTripSetUp(event: BusReturnTripSetUp) {
        if (event.isSuccess) {
            // The driver's return-trip address changes only after the server confirms. The address picker is
            // detached by class name before this RIB.
            WSOrderViewUnapply.request("driver.current")
            driverData.returnTripTo = address
            with(returnTripRouter) {
                Navigation.detachByName(ChooseAddressRouter::class.java.simpleName)
                Navigation.detach(this)
            }
        }
    }
    // endregion
}
