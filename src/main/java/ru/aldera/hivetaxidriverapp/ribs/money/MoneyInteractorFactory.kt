package ru.aldera.hivetaxidriverapp.ribs.money

import f.a.b
import g.a.a
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class MoneyInteractorFactory(
  private val module: MoneyModule,
  private val driverDataProvider: a<DriverState>,
  private val busProvider: a<HiveBus>
) : b {

  /**
   * Every call reads both dependencies again and builds a new MoneyInteractor; nothing is cached.
   */
  override fun get(): Any {
    val driverData = driverDataProvider.get()
    val bus = busProvider.get()

    return MoneyInteractor(driverData, bus)
  }
}
