/*
 * Dagger factory that builds a MainInteractor from seven injected providers. Each get() call pulls
 * a value from every provider and constructs a new interactor, so whether dependencies are shared
 * between interactors depends on how those providers are scoped. The create method in the
 * companion only wraps its arguments in a new factory.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.SettingsStore
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class MainInteractorFactory(
    private val module: MainModule,
    private val busProvider: Provider<HiveBus>,
    private val soundPlayerProvider: Provider<SoundPlayer>,
    private val configProvider: Provider<RemoteConfig>,
    private val locationMonitorProvider: Provider<LocationMonitor>,
    private val driverDataProvider: Provider<DriverState>,
    private val settingsStoreProvider: Provider<SettingsStore>,
    private val settingsDriverProvider: Provider<SettingsDriver>
) : Factory<MainInteractor> {
    /**
     * Providers are queried in constructor-argument order, and a provider that throws stops
     * construction before any interactor exists.
     */
    override fun get(): MainInteractor {
        val bus = busProvider.get()
        val soundPlayer = soundPlayerProvider.get()
        val config = configProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        val driverData = driverDataProvider.get()
        val settingsStore = settingsStoreProvider.get()
        val settingsDriver = settingsDriverProvider.get()
        // Throws NullPointerException if the module is null, and the module is not passed on to
        // the interactor.
        Objects.requireNonNull(module)
        return MainInteractor(bus, soundPlayer, config, locationMonitor, driverData, settingsStore, settingsDriver)
    }

    companion object {
        /**
         * Equivalent to calling the constructor directly, with no added checks or caching.
         */
        fun create(
            module: MainModule,
            busProvider: Provider<HiveBus>,
            soundPlayerProvider: Provider<SoundPlayer>,
            configProvider: Provider<RemoteConfig>,
            locationMonitorProvider: Provider<LocationMonitor>,
            driverDataProvider: Provider<DriverState>,
            settingsStoreProvider: Provider<SettingsStore>,
            settingsDriverProvider: Provider<SettingsDriver>
        ): MainInteractorFactory {
            return MainInteractorFactory(
                module, busProvider, soundPlayerProvider, configProvider,
                locationMonitorProvider, driverDataProvider, settingsStoreProvider, settingsDriverProvider
            )
        }
    }
}
