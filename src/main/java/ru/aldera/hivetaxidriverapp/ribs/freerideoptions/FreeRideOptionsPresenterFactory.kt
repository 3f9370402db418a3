package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import f.a.b
import g.a.a
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

class FreeRideOptionsPresenterFactory(private val module: FreeRideOptionsModule,
        private val optionsProvider: a<List<WS_ClientTariffOption>>,
        private val listenerProvider: a<FreeRideOptionsInteractor.Listener>) : b<FreeRideOptionsInteractor> {

    /**
     * Options and listener are read from providers on each get, so each call builds a new
     * interactor with its own selection.
     */
    override fun get(): FreeRideOptionsInteractor {
        val options = optionsProvider.get()
        val listener = listenerProvider.get()
        Objects.requireNonNull(module)
        return FreeRideOptionsInteractor(options, listener)
    }
}
