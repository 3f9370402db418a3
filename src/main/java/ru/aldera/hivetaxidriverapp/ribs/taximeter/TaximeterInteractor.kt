/*
 * Declares what a taximeter screen controller must provide. It is both a BaseController and a
 * BaseViewModel. It exposes flows for the order id, the connection status, two refresh signals and
 * the chat-joined state. It also offers yes/no checks on network, location and chat, plus actions
 * that navigate or act on the bound order or on an order id passed in.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

import kotlinx.coroutines.flow.Flow

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.taximeter.status.ConnectionStatus

abstract class TaximeterInteractor : BaseController(), BaseViewModel {
    abstract val orderIdFlow: Flow<Long>
    abstract val networkState: Flow<ConnectionStatus>
    abstract val refreshTrigger: Flow<Any?>
    abstract val ordersRefreshEvents: Flow<Any?>
    abstract val chatJoinedFlow: Flow<Boolean>

    abstract fun getOrderId(): Long

    abstract fun requestLocationSettings()
    abstract fun showIdleNotAvailableDialog()
    abstract fun dismissTaximeter()

    abstract fun isNetworkError(): Boolean
    abstract fun isLocationReady(): Boolean
    abstract fun isChatAvailable(): Boolean

    abstract fun toggleOrdersDischarging()
    abstract fun navigateToTaximeter()
    abstract fun openOrderDetails()
    abstract fun openOrderRoute(orderId: Long)
    abstract fun openChatIfJoined()
    abstract fun showOrderInfo(orderId: Long)
    abstract fun showConfigScreen()
    abstract fun updateOrderStatus(orderId: Long, autoStart: Boolean)
    abstract fun hideOrder(orderId: Long)
    abstract fun loadChatUrl()
}
