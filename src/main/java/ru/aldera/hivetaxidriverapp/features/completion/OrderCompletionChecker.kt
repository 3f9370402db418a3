package ru.aldera.hivetaxidriverapp.features.completion

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.di.AppComponent

/**
 * Decides whether a taximeter order may be finished where the driver is now. Without a location
 * fix the driver is told GPS is missing. With orders discharging on, discharging is switched off
 * first. Farther from the destination than the configured finish radius the finish is denied;
 * otherwise it is allowed, with the destination editable.
 */
class OrderCompletionChecker {

    fun check(callback: OrderCompletionCallback, orderId: Long) {
        val component = App.instance.component() as AppComponent
        val driverState = component.driverState()
        val locationMonitor = component.locationMonitor()
        val order = driverState.orderFlags.findOrder(orderId) ?: run {
            callback.onCompletionDenied()
            return
        }

        val location = locationMonitor.lastAcceptedPoint
        if (location == null) {
            callback.onGpsNotAvailable()
            return
        }
        if (driverState.ordersDischargingConfig == true) {
            callback.onDisableDischarging()
            return
        }
        val destination = order.lastLatLng
        if (destination != null) {
            val distance = locationMonitor.distanceBetween(
                location.latitude, location.longitude, destination.latitude, destination.longitude
            )
            if (distance > component.remoteConfig().orderFinishRadius) {
                callback.onCompletionDenied()
                return
            }
        }
        callback.onCompletionAllowed(orderId, true)
    }
}
