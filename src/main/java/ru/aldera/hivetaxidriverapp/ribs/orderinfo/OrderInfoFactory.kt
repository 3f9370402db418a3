/*
 * Creates order info interactors for Dagger. On each call to get, the factory pulls one value from
 * each of its five providers and passes them to the interactor constructor in a fixed order: order
 * id, driver state, location monitor, remote config, bus.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrderInfoFactory(
    private val module: OrderInfoModule,
    private val orderId: Provider<Long>,
    private val driverDataProvider: Provider<DriverState>,
    private val locationMonitorProvider: Provider<LocationMonitor>,
    private val configProvider: Provider<RemoteConfig>,
    private val busProvider: Provider<HiveBus>
) : Factory<OrderInfoInteractor> {

    /**
     * Providers are resolved on every call rather than at construction. Whether two interactors
     * share a dependency therefore depends on how that provider is scoped.
     */
    override fun get(): OrderInfoInteractor {
        return OrderInfoInteractor(
            orderId.get(),
            driverDataProvider.get(),
            locationMonitorProvider.get(),
            configProvider.get(),
            busProvider.get()
        )
    }

    companion object {

        /**
         * JvmStatic lets Java callers write OrderInfoFactory.create(...) without going through
         * Companion; the method only forwards its arguments to the constructor.
         */
        @JvmStatic
        fun create(
            module: OrderInfoModule,
            orderId: Provider<Long>,
            driverDataProvider: Provider<DriverState>,
            locationMonitorProvider: Provider<LocationMonitor>,
            configProvider: Provider<RemoteConfig>,
            busProvider: Provider<HiveBus>
        ): OrderInfoFactory = OrderInfoFactory(
            module,
            orderId,
            driverDataProvider,
            locationMonitorProvider,
            configProvider,
            busProvider
        )
    }
}
