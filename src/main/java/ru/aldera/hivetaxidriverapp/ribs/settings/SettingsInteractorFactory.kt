package ru.aldera.hivetaxidriverapp.ribs.settings

import f.a.b
import g.a.a
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.SettingsStore
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider

/**
 * Stores its dependencies unresolved. get() is called on each one only when the presenter is
 * built, so creating the factory resolves nothing.
 */
class SettingsInteractorFactory(
    private val module: SettingsModule,
    private val settingsDriver: a<SettingsDriver>,
    private val settingsStore: a<SettingsStore>,
    private val driverData: a<DriverState>,
    private val config: a<RemoteConfig>,
    private val dbHelper: a<DatabaseHelper>,
    private val locationMonitor: a<LocationMonitor>,
    private val apiProvider: a<ApiProvider>
) : b {

    companion object {
        @JvmStatic
        fun create(
            module: SettingsModule,
            settingsDriver: a<SettingsDriver>,
            settingsStore: a<SettingsStore>,
            driverData: a<DriverState>,
            config: a<RemoteConfig>,
            dbHelper: a<DatabaseHelper>,
            locationMonitor: a<LocationMonitor>,
            apiProvider: a<ApiProvider>
        ): SettingsInteractorFactory {
            // Arguments are passed in the exact order the constructor declares them. Several share
            // a shape, so reordering here would compile silently.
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
