package ru.aldera.hivetaxidriverapp.ribs.transfer

import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Each get() builds a new interactor from the current provider values.
 */
class TransferMoneyInteractorFactory(
        private val module: TransferMoneyModule,
        private val busProvider: g.a.a<HiveBus>,
        private val driverDataProvider: g.a.a<DriverState>
) : f.a.b<TransferMoneyInteractor> {

    override fun get(): TransferMoneyInteractor {
        val bus = busProvider.get()
        val driverData = driverDataProvider.get()
        // Throws NullPointerException if module is null; the module itself is not passed on.
        Objects.requireNonNull(module)
        return TransferMoneyInteractor(driverData, bus)
    }

}
