package ru.aldera.hivetaxidriverapp.di.module

import android.content.Context
import com.badoo.mobile.util.WeakHandler
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.tracking.RideTracker
import ru.aldera.hivetaxidriverapp.tracking.StatusTracker

/**
 * App-wide objects that are not data stores: the bus, the main-thread handler, sounds and the two
 * trackers. AppComponent wraps each factory in DoubleCheck, so each is made once per graph.
 */
class AppModule {

    fun provideHiveBus(): HiveBus = HiveBus()

    fun provideWeakHandler(): WeakHandler = WeakHandler()

    fun provideSoundPlayer(context: Context): SoundPlayer = SoundPlayer(context)

    fun provideStatusTracker(driverState: DriverState, locationMonitor: LocationMonitor, bus: HiveBus): StatusTracker =
        StatusTracker(driverState, locationMonitor, bus)

    fun provideRideTracker(context: Context, driverState: DriverState, databaseHelper: DatabaseHelper, apiProvider: ApiProvider): RideTracker =
        RideTracker(context, driverState, databaseHelper, apiProvider)
}
