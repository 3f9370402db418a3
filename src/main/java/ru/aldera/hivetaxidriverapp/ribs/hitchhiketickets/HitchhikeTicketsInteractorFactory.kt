/*
 * Assembles a HitchhikeTicketsInteractor for injection from three providers: the hitchhike API,
 * the remote config and the location monitor.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi

class HitchhikeTicketsInteractorFactory(
        private val module: HitchhikeTicketsConstants,
        private val hitchhikeApi: Provider<HitchhikeApi>,
        private val config: Provider<RemoteConfig>,
        private val locationMonitor: Provider<LocationMonitor>
) : Factory<HitchhikeTicketsInteractor> {
    /**
     * Providers are resolved only here, so no dependency is obtained until an interactor is
     * requested, and each call resolves all three again.
     */
    override fun get(): HitchhikeTicketsInteractor {
        val hitchhikeApi = hitchhikeApi.get()
        val config = config.get()
        val locationMonitor = locationMonitor.get()
        // Arguments go in constructor order: API, config, then location monitor.
        return HitchhikeTicketsInteractor(hitchhikeApi, config, locationMonitor)
    }
}
