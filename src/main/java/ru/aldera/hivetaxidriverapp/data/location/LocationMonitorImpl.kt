/*
 * Keeps a single active location source, filters its fixes and reports availability both to a
 * shared flow and to the app bus. setPendingCheck starts or swaps the source (GPS, fused, or
 * alternating between them), runs a network fallback until a cached fix arrives, and subscribes
 * checkLocationLoop to a time flow. Accepted fixes pass through onLocationChanged into
 * lastLocation, lastFix and speedRef. checkLocationLoop clears them when they go stale, counts the
 * timeout and restarts the source. stopLocationProvider undoes the start and resets the fix state.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.data.location.status.LocationEvent
import ru.aldera.hivetaxidriverapp.data.location.status.LocationStatus
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationProviderConnected
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationProviderRestart
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationStatus
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

/**
 * Отслеживает местоположение через GPS- или fused-провайдер и сообщает о его доступности.
 */
class LocationMonitorImpl(
    context: Context,
    bus: HiveBus,
) : LocationMonitor {

    /**
     * With no replay, a collector that subscribes late misses every event emitted before it.
     */
    internal val locationChannel = MutableSharedFlow<LocationEvent>(
        replay              = 0,
        extraBufferCapacity = Int.MAX_VALUE,          // unlimited buffer
        onBufferOverflow    = BufferOverflow.SUSPEND  // не дропаем события
    )

    private val appContext      = context
    private val hiveBus         = bus
    private val providersReceiver = LocationReceiver()
    private var locationJob: Job? = null
    private var provider: LocationProviderBase? = null
    private var fallbackProvider: NetworkLocationProvider? = null
    private var flowJob: Job? = null
    /**
     * 0 selects GPS, 2 alternates on each restart, and any other value selects fused. It is kept
     * between calls so that setPendingCheck(null) reuses it.
     */
    private var providerMode: Byte = 0
    /**
     * Counts calls to checkLocationLoop between full checks.
     */
    private var ticks: Int = 0
    private var timeoutJob: Job? = null
    private var lastBearing: Float?  = null
    internal var receiverJob: Job? = null
    private val scope         = CoroutineScope(Dispatchers.Default + SupervisorJob())
    internal val lastLocation  = AtomicReference<Location?>()            // filtered
    private val lastFix       = AtomicReference<LocationFix?>()
    /**
     * Set only from a provider's cached fix in setNetworkLocation, never from live updates.
     */
    private val lastRawLocation = AtomicReference<Location?>()            // любой attempt
    /**
     * Speed of the last accepted fix in metres per second, as Location reports it.
     */
    private val speedRef      = AtomicReference(0f)
    /**
     * A startTime of 0 means checkLocationLoop has not stamped a start yet; currentProviderType is
     * rewritten on every setPendingCheck.
     */
    private val locationStatus = AtomicReference(LocationStatus(0L, 0, 0, 0, 1))

    fun getLocationChannel(): MutableSharedFlow<LocationEvent> {
        return locationChannel
    }

    override fun getLastAcceptedPoint(): LocationFix? = lastFix.get()
    override fun getEvents(): SharedFlow<LocationEvent> = locationChannel

    /**
     * Below API 28 it reads the LOCATION_MODE setting, where any nonzero mode counts as on. From
     * 28 it asks LocationManager, and a missing manager counts as off.
     */
    override fun isRunning(): Boolean {
        return if (Build.VERSION.SDK_INT < 28) {
            Settings.Secure.getInt(appContext.contentResolver, Settings.Secure.LOCATION_MODE, 0) != 0
        } else {
            (appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                ?.isLocationEnabled == true
        }
    }

    override fun isLocationEnabled2(): Boolean {
        // Above API 28 the check is for background location permission; otherwise it is for fine
        // location.
        val perm = if (Build.VERSION.SDK_INT > 28)
            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
        else
            android.Manifest.permission.ACCESS_FINE_LOCATION

        return ContextCompat.checkSelfPermission(appContext, perm) ==
                PackageManager.PERMISSION_GRANTED
    }

    override fun distanceBetween(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Float {
        val result = FloatArray(1)
        // Location.distanceBetween writes the distance in metres into result[0].
        Location.distanceBetween(lat1, lng1, lat2, lng2, result)

        return result[0]
    }

    override fun stopLocationProvider() {
        // Unregistering a receiver that setPendingCheck never registered throws, so this call must
        // follow a start.
        appContext.unregisterReceiver(providersReceiver)

        provider?.stopUpdates()
        provider = null

        fallbackProvider?.stopUpdates()
        fallbackProvider = null

        receiverJob?.cancel()
        receiverJob = null
        timeoutJob?.cancel()
        timeoutJob = null

        // Cancels flowJob, any pending locationJob and every other coroutine of the scope, while
        // the SupervisorJob keeps the scope usable for a later setPendingCheck.
        scope.coroutineContext.cancelChildren()

        // locationStatus and providerMode are kept, so the timeout counters and the chosen mode
        // survive a stop.
        lastFix.set(null)
        lastLocation.set(null)
        lastRawLocation.set(null)
        speedRef.set(0f)
        ticks = 0
    }

    override fun getCurrentPoint(): LocationFix? {
        // Uses the raw cached point rather than the filtered one, so this can return a value
        // before any fix is accepted.
        val loc = lastRawLocation.get() ?: return null

        return toLocationPoint(loc)
    }

    override fun getCurrentLatLng(): LatLng? {
        val loc = lastLocation.get() ?: return null

        return LatLng(loc.latitude, loc.longitude)
    }

    override fun getProviderStatus(): Int {
        // Converts m/s to km/h after truncating: 12.9 m/s becomes 12, then 12 * 3600 / 1000 = 43.
        return ((speedRef.get().toInt()) * 3600) / 1000
    }

    override fun getLocationState(): LocationStatus {
        return locationStatus.get()
    }

    override fun getLastLocation(): Location? {
        return lastLocation.get()
    }


    override fun setPendingCheck(mode: Byte?) {

        // provider is null only on the first start or after a stop, which keeps the receiver from
        // being registered twice.
        if (provider == null) appContext.registerReceiver(providersReceiver, IntentFilter(
            LocationManager.PROVIDERS_CHANGED_ACTION
        ))

        // Until some provider has supplied a cached fix, a network source runs alongside the main
        // one. onLocationChanged stops it on the first accepted fix.
        if (lastRawLocation.get() == null && fallbackProvider == null) {
            fallbackProvider = NetworkLocationProvider(
                context     = appContext,
                providerConnectedCallback = ::setNetworkLocation,
                locationChangesCallback = ::onLocationChanged
            ).also { provider ->
                scope.launch(Dispatchers.Main) { provider.startUpdates() }
            }
        }

        if (mode != null) providerMode = mode

        var finalMode = providerMode
        if (finalMode == 2.toByte()) {
            // Mode 2 flips the last type. After GPS (0) it picks fused (1), and after anything
            // else it picks GPS. Each restart from checkLocationLoop passes null, so the two
            // alternate.
            finalMode = if (locationStatus.get().currentProviderType == 0.toByte()) 1 else 0
        }

        // Records the chosen type so that checkLocationLoop counts timeouts against it.
        locationStatus.get().apply {
            locationStatus.set(copy(currentProviderType = finalMode))
        }

        val concreteProvider: LocationProviderBase = when (finalMode) {
            0.toByte() -> GpsLocationSource(
                context                  = appContext,
                updateListener           = ::onLocationChanged,
                onProviderConnected      = ::setNetworkLocation
            )
            else -> FusedLocationProvider(
                context              = appContext,
                providerConnectedCallback  = ::setNetworkLocation,
                locationChangesCallback = ::onLocationChanged

            )
        }

        // Only a restart announces the change. The old source is stopped after the event and
        // before the new one starts, so the two do not run together.
        provider?.let {
            hiveBus.post(BusLocationProviderRestart(finalMode))
            locationChannel.tryEmit(LocationEvent.ProviderChangedEvent(finalMode))
            it.stopUpdates()
        }
        concreteProvider.startUpdates()
        provider = concreteProvider

        // The time-flow subscription is replaced so that repeated calls do not stack collectors of
        // checkLocationLoop.
        flowJob?.cancel()
        flowJob = null

        flowJob = TimeUtils.timeFlowView
            .onEach { checkLocationLoop() }
            .launchIn(scope)
    }

    private fun toLocationPoint(location: Location): LocationFix {
        return LocationFix(
            location.latitude,
            location.longitude,
            location.time,
            location.speed,
            location.bearing
        )
    }

    /**
     * With a previous bearing of 90 and a 2 m step, 90 is returned and kept. The first call has no
     * previous bearing, so it always uses bearingTo.
     */
    private fun getBearing(from: Location, to: Location): Float {
        val previousBearing = lastBearing
        var bearing = from.bearingTo(to)
        // при малом смещении направление не пересчитываем
        if (previousBearing != null && from.distanceTo(to) < 3f) {
            bearing = previousBearing
        }
        lastBearing = bearing
        return bearing
    }

    /**
     * Handles each provider's cached fix. The bus hears of the connection at once, while
     * lastRawLocation is written on an IO coroutine, so a read right after may still see the older
     * value.
     */
    private fun setNetworkLocation(location: Location?) {
        // A provider without a cached fix gives null, which keeps the raw point held.
        if (location == null) return
        hiveBus.post(BusLocationProviderConnected(location))
        scope.launch(Dispatchers.IO) {
            lastRawLocation.set(location)
        }
    }

    /**
     * Rejects null, a latitude or longitude of exactly 0, accuracy worse than 100 m, and a point
     * equal to the last accepted one. For example, an accuracy of 150 fails.
     */
    private fun isValidLocation(location: Location?): Boolean {
        var result = false

        if (location != null
            && location.latitude != 0.0
            && location.longitude != 0.0
            && location.accuracy <= 100f
            && location != lastLocation.get()
        ) {
            result = true
        }

        return result
    }

    private fun onLocationChanged(location: Location?) {
        // A newer update cancels the job of the previous one, so if that job is still suspended
        // its point may never be emitted.
        locationJob?.cancel()
        locationJob = scope.launch(Dispatchers.IO) {
            if (location == null || !isValidLocation(location)) return@launch

            // A fresh fix ends any pending availability notifications started by
            // checkLocationLoop.
            receiverJob?.cancel()
            receiverJob = null
            timeoutJob?.cancel()
            timeoutJob = null

            // The bearing written into the incoming Location replaces whatever the provider
            // reported.
            lastLocation.get()?.let { previous ->
                location.bearing = getBearing(previous, location)
            }
            speedRef.set(location.speed)
            lastLocation.set(location)
            lastFix.set(toLocationPoint(location))

            // The fallback was started on the main thread, so it is stopped there too.
            withContext(Dispatchers.Main) {
                fallbackProvider?.stopUpdates()
                fallbackProvider = null
            }

            // Emits after the stored state is updated, so collectors reading lastLocation see this
            // point.
            getLocationChannel().emit(LocationEvent.LocationChangedEvent(toLocationPoint(location)))
            hiveBus.post(BusLocationNewGood(location, toLocationPoint(location)))
        }
    }


    /**
     * Runs on each emission of TimeUtils.timeFlowView. Most calls only count. A full check either
     * confirms a fix at most 10,000 ms old or treats the source as timed out.
     */
    internal suspend fun checkLocationLoop() {

        val state = locationStatus.get()
        // Stamped once; stopLocationProvider does not reset it.
        if (state.startTime == 0L) {
            locationStatus.set(state.copy(startTime = System.currentTimeMillis()))
        }

        // полная проверка выполняется раз в 5 тиков
        if (ticks != 5) {
            ticks++
            return
        }

        ticks = 0

        // Check timeout (availability) of location provider.
        val location = lastLocation.get()
        // A fix 12,000 ms old fails this check and falls through to the timeout path.
        if (location != null && TimeUtils.getTimeMillis() - location.time <= 10_000L) {
            // Canceling timeout job because location is available.
            receiverJob?.cancel()
            receiverJob = null
            timeoutJob?.cancel()
            timeoutJob = null
            // The fresh-fix branch leaves ticks at 1, so the next full check comes after four
            // counting calls.
            ticks++
            return
        }

        // Each notification is sent once per outage, since its job stays set until a fresh fix or
        // a later successful check clears it.
        if (timeoutJob == null) {
            timeoutJob = scope.launch {
                hiveBus.post(BusLocationStatus(isRunning()))
            }
        }
        if (receiverJob == null) {
            receiverJob = scope.launch {
                getLocationChannel().emit(
                    if (isRunning()) LocationEvent.StartedEvent
                    else LocationEvent.StoppedEvent
                )
            }
        }
        // Drops the stale fix so that getCurrentLatLng and getLastLocation report nothing during
        // the outage.
        lastLocation.set(null)
        speedRef.set(0f)

        val newTotal   = state.errorGlobalTimeoutWorkGps + 1
        var newCurrent = state.errorGlobalTimeoutGps
        var newOther   = state.errorGlobalTimeoutGoogle
        // Timeouts of type 1 (fused) go to errorGlobalTimeoutGoogle and all others to
        // errorGlobalTimeoutGps; the total grows either way.
        if (state.currentProviderType == 1.toByte()) {
            newOther++
        } else {
            newCurrent++
        }

        locationStatus.set(
            state.copy(
                errorGlobalTimeoutWorkGps = newTotal,
                errorGlobalTimeoutGps     = newCurrent,
                errorGlobalTimeoutGoogle  = newOther
            )
        )

        locationChannel.emit(LocationEvent.BadLocationEvent)

        hiveBus.post(BusLocationNewBad())

        // The restart runs on Main, like the provider starts in setPendingCheck. Passing null
        // keeps providerMode, which for mode 2 switches the source.
        withContext(Dispatchers.Main) {
            // перезапускаем провайдер
            setPendingCheck(null)
        }

        ticks++
    }

    /**
     * Listens for PROVIDERS_CHANGED_ACTION while a provider is registered and republishes the
     * on/off state.
     */
    inner class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            scope.launch {
                val enabled = isRunning()

                hiveBus.post(BusLocationStatus(enabled))
                getLocationChannel().emit(
                    if (enabled) LocationEvent.StartedEvent
                    else LocationEvent.StoppedEvent
                )

                // Only a switch to off while a fix is held clears it and reports a bad location. A
                // switch to on waits for the next accepted fix.
                if (lastLocation.get() != null && !enabled) {
                    lastLocation.set(null)
                    hiveBus.post(BusLocationNewBad())
                    getLocationChannel().emit(LocationEvent.BadLocationEvent)
                }
            }
        }
    }
}
