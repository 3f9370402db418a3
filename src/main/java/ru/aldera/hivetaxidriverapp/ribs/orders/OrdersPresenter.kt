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
    // список текущих
    val pendingOrders: List<OrderItem>
    // список предзаказов
    val activeOrders: List<OrderItem>
    // список моих
    val finishedOrders: List<OrderItem>

    // Sort
    val sortTypeFlow: Flow<OrderSortType>
    // Позиция события в списке
    val badgeCountFlow: Flow<Pair<Int, Int>>

    // Stands
    val mapInfoFlow: Flow<MapInfo?>
    val standInfoFlow: Flow<StandInfo?>

    // order ONLINE; null hides the indicator
    val filterActiveFlow: StateFlow<Boolean?>

    // вкладка
    val selectedPage: Int

    // состояния для каждой вкладки
    val pageStates: Array<Boolean>

    // назад
    fun navigateBack()

    /**
     * Added, changed and removed orders, each as an OrderPosition.
     */
    val orderAddedFlow: Flow<OrderPosition>
    val orderUpdatedFlow: Flow<OrderPosition>
    val orderRemovedFlow: Flow<OrderPosition>

    val connectionStatusFlow: Flow<ConnectionStatus>

    val locationFlow: Flow<LocationFix?>

    /**
     * Null while no location fix is available.
     */
    val lastLocation: LocationFix?

    // tile URL of the selected map
    val currentStatus: String?

    fun selectOrder(id: Long)

    // name of the selected map
    val driverName: String

    fun showLoading()
    fun hideLoading()

    /**
     * Called by the view when the stand bar is tapped.
     */
    fun onRefresh()

    fun showEmptyState()
}
