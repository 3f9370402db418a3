package ru.aldera.hivetaxidriverapp.data.location

import kotlinx.coroutines.delay
import ru.aldera.hivetaxidriverapp.data.location.status.LocationEvent

class LocationErrorJobBlock(
    private val monitor: LocationMonitorImpl,
) {
    suspend fun run() {
        // Report a timeout if no location has arrived within three minutes
        delay(180000L)
        if (monitor.lastLocation.get() == null) {
            monitor.locationChannel.emit(LocationEvent.LocationTimeoutEvent)
        }
        // The receiver job is cancelled whether or not a fix arrived, so this check runs once.
        monitor.receiverJob?.cancel()
        monitor.receiverJob = null
    }
}
