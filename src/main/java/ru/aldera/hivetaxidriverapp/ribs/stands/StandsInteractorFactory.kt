/*
 * Dagger-style factory that creates a new StandsInteractor on each get() from the driver-state and
 * bus providers. It holds the module but only checks it for null, and it calls the constructor
 * directly instead of StandsModule.provideInteractor.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class StandsInteractorFactory(
    module: StandsModule, driverDataProvider: Provider<DriverState>,
    busProvider: Provider<HiveBus>
) : Factory<StandsInteractor> {
    private val module: StandsModule
    private val driverDataProvider: Provider<DriverState>
    private val busProvider: Provider<HiveBus>

    override fun get(): StandsInteractor {
        val driverData = driverDataProvider.get()
        val bus = busProvider.get()
        // Throws NullPointerException if module is null, after both providers have already been
        // queried.
        Objects.requireNonNull(module)
        return StandsInteractor(driverData, bus)
    }

    init {
        this.module = module
        this.driverDataProvider = driverDataProvider
        this.busProvider = busProvider
    }
}
