/*
 * Builds order-finish interactors in the dagger Factory style from providers for the order id,
 * driver state, remote config and bus; create is a static shortcut to the constructor.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrderFinishFactory(
        private val module: OrderFinishModule,
        private val orderId: Provider<Long>,
        private val driverData: Provider<DriverState>,
        private val config: Provider<RemoteConfig>,
        private val bus: Provider<HiveBus>

):  Factory<OrderFinishInteractor> {

    /**
     * Each call reads each provider once and constructs a new interactor rather than caching one.
     */
    override fun get(): OrderFinishInteractor {

        return OrderFinishInteractor(
                orderId.get(),
                driverData.get(),
                config.get(),
                bus.get()
        )
    }

    companion object {
        /**
         * Takes the same arguments in the same order as the constructor and passes them straight
         * through.
         */
        fun create(
                module: OrderFinishModule,
                orderId: Provider<Long>,
                driverData: Provider<DriverState>,
                config: Provider<RemoteConfig>,
                bus: Provider<HiveBus>
        ): OrderFinishFactory {
            return OrderFinishFactory(
                    module,
                    orderId,
                    driverData,
                    config,
                    bus
            )
        }
    }

}
