/*
 * Contract the view reads: flows to observe, map settings read once when the map is built, and
 * actions that start a route request or leave the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.orderroute.model.OrderRoute

interface OrderRoutePresenter : BaseViewModel {

	val routeState: Flow<OrderRoute?>

	fun requestRoute()
	fun closeRoute()

	val tilesUrl: String?

	val currentLocation: LocationFix?

	val mapName: String

	val locationState: Flow<LocationFix?>
}
