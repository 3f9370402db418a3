package ru.aldera.hivetaxidriverapp.ribs.home

import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Each get() call builds a new HomeInteractor. It reads one value from each g.a.a at that moment
 * and caches nothing between calls.
 */
class HomeInteractorFactory(
    private val module: HomeModule,
    private val driverDataProvider: g.a.a<DriverState>,
    private val settingsDriverProvider: g.a.a<SettingsDriver>,
    private val configProvider: g.a.a<RemoteConfig>,
    private val locationMonitorProvider: g.a.a<LocationMonitor>,
    private val hiveBusProvider: g.a.a<HiveBus>
) : f.a.b<HomeInteractor> {

    override fun get(): HomeInteractor {
        val driverData = driverDataProvider.get()
        val settingsDriver = settingsDriverProvider.get()
        val config = configProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        val hiveBus = hiveBusProvider.get()
        // The argument order must match HomeInteractor's constructor. DriverState comes first and
        // HiveBus last.
        return HomeInteractor(
            driverData,
            settingsDriver,
            config,
            locationMonitor,
            hiveBus
        )
    }
}
