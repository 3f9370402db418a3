/*
 * Holds the data behind the order route screen. requestRoute sends the driver's last accepted
 * position, when known, followed by every order point that has coordinates as one
 * WSAddressGetRoute request. The reply arrives later as a bus event, is turned into an OrderRoute
 * and is pushed to routeStateFlow, while location events from the bus feed locationStateFlow. Bus
 * events reach this class only between onEnter and cancelScope. A removed or missing order, or a
 * route that cannot be calculated, leads back through the router.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.SettingsDriver
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusRouteCannotBeCalculated
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.orderroute.model.OrderRoute
import ru.aldera.hivetaxidriverapp.utils.TimeUtils

class OrderRouteInteractor(
	private val orderId: Long,
	private val bus: HiveBus,
	private val driverData: DriverState,
	private val config: RemoteConfig,
	private val locationMonitor: LocationMonitor,
	private val settingsDriver: SettingsDriver,
	private val centralLoginHelper: CentralLoginHelper
): BaseController(), OrderRoutePresenter {

	private val routeStateFlow = MutableStateFlow<OrderRoute?>(null)
	override val routeState: Flow<OrderRoute?>
		get() = routeStateFlow

	private val locationStateFlow = MutableStateFlow<LocationFix?>(null)
	override val locationState: Flow<LocationFix?>
		get() = locationStateFlow

	/**
	 * The "OSM" map uses the OSM tiles URL; any other map name gets the 2GIS tiles URL.
	 */
	override val tilesUrl: String?
	get() = if (settingsDriver.selectedMapName == "OSM") {
		centralLoginHelper.osmTilesUrl
	} else {
		centralLoginHelper.get2GisTilesUrl()
	}

	/**
	 * Prefers the last accepted point and falls back to the current point; null when neither is
	 * known.
	 */
	override val currentLocation: LocationFix?
	get() = locationMonitor.lastAcceptedPoint ?: locationMonitor.currentPoint

	override val mapName: String
	get() = settingsDriver.selectedMapName

	// Set when the route request starts at the driver's position
	private var routeRequested = false

	override fun requestRoute() {
		val order = driverData.orderFlags[orderId] ?: run {
			getRouter<OrderRouteRouter>().navigateBack()
			return
		}

		val points = mutableListOf<GpsPosition>()
		// Reset on each request so a true value left from an earlier request cannot strip the
		// first segment when no position is known now.
		routeRequested = false

		// The driver's position goes first, so the first returned segment is the leg from the
		// driver to the order.
		locationMonitor.lastAcceptedPoint?.let {
			routeRequested = true
			points.add(GpsPosition(it.latitude, it.longitude))
		}

		// Appends to the same list after the driver point, skipping points without latLng; a known
		// driver plus three order points, one lacking coordinates, sends three positions.
		order.points.mapNotNullTo(points) {
			val latLng = it.latLng ?: return@mapNotNullTo null
			GpsPosition(latLng.latitude, latLng.longitude)
		}

		WSAddressGetRoute.request(points)
	}

	override fun closeRoute() {
		getRouter<OrderRouteRouter>().navigateBack()
	}

	override fun onEnter() {
		bus.register(this)
	}

	override fun cancelScope() {
		bus.unregister(this)
		super.cancelScope()
	}

	@Subscribe
	fun onBusLocationNewGood(event: BusLocationNewGood) {
		// Compares against the value read just before, so the new fix replaces the old one unless
		// another thread changed it in between, in which case this update is dropped.
		locationStateFlow.compareAndSet(locationStateFlow.value, event.locationPoint)
	}

	@Subscribe
	fun onBusOrderRemoved(event: BusOrderRemoved) {
		if (event.orderId == orderId) {
			getRouter<OrderRouteRouter>().navigateBack()
		}
	}

	@Subscribe
	fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
		val order = driverData.orderFlags[orderId] ?: run {
			getRouter<OrderRouteRouter>().navigateBack()
			return
		}
		// Copied into a mutable list so the driver leg can be removed below; an empty result
		// leaves the previous route state as it was.
		val result = event.result.toMutableList()
		if (result.isNullOrEmpty()) return

		val confirmTime = order.distanceKmText
		// Travel times come from the distances (km) at the configured average speed. A null
		// distance gives a null string.
		val timeToTargetOrder = confirmTime?.let { TimeUtils.toTimeString(it.toDouble(), config.averageSpeed) }
		val arrivalTime = order.distanceText
		val timeToClientOrder = arrivalTime?.let { TimeUtils.toTimeString(it.toDouble(), config.averageSpeed) }

		// Points come as [longitude, latitude]
		var pathToTargetOrder: List<LatLng>? = null
		// The flag is read when the reply arrives, so it reflects the latest requestRoute call.
		if (routeRequested) {
			pathToTargetOrder = ArrayList<LatLng>().apply {
				result[0].points?.forEach {
					add(LatLng(it[1]!!, it[0]!!))
				}
			}
			result.removeAt(0)
		}

		// Remaining segments are joined in order; segments of 4 and 5 points give one 9-point
		// path. A segment with null points adds nothing, and no remaining segments gives null.
		val pathToClientOrder = result.takeIf { it.isNotEmpty() }?.flatMap { routeInfo ->
			routeInfo.points?.map { LatLng(it[1]!!, it[0]!!) } ?: mutableListOf()
		}

		// Null entries are dropped, but a pair can still hold a null name or position.
		val markers: List<Pair<String?, LatLng?>>? = order.points?.mapNotNull {
			it?.run { addressName to latLng }
		}

		val model = OrderRoute(
			timeToTargetOrder,
			confirmTime,
			timeToClientOrder,
			arrivalTime,
			pathToTargetOrder,
			pathToClientOrder,
			markers
		)

		routeStateFlow.value = model
	}

	@Subscribe
	fun onBusRouteCannotBeCalculated(event: BusRouteCannotBeCalculated) {
		// Shows the server message, then leaves the screen.
		Toast.makeText(Navigation.getContext(), event.message, Toast.LENGTH_SHORT).show()
		getRouter<OrderRouteRouter>().navigateBack()
	}
}
