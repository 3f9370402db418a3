/*
 * Runs the monitor's checkLocationLoop, suspending the caller until that loop returns.
 */
package ru.aldera.hivetaxidriverapp.data.location

class StartMonitoringBlock(
    private val monitor: LocationMonitorImpl,
) {
    suspend fun run() {
        monitor.checkLocationLoop()
    }
}
