package ru.aldera.hivetaxidriverapp.ribs.taximeter

import kotlinx.coroutines.flow.Flow

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.taximeter.status.ConnectionStatus

/**
 * Contract for the taximeter screen: state is exposed as flows and user actions are routed through
 * these calls. Every call after the flows is bound to the order id the screen was created with.
 */
interface TaximeterInteractor : BaseViewModel {
    val orderIdFlow: Flow<Long>
    val networkState: Flow<ConnectionStatus>
    val refreshTrigger: Flow<Any?>
    val ordersRefreshEvents: Flow<Any?>
    val chatJoinedFlow: Flow<Boolean>

    /**
     * Returns the order id the screen was created with.
     */
    fun getOrderId(): Long

    fun requestLocationSettings()
    fun showIdleNotAvailableDialog()
    fun dismissTaximeter()

    fun isNetworkError(): Boolean
    fun isLocationReady(): Boolean
    fun isChatAvailable(): Boolean

    fun toggleOrdersDischarging()
    fun navigateToTaximeter()
    fun openOrderDetails()
    fun openOrderRoute(orderId: Long)
    fun openChatIfJoined()
    fun showOrderInfo(orderId: Long)
    fun showConfigScreen()
    fun updateOrderStatus(orderId: Long, autoStart: Boolean)
    fun hideOrder(orderId: Long)
    fun loadChatUrl()
}
