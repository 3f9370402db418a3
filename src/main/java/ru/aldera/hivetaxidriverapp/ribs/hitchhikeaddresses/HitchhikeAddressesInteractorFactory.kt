/*
 * Builds the interactor by hand as a Dagger Factory. Each get() call makes a new interactor and
 * pulls the API, callback, type and location from their providers at that moment. The module is
 * kept as a field, but get() does not read it.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi
import ru.aldera.hivetaxidriverapp.geo.LocationFix

class HitchhikeAddressesInteractorFactory(
    private val module: HitchhikeAddressesModule,
    private val hitchhikeApiProvider: Provider<HitchhikeApi>,
    private val callbackProvider: Provider<HitchhikeAddressesInteractor.AddressCallback>,
    private val typeProvider: Provider<Byte>,
    private val locationPointProvider: Provider<LocationFix>
) : Factory<HitchhikeAddressesInteractor> {
    override fun get(): HitchhikeAddressesInteractor {
        return HitchhikeAddressesInteractor(
            hitchhikeApiProvider.get(),
            callbackProvider.get(),
            typeProvider.get(),
            locationPointProvider.get()
        )
    }

    /**
     * A static entry point that only forwards its arguments to the constructor.
     */
    companion object {
        @JvmStatic
        fun create(
            module: HitchhikeAddressesModule,
            hitchhikeApiProvider: Provider<HitchhikeApi>,
            callbackProvider: Provider<HitchhikeAddressesInteractor.AddressCallback>,
            typeProvider: Provider<Byte>,
            locationPointProvider: Provider<LocationFix>
        ): HitchhikeAddressesInteractorFactory = HitchhikeAddressesInteractorFactory(
            module,
            hitchhikeApiProvider,
            callbackProvider,
            typeProvider,
            locationPointProvider
        )
    }
}
