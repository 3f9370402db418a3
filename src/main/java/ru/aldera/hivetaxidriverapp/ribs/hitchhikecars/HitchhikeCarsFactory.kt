/*
 * Builds a HitchhikeCarsInteractor from the car list and the selection callback, reading both from
 * their providers at the moment get is called.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo

class HitchhikeCarsFactory(private val module: HitchhikeCarsModule,
                           private val availableCars: Provider<@JvmSuppressWildcards List<CarInfo>>,
                           private val callback: Provider<HitchhikeCarsInteractor.Callback>) :
        Factory<HitchhikeCarsInteractor> {
    /**
     * Nothing is cached, so each call returns a separate interactor with its own rows.
     */
    override fun get(): HitchhikeCarsInteractor {
        return HitchhikeCarsInteractor(
                availableCars = availableCars.get(),
                onHitchhikeCarsCallback = callback.get()
        )
    }
}
