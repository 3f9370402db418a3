package ru.aldera.hivetaxidriverapp.ribs.taximeter

import f.a.b
import g.a.a
import java.util.Objects
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class TaximeterFactory(
  private val module: TaximeterModule,
  private val orderIdProvider: a<Long>,
  private val driverDataProvider: a<DriverState>,
  private val configProvider: a<RemoteConfig>,
  private val settingsDriverProvider: a<SettingsDriver>,
  private val locationMonitorProvider: a<LocationMonitor>,
  private val apiProviderProvider: a<ApiProvider>,
  private val busProvider: a<HiveBus>
) : b<TaximeterInteractor> {
  // Builds the interactor from the injected dependencies
  override fun get(): TaximeterInteractor {
    val taximeterModule = module
    // Every provider is read on each get(), so each call constructs a new TaximeterInteractor.
    val orderId = orderIdProvider.get()
    val driverData = driverDataProvider.get()
    val config = configProvider.get()
    val settingsDriver = settingsDriverProvider.get()
    val locationMonitor = locationMonitorProvider.get()
    val apiProvider = apiProviderProvider.get()
    val bus = busProvider.get()
    // Throws NullPointerException if the module is null. The module itself is not passed to the
    // interactor.
    Objects.requireNonNull(taximeterModule)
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
        orderIdProvider: a<Long>,
        driverDataProvider: a<DriverState>,
        configProvider: a<RemoteConfig>,
        settingsDriverProvider: a<SettingsDriver>,
        locationMonitorProvider: a<LocationMonitor>,
        apiProviderProvider: a<ApiProvider>,
        busProvider: a<HiveBus>
  ): TaximeterFactory {
      // Static entry point, equivalent to calling the constructor with the same arguments.
      return TaximeterFactory(module, orderIdProvider, driverDataProvider, configProvider,
          settingsDriverProvider, locationMonitorProvider, apiProviderProvider, busProvider)
    }
  }
}
