/*
 * Dagger Factory for LocationMonitor: each get() reads the Context and HiveBus providers and
 * passes both to LocationModule. That module returns a new LocationMonitorImpl typed as the
 * interface.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class LocationModule_ProvideLocationMonitorFactory(
    private val module: LocationModule,
    private val contextProvider: Provider<Context>,
    private val busProvider: Provider<HiveBus>
) : Factory<LocationMonitor> {

    override fun get(): LocationMonitor = module.provideLocationMonitor(contextProvider.get(), busProvider.get())
}
