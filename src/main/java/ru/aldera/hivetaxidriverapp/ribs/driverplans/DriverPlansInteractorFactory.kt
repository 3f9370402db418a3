/*
 * A Dagger factory that builds a new DriverPlansInteractor on each get call from the current
 * driver state, remote config and bus providers.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class DriverPlansInteractorFactory(
    private val module: DriverPlansModule,
    private val driverDataProvider: Provider<DriverState>,
    private val configProvider: Provider<RemoteConfig>,
    private val busProvider: Provider<HiveBus>
) : Factory<DriverPlansInteractor> {

    override fun get(): DriverPlansInteractor {
        val driverPlansModule = module
        val driverData = driverDataProvider.get()
        val config = configProvider.get()
        val bus = busProvider.get()
        // Throws NullPointerException when the module is null. The providers have already been
        // resolved by then, and the module itself is never passed to the interactor.
        Objects.requireNonNull(driverPlansModule)
        return DriverPlansInteractor(driverData, config, bus)
    }
}
