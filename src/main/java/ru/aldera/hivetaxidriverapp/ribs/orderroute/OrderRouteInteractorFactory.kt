/*
 * Dagger Factory that builds a new OrderRouteInteractor on each get(). Each dependency is taken
 * from its provider at that moment. The CentralLoginHelper is not injected on its own: it comes
 * from the ApiProvider. The companion create method exists for callers that build the factory from
 * the same providers.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrderRouteInteractorFactory(
    private val component: OrderRouteModule,
    private val orderIdProvider: Provider<Long>,
    private val busProvider: Provider<HiveBus>,
    private val driverDataProvider: Provider<DriverState>,
    private val configProvider: Provider<RemoteConfig>,
    private val locationMonitorProvider: Provider<LocationMonitor>,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val apiProviderProvider: Provider<ApiProvider>
) : Factory<OrderRouteInteractor> {

    /**
     * Providers are read on every call, so each interactor gets the instances the graph supplies
     * at that time, including the order id; argument order must match the OrderRouteInteractor
     * constructor.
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

        // Passes its arguments straight to the constructor; JvmStatic lets Java callers reach it
        // as OrderRouteInteractorFactory.create.
        @JvmStatic
        fun create(
            component: OrderRouteModule,
            orderIdProvider: Provider<Long>,
            busProvider: Provider<HiveBus>,
            driverDataProvider: Provider<DriverState>,
            configProvider: Provider<RemoteConfig>,
            locationMonitorProvider: Provider<LocationMonitor>,
            settingsDriverProvider: Provider<SettingsDriver>,
            apiProviderProvider: Provider<ApiProvider>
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
