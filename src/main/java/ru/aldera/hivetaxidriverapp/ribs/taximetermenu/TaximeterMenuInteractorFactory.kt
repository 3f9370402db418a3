package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Each get() builds a new TaximeterMenuInteractor for the component's order.
 */
class TaximeterMenuInteractorFactory(
    private val module: TaximeterMenuModule,
    private val orderIdProvider: Provider<Long>
) : Factory<TaximeterMenuInteractor> {

    override fun get(): TaximeterMenuInteractor = TaximeterMenuInteractor(orderIdProvider.get())
}
