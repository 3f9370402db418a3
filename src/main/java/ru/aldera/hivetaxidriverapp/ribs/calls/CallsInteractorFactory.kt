/*
 * A Dagger factory that builds a CallsInteractor on demand from injected providers. The
 * constructor, or the static create, stores one provider per dependency along with the module.
 * Each get call reads every provider again and passes the values to the interactor in its
 * constructor order.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class CallsInteractorFactory : Factory<CallsInteractor> {
    override fun get(): CallsInteractor {
        // Providers are read on every call, so each new interactor gets whatever the providers
        // yield at that moment. The values are passed in a different order than they are read,
        // with bus second.
        val tripIdValue = tripId.get()
        val driverDataValue = driverData.get()
        val locationMonitorValue = locationMonitor.get()
        val configValue = config.get()
        val busValue = bus.get()
        return CallsInteractor(tripIdValue, busValue, driverDataValue, locationMonitorValue, configValue)
    }
    private val module: CallsEmptyModule;

    private val tripId: Provider<Long>

    private val driverData: Provider<DriverState>

    private val locationMonitor: Provider<LocationMonitor>

    private val config: Provider<RemoteConfig>

    private val bus: Provider<HiveBus>

    constructor(
        module: CallsEmptyModule,
        tripId: Provider<Long>,
        driverData: Provider<DriverState>,
        locationMonitor: Provider<LocationMonitor>,
        config: Provider<RemoteConfig>,
        bus: Provider<HiveBus>,
    ) {


        this.module = module
        this.tripId = tripId

        this.driverData = driverData

        this.locationMonitor = locationMonitor

        this.config = config

        this.bus = bus

    }

    companion object {

       @JvmStatic
       fun create(
           module: CallsEmptyModule,
           tripId: Provider<Long>,
           driverData: Provider<DriverState>,
           locationMonitor: Provider<LocationMonitor>,
           config: Provider<RemoteConfig>,
           bus: Provider<HiveBus>,
       ): CallsInteractorFactory {
         // This static entry point only forwards to the constructor, keeping the same argument
         // order.
         return CallsInteractorFactory(
             module, tripId,driverData,locationMonitor, config, bus);
     }



    }
}
