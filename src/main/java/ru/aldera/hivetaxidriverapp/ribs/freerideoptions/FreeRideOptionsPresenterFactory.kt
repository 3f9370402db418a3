/*
 * Dagger factory that builds a new FreeRideOptionsInteractor on each get call, from the options
 * and listener its providers return.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

class FreeRideOptionsPresenterFactory(private val module: FreeRideOptionsModule,
        private val optionsProvider: Provider<List<WS_ClientTariffOption>>,
        private val listenerProvider: Provider<FreeRideOptionsInteractor.Listener>) : Factory<FreeRideOptionsInteractor> {

    override fun get(): FreeRideOptionsInteractor {
        val options = optionsProvider.get()
        val listener = listenerProvider.get()
        // Throws NullPointerException if the module is null. The module is not otherwise used.
        Objects.requireNonNull(module)
        return FreeRideOptionsInteractor(options, listener)
    }
}
