/*
 * Builds a DriverServiceInteractor for dagger each time get() is called, taking one value from
 * each injected Provider.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.tracking.RideTracker

class DriverInteractorFactory(
    private val module: DriverServiceModule,
    private val driverDataProvider: Provider<DriverState>,
    private val settingsProvider: Provider<SettingsDriver>,
    private val configProvider: Provider<RemoteConfig>,
    private val rideTrackerProvider: Provider<RideTracker>,
    private val busProvider: Provider<HiveBus>,
    private val soundPlayerProvider: Provider<SoundPlayer>,
    private val apiProviderProvider: Provider<ApiProvider>
) : Factory<DriverServiceInteractor>{

    /**
     * Every call asks each provider again. Whether the interactor shares its dependencies with
     * other objects therefore depends on how those providers are scoped.
     */
    override fun get(): DriverServiceInteractor {
        // The interactor receives only the centralLoginHelper of the ApiProvider, not the
        // ApiProvider itself.
        return DriverServiceInteractor(
            driverDataProvider.get(),
            settingsProvider.get(),
            configProvider.get(),
            rideTrackerProvider.get(),
            busProvider.get(),
            soundPlayerProvider.get(),
            apiProviderProvider.get().centralLoginHelper
        )
    }
}
