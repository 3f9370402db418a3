/*
 * Handles the late-arrival screen's actions. It sends the chosen delay for its order as a socket
 * request, and it listens on the bus between onEnter and cancelScope. When a BusOrderLateArrival
 * event arrives, it asks the router to hide the sheet. The view's collapse callback then calls
 * closeScreen, which removes the router from navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import com.squareup.otto.Subscribe

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderLateArrival
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderLateArrival
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrderLateArrivalInteractor(
    private val orderId: Long,
    private val bus: HiveBus
) : BaseController(), OrderLateArrivalPresenter {

    override fun onEnter() {
        bus.register(this)
    }

    override fun sendLateArrival(minutes: Int) {
        WSOrderLateArrival.request(orderId, minutes)
    }

    override fun closeScreen() {
        Navigation.removeRouter(router as OrderLateArrivalRouter)
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    @Subscribe
    fun onBusOrderLateArrival(event: BusOrderLateArrival) {
        (router as OrderLateArrivalRouter).hideSheet()
    }

}
