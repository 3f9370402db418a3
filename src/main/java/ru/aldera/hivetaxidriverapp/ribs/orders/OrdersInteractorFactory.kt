/*
 * Implements Dagger's Factory for OrdersInteractor. Each get() call resolves every Provider again
 * and builds a new interactor, so nothing is cached here. The ApiProvider itself is not handed on:
 * only its centralLoginHelper reaches the interactor. The create companion method forwards its
 * arguments to the constructor in the same order and, being @JvmStatic, can be called as a static
 * method from Java.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

public class OrdersInteractorFactory(
    private val module: OrdersModule,
    private val selectedPage: Provider<Int>,
    private val driverData: Provider<DriverState>,
    private val bus: Provider<HiveBus>,
    private val settingsDriver: Provider<SettingsDriver>,
    private val config: Provider<RemoteConfig>,
    private val apiProvider: Provider<ApiProvider>,
    private val locationMonitor: Provider<LocationMonitor>
) : Factory<OrdersInteractor> {
    /**
     * Arguments are positional and must follow the OrdersInteractor constructor: page, driver
     * state, bus, settings, config, login helper, then location monitor.
     */
    override fun get(): OrdersInteractor =
        OrdersInteractor(selectedPage.get(), driverData.get(), bus.get(), settingsDriver.get(), config.get(), apiProvider.get().centralLoginHelper, locationMonitor.get())
    public companion object {
        @JvmStatic
        public fun create(module: OrdersModule,
            selectedPage: Provider<Int>,
            driverData: Provider<DriverState>,
            bus: Provider<HiveBus>,
            settingsDriver: Provider<SettingsDriver>,
            config: Provider<RemoteConfig>,
            apiProvider: Provider<ApiProvider>,
            locationMonitor: Provider<LocationMonitor>): OrdersInteractorFactory {
            return OrdersInteractorFactory(module, selectedPage, driverData, bus, settingsDriver, config, apiProvider, locationMonitor)
        }
    }

}
