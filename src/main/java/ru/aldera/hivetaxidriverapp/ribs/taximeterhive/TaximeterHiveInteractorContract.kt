/*
 * Declares what the taximeter hive view can read and call for one order. It provides state streams
 * for connection status, location, refresh signals, chat state and clock ticks, plus navigation,
 * order and chat actions; TaximeterHiveInteractor implements it.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.status.ConnectionStatus

interface TaximeterHiveInteractorContract : BaseViewModel {
    val orderId: Long

    val gpsStatus: Flow<ConnectionStatus>
    val lastLocation: Flow<LocationFix?>
    val refreshTrigger: Flow<Any?>
    val isNetworkError: Boolean
    /**
     * Carries no useful payload; each emission only signals that the order list should be
     * refreshed.
     */
    val ordersRefresh: Flow<Any>

    fun getChatJoinedFlow(): Flow<Boolean>

    val ticks: Flow<Long>

    val currentScreen: TaximeterHiveComponent
    val isGpsAvailable: Boolean

    fun requestLocationSettings()
    fun onCloseClicked()
    /**
     * Nullable, so callers must handle a missing tile URL.
     */
    fun getTilesUrl(): String?
    fun getSelectedMapName(): String

    fun onBackPressed()
    fun openRide()

    fun openOrderMap(number: Long)

    fun openOrderPickup()
    fun openTariffMeter()
    fun openOrderAddress()
    fun declineOrder()
    fun finishOrder(orderId: Long, ride: OrderCost, other: OrderCost?)

    fun toggleOrdersDischarging()

    fun showChatForOrder(orderId: Long, showAddresses: Boolean)
    fun requestChat()
    fun isChatAvailable(): Boolean

    /**
     * Завершение заказа.
     */
    fun onOrderFinished()
}
