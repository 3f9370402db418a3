/*
 * Dagger factory that builds a new OrderLateArrivalInteractor on each get call, reading the order
 * id and the bus from their providers at that moment; the module is only checked for null.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects

import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

internal class OrderLateArrivalInteractorFactory(
    private val module: OrderLateArrivalComponent2,
    private val orderIdProvider: Provider<Long>,
    private val busProvider: Provider<HiveBus>,
) : Factory<OrderLateArrivalInteractor> {

    override fun get(): OrderLateArrivalInteractor {
        val orderId = orderIdProvider.get()
        val bus = busProvider.get()
        Objects.requireNonNull(module)
        return OrderLateArrivalInteractor(orderId, bus)
    }

}
