/*
 * Each get() call builds a FreeRideTariffsInteractor from the tariff list and listener pulled from
 * their providers. Every call therefore yields a new interactor, and no selection state is shared
 * between them.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

class FreeRideTariffsInteractorFactory(
        private val module: FreeRideTariffsModule,
        private val tariffsListProvider: Provider<List<WS_ClientTariff>>,
        private val listenerProvider: Provider<FreeRideTariffsInteractor.FreeRideTariffsListener>
) : Factory<FreeRideTariffsInteractor> {
    override fun get(): FreeRideTariffsInteractor {
        val tariffsList = tariffsListProvider.get()
        val listener = listenerProvider.get()
        return FreeRideTariffsInteractor(tariffsList, listener)
    }
}
