/*
 * Creates an OptionsInteractor for Dagger, taking a HiveBus from the provider each time get is
 * called.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OptionsInteractorFactory(
        private val dependencies: OptionsModule,
        private val busProvider: Provider<HiveBus>,
) : Factory<OptionsInteractor> {

    override fun get() = OptionsInteractor(
            bus = busProvider.get()
    )
}
