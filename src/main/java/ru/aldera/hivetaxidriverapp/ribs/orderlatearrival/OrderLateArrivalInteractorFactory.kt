package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import java.util.Objects

import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

internal class OrderLateArrivalInteractorFactory(
    private val module: OrderLateArrivalComponent2,
    private val orderIdProvider: g.a.a<Long>,
    private val busProvider: g.a.a<HiveBus>,
) : f.a.b {

    /**
     * Builds a new interactor on every call. The module is only null-checked and is not passed on.
     */
    override fun get(): Any {
        val orderId = orderIdProvider.get()
        val bus = busProvider.get()
        Objects.requireNonNull(module)
        return OrderLateArrivalInteractor(orderId, bus)
    }

}
