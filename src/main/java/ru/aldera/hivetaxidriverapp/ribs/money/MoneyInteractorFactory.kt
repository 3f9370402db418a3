/*
 * A Dagger Factory that builds a MoneyInteractor from a DriverState and a HiveBus, pulling both
 * from their providers each time get is called.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class MoneyInteractorFactory(
  private val module: MoneyModule,
  private val driverDataProvider: Provider<DriverState>,
  private val busProvider: Provider<HiveBus>
) : Factory<MoneyInteractor> {

  override fun get(): MoneyInteractor {
    val driverData = driverDataProvider.get()
    val bus = busProvider.get()

    return MoneyInteractor(driverData, bus)
  }
}
