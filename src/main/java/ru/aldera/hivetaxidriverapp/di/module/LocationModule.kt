/*
 * Provides the location monitor, built as LocationMonitorImpl from the Context and the HiveBus,
 * while callers see only the LocationMonitor interface.
 */
package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitorImpl
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class LocationModule {

    fun provideLocationMonitor(context: Context, bus: HiveBus): LocationMonitor = LocationMonitorImpl(context, bus)
}
