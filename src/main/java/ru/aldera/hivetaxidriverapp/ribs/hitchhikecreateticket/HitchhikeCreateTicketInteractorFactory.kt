/*
 * Builds a HitchhikeCreateTicketInteractor from five injected providers, for ticket params,
 * creation listener, hitchhike API, remote config and location monitor. Each get() call resolves
 * every provider again and returns a new interactor. The static create method lets generated Java
 * code construct the factory.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi

/**
 * Holds providers rather than instances, so each value is resolved only when get() runs, not when
 * the factory is made.
 */
class HitchhikeCreateTicketInteractorFactory(private val module: HitchhikeCreateTicketModule, private val dependenciesProvider: Provider<HitchhikeCreateTicketInteractor.TicketParams>,
                                             private val callbacksProvider: Provider<HitchhikeCreateTicketInteractor.TicketCreatedListener>,
                                             private val apiProvider: Provider<HitchhikeApi>,
                                             private val configProvider: Provider<RemoteConfig>,
                                             private val locationMonitorProvider: Provider<LocationMonitor>): Factory<HitchhikeCreateTicketInteractor> {

    /**
     * Resolves the providers in the order params, listener, api, config, location monitor, then
     * passes them positionally to the constructor in that same order.
     */
    override fun get(): HitchhikeCreateTicketInteractor {
        val params = dependenciesProvider.get()
        val listener = callbacksProvider.get()
        val api = apiProvider.get()
        val config = configProvider.get()
        val locationMonitor = locationMonitorProvider.get()
        Objects.requireNonNull(module)
        return HitchhikeCreateTicketInteractor(params, listener, api, config, locationMonitor)
    }

    companion object {

        @JvmStatic
        fun create(module: HitchhikeCreateTicketModule, dependenciesProvider: Provider<HitchhikeCreateTicketInteractor.TicketParams>,
                   callbacksProvider: Provider<HitchhikeCreateTicketInteractor.TicketCreatedListener>,
                   apiProvider: Provider<HitchhikeApi>,
                   configProvider: Provider<RemoteConfig>,
                   locationMonitorProvider: Provider<LocationMonitor>): HitchhikeCreateTicketInteractorFactory {
            return HitchhikeCreateTicketInteractorFactory(module, dependenciesProvider, callbacksProvider, apiProvider, configProvider, locationMonitorProvider)
        }
    }
}
