package ru.aldera.hivetaxidriverapp.ribs.payments

import dagger.internal.Factory

/**
 * Each get() builds a new PaymentsInteractor; it needs nothing but its module.
 */
class PaymentsControllerFactory(
    private val module: PaymentsModule
) : Factory<PaymentsInteractor> {

    override fun get(): PaymentsInteractor = PaymentsInteractor()
}
