/*
 * Defines the closed set of events the location monitor reports, so a when over LocationEvent can
 * cover every case.
 */
package ru.aldera.hivetaxidriverapp.data.location.status

import ru.aldera.hivetaxidriverapp.geo.LocationFix

sealed class LocationEvent {
    class ProviderConnectedEvent(providerType: Byte, location: LocationFix?) : LocationEvent()
    class ProviderChangedEvent(providerType: Byte) : LocationEvent()
    class PointEvent(location: LocationFix) : LocationEvent()
    class LocationChangedEvent(location: LocationFix?) : LocationEvent()
    /**
     * Events with no data are singletons, so receivers can match them by identity.
     */
    object LocationTimeoutEvent : LocationEvent()
    object MockLocationEvent : LocationEvent()
    object StoppedEvent : LocationEvent()
    object StartedEvent : LocationEvent()
    object PermissionLostEvent : LocationEvent()
    object BadLocationEvent : LocationEvent()
}
