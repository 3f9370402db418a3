/*
 * Supplies a ReturnTripInteractor by reading the mode, driver state and bus from their providers
 * on every get call, so each call builds a fresh interactor instead of reusing one.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ReturnTripFactory(private val module: ReturnTripModule,
                        private val mode: Provider<Byte>,
                        private val driverDataProvider: Provider<DriverState>,
                        private val busProvider: Provider<HiveBus>) : Factory<ReturnTripInteractor> {

    override fun get(): ReturnTripInteractor {
        return ReturnTripInteractor(mode.get(), driverDataProvider.get(), busProvider.get())
    }

}
