package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Each get() builds a new OrderDetailsInteractorImpl for the component's order.
 */
class OrderDetailsInteractorFactory(
    private val module: OrderDetailsModule,
    private val orderIdProvider: Provider<Long>
) : Factory<OrderDetailsInteractorImpl> {

    override fun get(): OrderDetailsInteractorImpl = OrderDetailsInteractorImpl(orderIdProvider.get())
}
