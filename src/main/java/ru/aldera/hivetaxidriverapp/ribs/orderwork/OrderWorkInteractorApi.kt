/*
 * Declares what the order-work screen's view model offers. It gives live streams (timer, location
 * fixes, chat join state, route parts, order updates, GPS status), snapshot reads, availability
 * checks, and callbacks for the user's actions. It extends BaseViewModel.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.location.Location
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.orderwork.status.ConnectionStatus

interface OrderWorkInteractorApi : BaseViewModel {

    val order: Order?
    val timer: Flow<Long>

    val currentLocationState: Flow<LocationFix?>
    val chatJoinedFlow: Flow<Boolean>
    /**
     * Emits null as well as lists, so collectors must handle a missing route separately from an
     * empty one.
     */
    val routeParts: Flow<ArrayList<WS_RoutePartInfo>?>
    val orderUpdates: Flow<Order>
    val gpsState: Flow<ConnectionStatus>
    val lastLocation: Flow<Location?>

    /**
     * This is a one-off read with no change notifications, unlike the location flows above.
     */
    val displayLocation: LocationFix?

    val selectedMapName: String
    val tilesUrl: String?

    val chatUrl: String

    fun hasLocation(): Boolean
    fun canDecline(): Boolean
    fun isChatAvailable(): Boolean
    fun isRouteEnabled(): Boolean
    fun isOrderChatAllowed(): Boolean

    fun getCurrentLocation(): LocationFix?

    fun requestRoute()

    fun onDeclineClick()
    fun onPrimaryAction()
    fun showOrderChat()
    fun showOrderDetails()
    fun navigateBack()

    fun startChat()
    fun showRoutePart()
}
