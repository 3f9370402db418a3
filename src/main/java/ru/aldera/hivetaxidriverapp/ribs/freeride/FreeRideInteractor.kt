/*
 * Drives the free-ride flow. On entry it asks the server for client tariffs over the socket. Based
 * on the bus reply it then shows a tariff list, an options screen or the address list. Child
 * screens report back through the three listener interfaces it implements, and the chosen tariff
 * index and option ids are kept here until the addresses are saved and the order is submitted. A
 * submit reply on the bus closes every child screen. Registering with the bus in onEnter is paired
 * with unregistering in cancelScope.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeride

import android.widget.Toast
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_FreeRidePoint
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_FreeRideRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersSubmit
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersSubmit
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouter
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsInteractor
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsRouter
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsInteractor
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsRouter

class FreeRideInteractor(
    private val bus: HiveBus,
    private val soundPlayer: SoundPlayer
) : BaseController(),
    FreeRideTariffsInteractor.FreeRideTariffsListener,
    FreeRideOptionsInteractor.Listener,
    EditAddressListInteractor.OnEditAddressCallback {

    /**
     * Set only by the tariffs bus event. Any callback that reads it before that reply arrives
     * throws, since it is lateinit.
     */
    private lateinit var tariffs: List<WS_ClientTariff>
    /**
     * Stays 0 when the server returns a single tariff, because onTariffSelected is then never
     * called, so index 0 is that lone tariff.
     */
    private var selectedTariffIndex = 0
    /**
     * Null means no options screen was confirmed for the current tariff. It is cleared on each
     * tariff pick so ids chosen for a previous tariff are not sent.
     */
    private var selectedOptions: Set<Long>? = null

    private val freeRideRouter get() = getRouter<FreeRideRouter>()

    override fun onEnter() {
        // Registering before the request lets the tariffs reply on the bus reach this object.
        bus.register(this)
        //Отправляем Get запрос к серверу
        WSOrdersGetTariffs.request()
    }

    /**
     * Called when the address list closes without saving. The whole flow is dismissed when there
     * is a single tariff or the chosen tariff has no options. Otherwise, with several tariffs and
     * options, the earlier screens stay open.
     */
    override fun onClose() {
        //Закрываем экран листа адресов
        Navigation.removeView(EditAddressListRouter::class.java.simpleName)
        val tariff = tariffs[selectedTariffIndex]
        val tariffOptions = tariff.options
        if (tariffs.size == 1 || tariffOptions == null || tariffOptions.isEmpty()) {
            freeRideRouter.dismissFreeRideScreens()
        }
    }

    override fun onClose2() {
        //Закрываем первый список тарифов
        Navigation.removeView(FreeRideTariffsRouter::class.java.simpleName)
        // Closing the tariff list ends the whole flow.
        freeRideRouter.dismissFreeRideScreens()
    }

    /**
     * Builds the submit request from the chosen tariff id, the selected option ids and one route
     * per edited address, in list order. When no options were chosen the id list is empty. For
     * example, two addresses give two WS_FreeRideRoute entries, and an address with no point
     * passes a null coordinate.
     */
    override fun onAddressesSaved(editedAddressesList: ArrayList<WS_Address>) {
        val currentTariffId = tariffs[selectedTariffIndex].id
        val calculatedOptions = ArrayList<Long>()
        if (selectedOptions != null) calculatedOptions.addAll(selectedOptions!!)
        val wsRoutes = ArrayList<WS_FreeRideRoute>()
        for (editedAddress in editedAddressesList) {
            val wsFreeRidePoint = WS_FreeRidePoint(
                    editedAddress.stringAddressSearch,
                    editedAddress.point?.point
            )
            wsRoutes.add(WS_FreeRideRoute(wsFreeRidePoint))
        }
        WSOrdersSubmit.request(currentTariffId, calculatedOptions, wsRoutes)
    }

    /**
     * Back from options: with a single tariff there is no tariff list to return to, so the whole
     * flow closes.
     */
    override fun onOptionsBack() {
        //Удаляем экран с опциями
        Navigation.removeView(FreeRideOptionsRouter::class.java.simpleName)
        //Если тариф один, то закрываем все
        if (tariffs.size == 1) freeRideRouter.dismissFreeRideScreens()
    }

    /**
     * Keeps the confirmed option ids and opens an empty address list. If the tariff list is empty
     * it instead shows the error and closes the flow.
     */
    override fun onOptionsSelected(selectedOptions: Set<Long>) {
        //Если список тарифов пустой
        if (tariffs.isEmpty()) {
            // Показываем пользователю ошибку
            Toast.makeText(Navigation.context, R.string.error_list_client_tariff, Toast.LENGTH_LONG).show()
            // Закрываем воид
            freeRideRouter.dismissFreeRideScreens()
            return
        }
        this.selectedOptions = selectedOptions
        freeRideRouter.showEditAddressList(ArrayList())
    }

    override fun cancelScope() {
        // Unregisters from the bus before the base teardown so no further events reach this
        // object.
        bus.unregister(this)
        super.cancelScope()
    }

    /**
     * Routes on the tariff count. With 0 it shows an error and closes, and with 2 or more it shows
     * the tariff list. With exactly 1 it skips that list and opens its options screen, or the
     * address list if the tariff has no options.
     */
    @Subscribe
    fun onBusMethodOrdersGetTariffs(event: BusOrdersGetTariffs) {
        tariffs = event.result

        if (tariffs.isEmpty()) {
            // Показываем пользователю ошибку
            Toast.makeText(Navigation.context, R.string.error_list_client_tariff, Toast.LENGTH_LONG).show()
            // Закрываем воид
            freeRideRouter.dismissFreeRideScreens()
            return
        }

        if (tariffs.size > 1) {
            freeRideRouter.showFreeRideTariffs(tariffs)
            return
        }
        val tariffOptions = tariffs[0].options
            if (tariffOptions != null && tariffOptions.isNotEmpty()) {
            freeRideRouter.showFreeRideOptions(tariffOptions)
        } else {
            freeRideRouter.showEditAddressList(ArrayList())
        }
    }

    @Subscribe
    fun onBusOrderSubmit(event: BusOrdersSubmit) {
        soundPlayer.playStartRide()
        Navigation.removeView(EditAddressListRouter::class.java.simpleName)
        Navigation.removeView(FreeRideOptionsRouter::class.java.simpleName)
        Navigation.removeView(FreeRideTariffsRouter::class.java.simpleName)
        freeRideRouter.dismissFreeRideScreens()
    }

    override fun onTariffSelected(index: Int) {
        selectedTariffIndex = index
        // Resetting here keeps a tariff without options from submitting ids picked for another
        // tariff.
        selectedOptions = null
        val wsClientTariffOptions = tariffs[index].options
        if (wsClientTariffOptions == null || wsClientTariffOptions.isEmpty()) {
            freeRideRouter.showEditAddressList(ArrayList())
        } else {
            freeRideRouter.showFreeRideOptions(wsClientTariffOptions)
        }
    }
}
