/*
 * A Dagger Factory that builds an OrderWorkInteractor. Each get() call asks every provider for a
 * value and passes the values to the interactor's constructor. From the ApiProvider only its
 * centralLoginHelper is passed on, not the provider itself. Whether get() returns shared or fresh
 * dependencies therefore depends on how each Provider is scoped. The static create mirrors the
 * constructor one to one.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OrderWorkPresenterFactory (
    private val module: OrderWorkModule,
    private val orderIdProvider: Provider<Long>,
    private val driverDataProvider: Provider<DriverState>,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val configProvider: Provider<RemoteConfig>,
    private val locationMonitorProvider: Provider<LocationMonitor>,
    private val apiProviderProvider: Provider<ApiProvider>,
    private val soundPlayerProvider: Provider<SoundPlayer>,
    private val busProvider: Provider<HiveBus>
) : Factory<OrderWorkInteractor> {

    companion object {
        /**
         * Lets Java callers write OrderWorkPresenterFactory.create(...) without going through
         * Companion.
         */
        @JvmStatic
        fun create(
            module: OrderWorkModule,
            orderIdProvider: Provider<Long>,
            driverDataProvider: Provider<DriverState>,
            settingsDriverProvider: Provider<SettingsDriver>,
            configProvider: Provider<RemoteConfig>,
            locationMonitorProvider: Provider<LocationMonitor>,
            apiProviderProvider: Provider<ApiProvider>,
            soundPlayerProvider: Provider<SoundPlayer>,
            busProvider: Provider<HiveBus>
        ): OrderWorkPresenterFactory {
            return OrderWorkPresenterFactory(
                module = module,
                orderIdProvider = orderIdProvider,
                driverDataProvider = driverDataProvider,
                settingsDriverProvider = settingsDriverProvider,
                configProvider = configProvider,
                locationMonitorProvider = locationMonitorProvider,
                apiProviderProvider = apiProviderProvider,
                soundPlayerProvider = soundPlayerProvider,
                busProvider = busProvider
            )
        }
    }

    /**
     * Every call resolves all eight providers again and builds a new interactor, so nothing is
     * cached inside this factory.
     */
    override fun get(): OrderWorkInteractor {
        val orderId = this.orderIdProvider.get()
        val driverData = this.driverDataProvider.get()
        val settingsDriver = this.settingsDriverProvider.get()
        val config = this.configProvider.get()
        val locationMonitor = this.locationMonitorProvider.get()
        val apiProvider = this.apiProviderProvider.get()
        val soundPlayer = this.soundPlayerProvider.get()
        val bus = this.busProvider.get()

        // The interactor needs only the login helper, so it is taken out here and ApiProvider goes
        // no further.
        val centralLoginHelper = apiProvider.centralLoginHelper

        // The arguments are positional and must keep the constructor's parameter order.
        return OrderWorkInteractor(
            orderId,
            driverData,
            settingsDriver,
            config,
            locationMonitor,
            centralLoginHelper,
            soundPlayer,
            bus
        )
    }
}
