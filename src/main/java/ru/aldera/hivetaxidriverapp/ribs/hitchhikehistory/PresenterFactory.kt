/*
 * Dagger Factory that builds a new HitchhikeHistoryInteractor on every get(). It reads the ticket
 * id, the API and the remote config from their providers at that moment.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi

class PresenterFactory(
    private val module: HitchhikeHistoryModule,
    private val ticketIdProvider: Provider<Long>,
    private val apiProvider: Provider<HitchhikeApi>,
    private val configProvider: Provider<RemoteConfig>
) : Factory<HitchhikeHistoryInteractor> {

    /**
     * The providers are read again on each call, so each interactor gets their current values.
     */
    override fun get(): HitchhikeHistoryInteractor = HitchhikeHistoryInteractor(
        ticketIdProvider.get(), apiProvider.get(), configProvider.get()
    )
}
