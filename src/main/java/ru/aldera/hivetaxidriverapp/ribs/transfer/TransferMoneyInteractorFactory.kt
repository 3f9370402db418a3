/*
 * Builds a TransferMoneyInteractor on each get() call. Each call fetches the bus and driver state
 * from their providers and passes them to the constructor. The module is only null-checked before
 * construction.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class TransferMoneyInteractorFactory(
        private val module: TransferMoneyModule,
        private val busProvider: Provider<HiveBus>,
        private val driverDataProvider: Provider<DriverState>
) : Factory<TransferMoneyInteractor> {

    override fun get(): TransferMoneyInteractor {
        val bus = busProvider.get()
        val driverData = driverDataProvider.get()
        Objects.requireNonNull(module)
        // The constructor takes the driver state first and the bus second, the reverse of the
        // provider order.
        return TransferMoneyInteractor(driverData, bus)
    }

}
