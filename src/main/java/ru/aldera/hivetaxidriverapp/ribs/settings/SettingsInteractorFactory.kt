/*
 * Builds SettingsPresenter instances from seven injected providers, following the Dagger Factory
 * contract. The module and providers are stored when the factory is created, and none of them is
 * called then. Each get call asks every provider for a value and passes the values to the
 * presenter constructor in a fixed order. From the ApiProvider instance, only its webSocket
 * property reaches the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.SettingsStore
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider

/**
 * Holds the providers unresolved until get runs, so creating the factory builds no dependency.
 */
class SettingsInteractorFactory(
    private val module: SettingsModule,
    private val settingsDriver: Provider<SettingsDriver>,
    private val settingsStore: Provider<SettingsStore>,
    private val driverData: Provider<DriverState>,
    private val config: Provider<RemoteConfig>,
    private val dbHelper: Provider<DatabaseHelper>,
    private val locationMonitor: Provider<LocationMonitor>,
    private val apiProvider: Provider<ApiProvider>
) : Factory<SettingsPresenter> {

    companion object {
        /**
         * JvmStatic lets Java callers call create as a static method on the class, not only
         * through Companion.
         */
        @JvmStatic
        fun create(
            module: SettingsModule,
            settingsDriver: Provider<SettingsDriver>,
            settingsStore: Provider<SettingsStore>,
            driverData: Provider<DriverState>,
            config: Provider<RemoteConfig>,
            dbHelper: Provider<DatabaseHelper>,
            locationMonitor: Provider<LocationMonitor>,
            apiProvider: Provider<ApiProvider>
        ): SettingsInteractorFactory {
            // Passes the arguments through in constructor order, and calls no provider here.
            return SettingsInteractorFactory(
                module,
                settingsDriver,
                settingsStore,
                driverData,
                config,
                dbHelper,
                locationMonitor,
                apiProvider
            )
        }
    }

    // Builds the presenter, handing it the API provider's web socket connector.
    override fun get(): SettingsPresenter =
        SettingsPresenter(
            settingsDriver.get(),
            settingsStore.get(),
            driverData.get(),
            config.get(),
            dbHelper.get(),
            locationMonitor.get(),
            apiProvider.get().webSocket
        )
}
