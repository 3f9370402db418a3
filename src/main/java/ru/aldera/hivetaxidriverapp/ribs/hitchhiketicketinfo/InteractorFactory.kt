/*
 * Dagger factory for HitchhikeTicketInfoInteractor. Each get call reads every provider once and
 * builds a new interactor; nothing is cached here. The create function builds the factory from the
 * same parameters as the constructor.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi

class InteractorFactory(
    private val module: HitchhikeTicketInfoModule,
    private val ticketType: Provider<Byte>,
    private val ticketId: Provider<Long>,
    private val clientId: Provider<Long?>,
    private val args: Provider<HitchhikeTicketInfoInteractor.TicketClosedListener?>,
    private val hitchhikeApi: Provider<HitchhikeApi>,
    private val config: Provider<RemoteConfig>
) : Factory<HitchhikeTicketInfoInteractor> {
    override fun get(): HitchhikeTicketInfoInteractor {
        // Arguments must follow the interactor constructor's order: type, id, client id, listener,
        // API, config. The clientId and args providers may yield null.
        return HitchhikeTicketInfoInteractor(
            ticketType.get(),
            ticketId.get(),
            clientId.get(),
            args.get(),
            hitchhikeApi.get(),
            config.get()
        )
    }

    companion object {
        fun create(
            module: HitchhikeTicketInfoModule,
            ticketType: Provider<Byte>,
            ticketId: Provider<Long>,
            clientId: Provider<Long?>,
            args: Provider<HitchhikeTicketInfoInteractor.TicketClosedListener?>,
            hitchhikeApi: Provider<HitchhikeApi>,
            config: Provider<RemoteConfig>
        ): InteractorFactory {
            // Passes every parameter through unchanged, in constructor order.
            return InteractorFactory(
                module,
                ticketType,
                ticketId,
                clientId,
                args,
                hitchhikeApi,
                config
            )
        }
    }
}
