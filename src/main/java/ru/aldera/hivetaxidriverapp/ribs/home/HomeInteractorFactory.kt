/*
 * Supplies HomeInteractor instances to the dependency-injection graph. It draws the driver state,
 * driver settings, remote config, location monitor and event bus from their Providers on each
 * request.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Each get() call builds a new HomeInteractor. It reads one value from each Provider at that moment
 * and caches nothing between calls.
 */
class HomeInteractorFactory(
    private val module: HomeModule,
    private val driverDataProvider: Provider<DriverState>,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val configProvider: Provider<RemoteConfig>,
    private val locationMonitorProvider: Provider<LocationMonitor>,
    private val hiveBusProvider: Provider<HiveBus>
) : Factory<HomeInteractor> {

    override fun get(): HomeInteractor {
        // Each Provider is asked once per get(), in the same order as the constructor arguments
        // below.
        val driverData = driverDataProvider.get()
        val settingsDriver = settingsDriverProvider.get()
        val config = configProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        val hiveBus = hiveBusProvider.get()
        // Arguments are positional, so their order must match HomeInteractor's constructor
        // parameters exactly.
        return HomeInteractor(
            driverData,
            settingsDriver,
            config,
            locationMonitor,
            hiveBus
        )
    }
}
