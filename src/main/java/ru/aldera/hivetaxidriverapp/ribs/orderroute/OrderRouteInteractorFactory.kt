package ru.aldera.hivetaxidriverapp.ribs.orderroute

import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Builds OrderRouteInteractor instances. The component argument is stored but not used by get().
 */
class OrderRouteInteractorFactory(
    private val component: OrderRouteModule,
    private val orderIdProvider: g.a.a<Long>,
    private val busProvider: g.a.a<HiveBus>,
    private val driverDataProvider: g.a.a<DriverState>,
    private val configProvider: g.a.a<RemoteConfig>,
    private val locationMonitorProvider: g.a.a<LocationMonitor>,
    private val settingsDriverProvider: g.a.a<SettingsDriver>,
    private val apiProviderProvider: g.a.a<ApiProvider>
) : f.a.b<OrderRouteInteractor> {

    /**
     * Every call creates a new interactor, calling get() on each argument at that moment.
     * CentralLoginHelper is taken from the ApiProvider rather than passed in directly.
     */
    override fun get(): OrderRouteInteractor =
        OrderRouteInteractor(
            orderIdProvider.get(),
            busProvider.get(),
            driverDataProvider.get(),
            configProvider.get(),
            locationMonitorProvider.get(),
            settingsDriverProvider.get(),
            apiProviderProvider.get().getCentralLoginHelper()
        )

    companion object {

        // Static entry point that only forwards its arguments to the constructor.
        @JvmStatic
        fun create(
            component: OrderRouteModule,
            orderIdProvider: g.a.a<Long>,
            busProvider: g.a.a<HiveBus>,
            driverDataProvider: g.a.a<DriverState>,
            configProvider: g.a.a<RemoteConfig>,
            locationMonitorProvider: g.a.a<LocationMonitor>,
            settingsDriverProvider: g.a.a<SettingsDriver>,
            apiProviderProvider: g.a.a<ApiProvider>
        ): OrderRouteInteractorFactory =
            OrderRouteInteractorFactory(
                component,
                orderIdProvider,
                busProvider,
                driverDataProvider,
                configProvider,
                locationMonitorProvider,
                settingsDriverProvider,
                apiProviderProvider
            )
    }
}
