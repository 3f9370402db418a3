/*
 * Builds an OfferInteractor whenever get is called, by pulling each dependency from its Provider
 * and passing them to the constructor. Because it implements Dagger's Factory, each get call
 * resolves every provider again. Whether that yields new or shared objects depends on how those
 * providers are scoped. The interactor receives only the centralLoginHelper taken from the
 * ApiProvider, not the provider itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OfferInteractorFactory(
        private val module: OfferModule,
        private val offerId: Provider<Long>,
        private val driverData: Provider<DriverState>,
        private val config: Provider<RemoteConfig>,
        private val settingsDriver: Provider<SettingsDriver>,
        private val apiProvider: Provider<ApiProvider>,
        private val soundPlayer: Provider<SoundPlayer>,
        private val locationMonitor: Provider<LocationMonitor>,
        private val bus: Provider<HiveBus>) : Factory<OfferInteractor> {
    override fun get(): OfferInteractor {
        val id = offerId.get()
        val driverState = driverData.get()
        val remoteConfig = config.get()
        val settings = settingsDriver.get()
        val provider = apiProvider.get()
        val player = soundPlayer.get()
        val monitor = locationMonitor.get()
        val hiveBus = bus.get()
        // Argument order follows the constructor, not the fetch order: the bus comes before the
        // location monitor. Swapping two parameters of the same type would still compile.
        return OfferInteractor(
                id,
                driverState,
                remoteConfig,
                settings,
                provider.centralLoginHelper,
                player,
                hiveBus,
                monitor
        )
    }
}
