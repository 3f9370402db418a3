package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo

class HitchhikeCarsFactory(private val module: HitchhikeCarsModule,
                           private val availableCars: g.a.a<@JvmSuppressWildcards List<CarInfo>>,
                           private val callback: g.a.a<HitchhikeCarsInteractor.Callback>) :
        f.a.b<HitchhikeCarsInteractor> {
    /**
     * Reads both dependencies on every call, so each get builds a new interactor.
     */
    override fun get(): HitchhikeCarsInteractor {
        return HitchhikeCarsInteractor(
                availableCars = availableCars.get(),
                onHitchhikeCarsCallback = callback.get()
        )
    }
}
