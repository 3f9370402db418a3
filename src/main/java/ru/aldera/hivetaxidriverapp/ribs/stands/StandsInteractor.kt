/*
 * Drives the stands screen. On entering, it registers on the HiveBus, copies the driver's current
 * stand position from DriverState and asks the socket for the stands list. Bus events then rebuild
 * or patch a list of StandUiModel rows and push it into a conflated broadcast channel, which the
 * view reads through standsFlow, so a late collector sees only the latest list. Choosing a stand
 * only sends a register or unregister request, and the list changes only when a later bus event
 * arrives. cancelScope unregisters from the bus before the base scope is cancelled.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import com.squareup.otto.Subscribe
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsRegister
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSStandsUnregister
import ru.aldera.hivetaxidriverapp.domain.bus.BusGotStandsList
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsPositionChanged
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.stands.model.StandUiModel

class StandsInteractor(
    private val driverData: DriverState,
    private val bus: HiveBus
) : BaseController(), StandsPresenter {

    /**
     * Set in onEnter and read with !! in onBusGotStandsList, so it must be non-null before a list
     * event arrives.
     */
    private var selectedPosition: WS_StandsPosition? = null
    /**
     * Keeps only the newest list, and valueOrNull lets the position handler patch the last list
     * that was sent.
     */
    private val standsChannel = ConflatedBroadcastChannel<List<StandUiModel>>()
    override val standsFlow: Flow<List<StandUiModel>> = standsChannel.asFlow()

    override fun navigateBack() {
        val router = this.router as StandsRouter
        Navigation.showView(router)
    }

    // An id of -1 means leaving every stand
    override fun selectStand(id: Long) {
        if (id == -1L) WSStandsUnregister.request()
        else WSStandsRegister.request(id)
    }

    override fun cancelScope() {
        // Bus deliveries stop here, before the scope that the handlers launch into is cancelled.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun onEnter() {
        bus.register(this)
        // This snapshot is taken once per entry and decides which row starts out selected.
        selectedPosition = driverData.stands
        WSStandsGet.request()
    }

    @Subscribe
    fun onBusGotStandsList(event: BusGotStandsList) {
        // The list is rebuilt from scratch on every event, so earlier patches from position events
        // are replaced.
        val list = arrayListOf<StandUiModel>()
        // First entry stands for "no stand"
        list.add(
            StandUiModel(
                -1L,
                "",
                null,
                "",
                selectedPosition!!.id == -1L
            )
        )
        event.list.forEach {
            val selected = it.id == selectedPosition!!.id
            // For example, if selectedPosition has id 7 and position 3, row 7 shows "3" and every
            // other row shows "0".
            val position = if (selected) selectedPosition!!.position.toInt() else 0
            list.add(
                StandUiModel(
                    it.id,
                    it.name,
                    position.toString(),
                    "${it.queueSize}",
                    selected
                )
            )
        }
        // send suspends, so it runs in the controller scope rather than on the bus thread.
        getScope().launch {
            standsChannel.send(list)
        }
    }

    @Subscribe
    fun onBusStandsPositionChanged(event: BusStandsPositionChanged) {
        // Until a first list has been sent, there is nothing to patch and the event is dropped.
        val stands = standsChannel.valueOrNull ?: return
        stands.forEach {
            if (event.standsPosition?.id == it.standId) {
                it.active = true
                it.note = "${event.standsPosition?.position}"
                it.code = "${event.standsPosition?.queueSize}"
            } else if (event.standsPosition == null && it.standId == -1L) {
                it.active = true
            } else {
                it.active = false
                it.note = "0"
                it.code = "0"
            }
        }
        // The same list instance, changed in place, is sent again.
        getScope().launch {
            standsChannel.send(stands)
        }
    }
}
