/*
 * Supplies Dagger with TaximeterInteractor instances. create stores a module and seven providers
 * in a new factory. Each get call reads every provider once and passes the values, in constructor
 * order, to a new TaximeterInteractorImpl. The ApiProvider itself does not reach the interactor,
 * only its centralLoginHelper.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

import dagger.internal.Factory
import javax.inject.Provider
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class TaximeterFactory(
  private val module: TaximeterModule,
  private val orderIdProvider: Provider<Long>,
  private val driverDataProvider: Provider<DriverState>,
  private val configProvider: Provider<RemoteConfig>,
  private val settingsDriverProvider: Provider<SettingsDriver>,
  private val locationMonitorProvider: Provider<LocationMonitor>,
  private val apiProviderProvider: Provider<ApiProvider>,
  private val busProvider: Provider<HiveBus>
) : Factory<TaximeterInteractor> {
  // Builds the interactor from the injected dependencies
  override fun get(): TaximeterInteractor {
    val taximeterModule = module
    // Providers are read again on every get call, so each interactor is built from what the
    // providers return at that moment.
    val orderId = orderIdProvider.get()
    val driverData = driverDataProvider.get()
    val config = configProvider.get()
    val settingsDriver = settingsDriverProvider.get()
    val locationMonitor = locationMonitorProvider.get()
    val apiProvider = apiProviderProvider.get()
    val bus = busProvider.get()
    // requireNonNull throws NullPointerException when module is null, and this happens only after
    // all seven providers have been read.
    Objects.requireNonNull(taximeterModule)
    // Arguments are positional; from apiProvider only the centralLoginHelper property is passed
    // on.
    return TaximeterInteractorImpl(
        orderId,
        driverData,
        config,
        settingsDriver,
        locationMonitor,
        apiProvider.centralLoginHelper,
        bus
    )
  }

  companion object {
    @JvmStatic
    fun create(
        module: TaximeterModule,
        orderIdProvider: Provider<Long>,
        driverDataProvider: Provider<DriverState>,
        configProvider: Provider<RemoteConfig>,
        settingsDriverProvider: Provider<SettingsDriver>,
        locationMonitorProvider: Provider<LocationMonitor>,
        apiProviderProvider: Provider<ApiProvider>,
        busProvider: Provider<HiveBus>
  ): TaximeterFactory {
      return TaximeterFactory(module, orderIdProvider, driverDataProvider, configProvider,
          settingsDriverProvider, locationMonitorProvider, apiProviderProvider, busProvider)
    }
  }
}
