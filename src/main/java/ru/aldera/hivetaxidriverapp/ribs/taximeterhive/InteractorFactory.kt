/*
 * Builds a TaximeterHiveInteractor as a Dagger Factory. Each get() call reads every dependency
 * from its Provider rather than keeping instances between calls. The companion create() only
 * forwards its arguments to the constructor. The module adds no value of its own and is only
 * null-checked. Of the ApiProvider, only its centralLoginHelper reaches the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class InteractorFactory(
    private val module: TaximeterHiveModule,
    private val orderIdProvider: Provider<Long>,
    private val driverDataProvider: Provider<DriverState>,
    private val configProvider: Provider<RemoteConfig>,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val locationMonitorProvider: Provider<LocationMonitor>,
    private val apiProviderSource: Provider<ApiProvider>,
    private val busProvider: Provider<HiveBus>
) : Factory<TaximeterHiveInteractor> {

    /**
     * Providers are read fresh on each call, so whether the interactor gets shared or new
     * instances depends on how those providers are scoped.
     */
    override fun get(): TaximeterHiveInteractor {
        val orderId = orderIdProvider.get()
        val driverData = driverDataProvider.get()
        val config = configProvider.get()
        val settingsDriver = settingsDriverProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        val apiProvider = apiProviderSource.get()
        val bus = busProvider.get()
        // Throws NullPointerException if no module was supplied, even though nothing else here
        // reads the module.
        Objects.requireNonNull(module)
        val centralLoginHelper = apiProvider.centralLoginHelper
        return TaximeterHiveInteractor(
            orderId, driverData, config, settingsDriver, locationMonitor,
            centralLoginHelper, bus
        )
    }

    companion object {
        /**
         * Mirrors the constructor one to one, so a new dependency must be added in both places and
         * in the same order.
         */
        fun create(
            module: TaximeterHiveModule,
            orderIdProvider: Provider<Long>,
            driverDataProvider: Provider<DriverState>,
            configProvider: Provider<RemoteConfig>,
            settingsDriverProvider: Provider<SettingsDriver>,
            locationMonitorProvider: Provider<LocationMonitor>,
            apiProviderSource: Provider<ApiProvider>,
            busProvider: Provider<HiveBus>
        ): InteractorFactory = InteractorFactory(
            module, orderIdProvider, driverDataProvider, configProvider,
            settingsDriverProvider, locationMonitorProvider, apiProviderSource, busProvider
        )
    }
}
