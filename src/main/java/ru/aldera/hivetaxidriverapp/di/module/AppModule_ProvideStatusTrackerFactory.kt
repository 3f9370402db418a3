/*
 * Dagger Factory for StatusTracker. get() pulls the driver state, the location monitor and the bus
 * from their providers and hands them to AppModule.provideStatusTracker.
 */
package ru.aldera.hivetaxidriverapp.di.module

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker

class AppModule_ProvideStatusTrackerFactory(
    private val module: AppModule,
    private val driverStateProvider: Provider<DriverState>,
    private val locationMonitorProvider: Provider<LocationMonitor>,
    private val busProvider: Provider<HiveBus>
) : Factory<StatusTracker> {

    /**
     * Each call builds a new StatusTracker. Whether its bus is the same one other objects get is
     * up to busProvider.
     */
    override fun get(): StatusTracker = module.provideStatusTracker(driverStateProvider.get(), locationMonitorProvider.get(), busProvider.get())
}
