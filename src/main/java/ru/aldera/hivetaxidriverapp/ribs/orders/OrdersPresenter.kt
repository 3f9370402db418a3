package ru.aldera.hivetaxidriverapp.ribs.orders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.geo.LocationFix
import ru.aldera.hivetaxidriverapp.ribs.orders.model.ConnectionStatus
import ru.aldera.hivetaxidriverapp.ribs.orders.model.MapInfo
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderPosition
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderSortType
import ru.aldera.hivetaxidriverapp.ribs.orders.model.StandInfo

/**
 * OrdersView reads this state, and OrdersRouter casts its viewModel to this type.
 */
interface OrdersPresenter : BaseViewModel {
    // список активных
    val activeOrders: List<OrderItem>
    // список предзаказов
    val preOrders: List<OrderItem>
    // список завершенных
    val finishedOrders: List<OrderItem>

    // Sort
    val sortTypeFlow: Flow<OrderSortType>
    // Позиция события в списке
    val sortIndexesFlow: Flow<Pair<Int, Int>>

    // Stands
    val standsStateFlow: Flow<MapInfo>
    val standInfoFlow: Flow<StandInfo>

    // order ONLINE
    val onlineStateFlow: StateFlow<Boolean>

    // вкладка
    val selectedPage: Int

    // состояния для каждой вкладки
    val pageStates: Array<Boolean>

    // назад
    fun goBack()

    /**
     * Change events for the active list, the pre-order list and removals, each as an
     * OrderPosition.
     */
    val currentOrdersEventsFlow: Flow<OrderPosition>
    val preOrdersEventsFlow: Flow<OrderPosition>
    val removedEventsFlow: Flow<OrderPosition>

    val connectionStatusFlow: Flow<ConnectionStatus>

    val locationPointsFlow: Flow<LocationFix>

    /**
     * Null while no location fix is available.
     */
    val currentLocation: LocationFix?

    val currentStatus: String?

    fun selectOrder(id: Long)

    val driverName: String

    fun showLoading()
    fun hideLoading()

    /**
     * Called by the view to request that the order lists be reloaded.
     */
    fun onRefresh()

    fun showCurrent()
}
