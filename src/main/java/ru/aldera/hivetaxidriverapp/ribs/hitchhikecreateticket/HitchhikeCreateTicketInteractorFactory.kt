package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi

/**
 * Each get() builds a new interactor and queries every provider again.
 */
class HitchhikeCreateTicketInteractorFactory(private val module: HitchhikeCreateTicketModule, private val dependenciesProvider: g.a.a<HitchhikeCreateTicketInteractor.TicketParams>,
                                             private val callbacksProvider: g.a.a<HitchhikeCreateTicketInteractor.TicketCreatedListener>,
                                             private val apiProvider: g.a.a<HitchhikeApi>,
                                             private val configProvider: g.a.a<RemoteConfig>,
                                             private val locationMonitorProvider: g.a.a<LocationMonitor>): f.a.b<HitchhikeCreateTicketInteractor> {

    override fun get(): HitchhikeCreateTicketInteractor {
        val params = dependenciesProvider.get()
        val listener = callbacksProvider.get()
        val api = apiProvider.get()
        val config = configProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        // Runs after every provider has been resolved, so a null module throws only after those
        // calls.
        Objects.requireNonNull(module)
        return HitchhikeCreateTicketInteractor(params, listener, api, config, locationMonitor)
    }

    companion object {

        /**
         * Static entry point for Java callers; same as the constructor.
         */
        @JvmStatic
        fun create(module: HitchhikeCreateTicketModule, dependenciesProvider: g.a.a<HitchhikeCreateTicketInteractor.TicketParams>,
                   callbacksProvider: g.a.a<HitchhikeCreateTicketInteractor.TicketCreatedListener>,
                   apiProvider: g.a.a<HitchhikeApi>,
                   configProvider: g.a.a<RemoteConfig>,
                   locationMonitorProvider: g.a.a<LocationMonitor>): HitchhikeCreateTicketInteractorFactory {
            return HitchhikeCreateTicketInteractorFactory(module, dependenciesProvider, callbacksProvider, apiProvider, configProvider, locationMonitorProvider)
        }
    }
}
