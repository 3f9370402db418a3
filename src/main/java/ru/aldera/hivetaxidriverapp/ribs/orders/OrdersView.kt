/*
 * Shows the driver's orders in a three-page pager (pending, active and finished, at indices 0, 1
 * and 2), with a map that can be opened over it. In onCreate it builds one OrdersAdapter per page,
 * creates the map, and subscribes to the presenter's flows. Each change to an order arrives as an
 * OrderPosition: row picks the page's adapter and column the item inside it. The handlers then
 * refresh that adapter, the tab badge, the map markers and the sort button. A shared fabEnabled
 * flag and the map container's visibility decide whether the sort button and filter chip may show,
 * and getSavedState and restoreState carry the page index and map state across recreation.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.hivetaxi.driver.severskcomfort.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.binding.ViewOrdersBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.orders.adapter.OrdersAdapter
import ru.aldera.hivetaxidriverapp.ribs.orders.adapter.OrdersPagerAdapter
import ru.aldera.hivetaxidriverapp.ribs.orders.model.ConnectionStatus
import ru.aldera.hivetaxidriverapp.ribs.orders.model.MapInfo
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderItem
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderPosition
import ru.aldera.hivetaxidriverapp.ribs.orders.model.OrderSortType
import ru.aldera.hivetaxidriverapp.ribs.orders.model.StandInfo
import ru.aldera.hivetaxidriverapp.utils.UiUtils
import ru.aldera.hivetaxidriverapp.utils.UiUtils.resolveThemeColor as getThemeColor

/**
 * The lint suppression is needed because the only constructor takes a binding and a presenter, so
 * the view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class OrdersView(
    viewBinding: ViewOrdersBinding,
    viewModel: OrdersPresenter,
    context: Context
) : BaseFrameLayout<ViewOrdersBinding, OrdersPresenter>(viewBinding, viewModel, context),
    View.OnClickListener,
    CommonMapView.OnMapReadyCallback2,
    CommonMapView.OnFreeOrderClickListener {

    // The tab listeners pass taps on to the presenter through this.
    internal val presenter: OrdersPresenter get() = viewModel
    internal val binding: ViewOrdersBinding get() = viewBinding

    /**
     * The pager adapter calls back with isLastPage. This only acts while page 0 is shown and has
     * pending orders: it hides the sort button at the end of that list and shows it again
     * otherwise, and records the choice in fabEnabled.
     */
    internal val pagerAdapter = OrdersPagerAdapter(viewModel.pageStates) { isLastPage ->
        val currentPage = viewBinding.vpViewOrders.currentItem
        if (currentPage == 0 && !viewModel.pendingOrders.isEmpty()) {
            if (isLastPage) {
                viewBinding.fabViewOrdersSort.hide()
                fabEnabled = false
            } else {
                viewBinding.fabViewOrdersSort.show()
                fabEnabled = true
            }
        }
    }
    /**
     * This is null until onCreate builds the map. Every map call goes through a null check, so
     * order events that arrive before then are skipped for the map.
     */
    private var mapView: CommonMapView? = null
    /**
     * Only selectFirstTab reads this flag, so returning to the first tab does not bring back a
     * sort button that the last-page callback hid.
     */
    private var fabEnabled = true
    /**
     * Holds the delayed page switch started in onStart. Each tab selector cancels it, so a tap by
     * the driver within the delay wins over the automatic switch.
     */
    private var resumeJob: Job? = null

    /**
     * Returns early if the map was never built. Markers for orders already pending are drawn
     * before the flows are observed, so map updates start only once the map can take them.
     * setCameraFollowing runs last so it covers those markers.
     */
    override fun onMapReady() {
        val newMap = this.mapView ?: return
        val firstLocation = viewModel.lastLocation

        // If a last location is known, the map is centered there before any markers are drawn.
        firstLocation?.let { newMap.showLocation(it) }

        for (markerInfo in viewModel.pendingOrders) {
            addMapMarker(markerInfo)
        }

        // The flows are subscribed here and not in onCreate, so stand zones and location updates
        // are only drawn onto a map that is ready.
        observe(viewModel.mapInfoFlow) { mapInfo ->
            if (mapInfo != null) updateMapMarkers(mapInfo)
        }

        observe(viewModel.locationFlow) { newLocation ->
            if (newLocation != null) newMap.showLocation(newLocation)
        }

        // The loading indicator is cleared only once the map has drawn its first content.
        viewModel.hideLoading()
        newMap.setCameraFollowing()
    }

    /**
     * Uses the same keys that restoreState reads. The map counts as open exactly when its
     * container is VISIBLE.
     */
    override fun getSavedState(): Bundle {
        val pageIndex = viewBinding.vpViewOrders.currentItem
        val isExpanded = viewBinding.mapContainer.visibility == View.VISIBLE

        return Bundle().apply {
            putInt(KEY_PAGE, pageIndex)
            putBoolean(KEY_MAP, isExpanded)
        }
    }

    override fun onFreeOrderClick(orderId: Long) {
        viewModel.selectOrder(orderId)
    }

    override fun onStart() {
        // Waits 700 ms and then moves to the page that matters. For example, if page 2 is shown
        // and there are 2 pending orders, it jumps to page 0. If page 0 is shown with no pending
        // orders but 5 finished ones, it jumps to page 2. In any other case the page stays.
        resumeJob = scope.launch {
            delay(700)

            when {
                viewBinding.vpViewOrders.currentItem == 2 && !viewModel.pendingOrders.isEmpty() -> {
                    viewBinding.vpViewOrders.currentItem = 0
                }

                viewBinding.vpViewOrders.currentItem == 0 && viewModel.pendingOrders.isEmpty() && !viewModel.finishedOrders.isEmpty() -> {
                    viewBinding.vpViewOrders.currentItem = 2
                }
            }
        }
    }

    override fun restoreState(savedState: Bundle?) {
        // With no bundle, the page comes from the presenter's selectedPage and the map stays
        // closed. With a bundle, a missing page key falls back to page 0.
        val targetPage = savedState?.getInt(KEY_PAGE, 0) ?: viewModel.selectedPage
        val shouldOpenMap = savedState?.getBoolean(KEY_MAP, false) ?: false

        // The jump is made without smooth scrolling, so no pages slide past on restore.
        viewBinding.vpViewOrders.setCurrentItem(targetPage, false)

        // toggleMap flips the container, which onCreate left GONE, so this one call opens the map.
        // It runs after 50 ms and not at once, which gives the layout a moment first.
        if (shouldOpenMap) {
            scope.launch {
                delay(50)
                toggleMap()
            }
        }
    }

    override fun onClick(view: View?) {
        // A click with a null view is ignored. The tab containers pass true so the pager moves to
        // the tapped page.
        when (view?.id ?: return) {
            R.id.iv_view_orders_map -> toggleMap()
            R.id.ll_stand_placement -> viewModel.onRefresh()
            R.id.fl_view_orders_filters -> viewModel.showLoading()
            R.id.fab_view_orders_sort -> viewModel.showEmptyState()

            R.id.fl_view_orders_tab_1 -> {
                selectFirstTab(areOrdersSelected = true)
            }

            R.id.fl_view_orders_tab_2 -> {
                selectSecondTab(areOrdersSelected = true)
            }

            R.id.fl_view_orders_tab_3 -> {
                selectThirdTab(areOrdersSelected = true)
            }
        }
    }

    /**
     * Метод-колбек RIB'а
     */
    override fun onCreate() {
        super.onCreate()

        viewBinding.tbViewOrders.setOnNavigateListener { viewModel.navigateBack() }

        // Adapter indices must match the pager pages and the badge indices used below: 0 is
        // pending, 1 is active and 2 is finished.
        val pendingAdapter = OrdersAdapter(OrdersViewTimeListener1(this))
        pendingAdapter.setItems(viewModel.pendingOrders)
        pagerAdapter.addAdapter(0, pendingAdapter)

        val activeAdapter = OrdersAdapter(OrdersViewTimeListener2(this))
        activeAdapter.setItems(viewModel.activeOrders)
        pagerAdapter.addAdapter(1, activeAdapter)

        val finishedAdapter = OrdersAdapter(OrdersViewTimeListener3(this))
        finishedAdapter.setItems(viewModel.finishedOrders)
        pagerAdapter.addAdapter(2, finishedAdapter)

        // The pager adapter is notified once, after all three adapters are added, and is only then
        // attached to the ViewPager2.
        pagerAdapter.notifyDataSetChanged()
        with(viewBinding.vpViewOrders) {
            adapter = pagerAdapter
            registerOnPageChangeCallback(OrdersPageChangeListener(this@OrdersView))
            // With a limit of 3, all three pages stay built, so updates reach adapters even on
            // pages that are not shown.
            offscreenPageLimit = 3
        }

        // Уменьшаем чувствительность свайпа пейджера, увеличивая порог касания его RecyclerView
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        // Both private fields are made accessible before reading them. If the slop was 8 px it
        // becomes 24 px, so a drag must travel three times as far before the pager takes it as a
        // swipe.
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(viewBinding.vpViewOrders) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        var touchSlop = touchSlopField.get(recyclerView) as Int
        touchSlop *= 3
        touchSlopField.set(recyclerView, touchSlop)

        // Badges start from the presenter's list sizes. Later changes come from the order
        // handlers.
        updateBadge(0, viewModel.pendingOrders.size)
        updateBadge(1, viewModel.activeOrders.size)
        updateBadge(2, viewModel.finishedOrders.size)

        val currentPage = viewBinding.vpViewOrders.currentItem
        // The button is shown only when page 0 is current and has orders. The check further down
        // hides it again when the list is empty.
        if (currentPage == 0 && !viewModel.pendingOrders.isEmpty()) {
            viewBinding.fabViewOrdersSort.show()
        }

        // Настройка карты
        val mapType = viewModel.driverName
        val mapBuilder = CommonMapView.Builder(mapType)
        // The builder's setup depends on the value of driverName: "OSM" and "Yandex" both get a
        // tile URL from currentStatus, and only "Yandex" also sets the custom title flag. Any
        // other value keeps the builder defaults.
        if (mapType == "OSM") {
            mapBuilder.setOsmTileUrl(viewModel.currentStatus)
        } else if (mapType == "Yandex") {
            mapBuilder.setOsmTileUrl(viewModel.currentStatus)
            mapBuilder.setHasCustomTitle(true)
        }
        viewModel.lastLocation?.let { firstLocation ->
            mapBuilder.setCameraPosition(firstLocation)
        }
        // Map readiness comes back through onMapReady, and taps on free orders through
        // onFreeOrderClick.
        mapBuilder.setOnMapReadyCallback(this)
        mapBuilder.setOnFreeOrderClickListener(this)
        val newMap = mapBuilder.build(context)
        mapView = newMap
        with(viewBinding.mapContainer) {
            addView(newMap, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // The map starts hidden under the pager. toggleMap relies on this starting state.
            visibility = View.GONE
        }

        // Подключаем наблюдателей
        observe(viewModel.orderAddedFlow) { orderInfo ->
            handleOrderAdded(orderInfo)
        }

        observe(viewModel.orderUpdatedFlow) { updatedOrder ->
            handleOrderUpdated(updatedOrder)
        }

        observe(viewModel.orderRemovedFlow) { removedOrder ->
            handleOrderRemoved(removedOrder)
        }

        // Each value is a pair of page index (first) and item position (second), used to redraw
        // one item.
        observe(viewModel.badgeCountFlow) { targetBadge ->
            notifyOrderChanged(targetBadge.first, targetBadge.second)
        }

        observe(viewModel.connectionStatusFlow) { newStatus ->
            updateFabVisibility(newStatus)
        }

        observe(viewModel.standInfoFlow) { stateInfo ->
            updateToolbar(stateInfo)
        }

        observe(viewModel.filterActiveFlow) { isFilterActive ->
            updateFilterColor(isFilterActive)
        }

        observe(viewModel.sortTypeFlow) { sortType ->
            updateSortIcon(sortType)
        }

        if (viewModel.pendingOrders.isEmpty()) {
            viewBinding.fabViewOrdersSort.hide()
        }
        // Click listeners are set last, after the adapters, the map and the flows are ready, so
        // onClick never sees a half-built view.
        viewBinding.fabViewOrdersSort.setOnClickListener(this)
        viewBinding.llStandPlacement.setOnClickListener(this)
        viewBinding.flViewOrdersTab3.setOnClickListener(this)
        viewBinding.flViewOrdersFilters.setOnClickListener(this)
        viewBinding.flViewOrdersTab1.setOnClickListener(this)
        viewBinding.flViewOrdersTab2.setOnClickListener(this)
        viewBinding.ivViewOrdersMap.setOnClickListener(this)
    }

    private fun handleOrderRemoved(orderInfo: OrderPosition) {
        // A row with no adapter is dropped without any update.
        val targetAdapter = pagerAdapter.getAdapterAt(orderInfo.row) ?: return

        if (orderInfo.column >= 0 && targetAdapter.itemCount >= orderInfo.column) {
            // Only positions from 0 up to itemCount are passed to notifyItemRemoved. Any other
            // position skips the list update, but the map and the badge are still updated.
            targetAdapter.notifyItemRemoved(orderInfo.column)
        }
        mapView?.setOrderTimer(orderInfo.item.id)
        // The badge uses the adapter's count after the removal. For example, 4 items minus the
        // removed one shows 3.
        updateBadge(orderInfo.row, targetAdapter.itemCount)

        // When a page becomes empty, the pager adapter is told through updatePlanAt. Emptying page
        // 0 also hides the sort button.
        if (targetAdapter.itemCount == 0) {
            pagerAdapter.updatePlanAt(orderInfo.row)

            if (orderInfo.row == 0) {
                viewBinding.fabViewOrdersSort.hide()
            }
        }
    }

    /**
     * Uses the same bounds rule as the removal and update handlers, and does nothing for a page
     * with no adapter.
     */
    private fun notifyOrderChanged(page: Int, position: Int) {
        val targetAdapter = pagerAdapter.getAdapterAt(page) ?: return

        if (position >= 0 && targetAdapter.itemCount >= position) {
            targetAdapter.notifyItemChanged(position)
        }
    }

    private fun handleOrderUpdated(orderInfo: OrderPosition) {
        val targetAdapter = pagerAdapter.getAdapterAt(orderInfo.row) ?: return

        if (orderInfo.column >= 0 && targetAdapter.itemCount >= orderInfo.column) {
            targetAdapter.notifyItemChanged(orderInfo.column)
        }

        mapView?.setOrderTimer(orderInfo.item.id)
        // The order's marker is set again after setOrderTimer, so the map reflects the updated
        // start address.
        addMapMarker(orderInfo.item)

        pagerAdapter.refreshItemAt(orderInfo.row)

        // The sort button comes back only for page-0 orders while page 0 is shown and the map is
        // closed. The map keeps the button hidden while it is open.
        if (orderInfo.row == 0 && viewBinding.vpViewOrders.currentItem == 0 && viewBinding.mapContainer.visibility != View.VISIBLE) {
            viewBinding.fabViewOrdersSort.show()
        }
    }

    private fun handleOrderAdded(orderInfo: OrderPosition) {
        val targetAdapter = pagerAdapter.getAdapterAt(orderInfo.row) ?: return

        // The adapter inserts the item at the given position and scrolls to it. Unlike removal and
        // update, this position is not checked against bounds here.
        targetAdapter.insertItemAndScroll(orderInfo.column)

        addMapMarker(orderInfo.item)
        // The badge takes the adapter's new count, so 2 items plus one added shows 3.
        updateBadge(orderInfo.row, targetAdapter.itemCount)
        pagerAdapter.refreshItemAt(orderInfo.row)

        if (orderInfo.row == 0 && viewBinding.vpViewOrders.currentItem == 0 && viewBinding.mapContainer.visibility != View.VISIBLE) {
            viewBinding.fabViewOrdersSort.show()
        }
    }

    /**
     * When areOrdersSelected is false, the pager is not moved. Only the tab colors, the sort
     * button, the map and the filter chip are brought in line with page 0.
     */
    internal fun selectFirstTab(areOrdersSelected: Boolean) {
        resumeJob?.cancel()

        // Theme colors are resolved on every call, so they follow the context's current theme.
        val activeColor = getThemeColor(context, R.attr.color_text_primary)
        val inactiveColor = getThemeColor(context, R.attr.color_text_disabled)

        if (areOrdersSelected) viewBinding.vpViewOrders.currentItem = 0

        viewBinding.ivViewOrdersTab1.setColorFilter(activeColor)
        viewBinding.tvViewOrdersBadge1.setTextColor(activeColor)

        viewBinding.ivViewOrdersTab2.setColorFilter(inactiveColor)
        viewBinding.tvViewOrdersBadge2.setTextColor(inactiveColor)

        viewBinding.ivViewOrdersTab3.setColorFilter(inactiveColor)
        viewBinding.tvViewOrdersBadge3.setTextColor(inactiveColor)

        // Both conditions must hold: there are pending orders, and the last-page callback has not
        // turned the button off.
        if (!viewModel.pendingOrders.isEmpty() && fabEnabled) {
            viewBinding.fabViewOrdersSort.show()
        }

        // Choosing any tab closes the map without the slide transition.
        viewBinding.mapContainer.visibility = View.GONE

        // A null filter state hides the chip. Both true and false show it, which matches
        // updateFilterColor.
        viewBinding.flViewOrdersFilters.visibility = if (viewModel.filterActiveFlow.value == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Active orders have no sort button or filter chip, so both are hidden whatever their state.
     */
    internal fun selectSecondTab(areOrdersSelected: Boolean) {
        resumeJob?.cancel()

        val activeColor = getThemeColor(context, R.attr.color_text_primary)
        val inactiveColor = getThemeColor(context, R.attr.color_text_disabled)

        if (areOrdersSelected) viewBinding.vpViewOrders.currentItem = 1

        viewBinding.ivViewOrdersTab1.setColorFilter(inactiveColor)
        viewBinding.tvViewOrdersBadge1.setTextColor(inactiveColor)

        viewBinding.ivViewOrdersTab2.setColorFilter(activeColor)
        viewBinding.tvViewOrdersBadge2.setTextColor(activeColor)

        viewBinding.ivViewOrdersTab3.setColorFilter(inactiveColor)
        viewBinding.tvViewOrdersBadge3.setTextColor(inactiveColor)

        viewBinding.fabViewOrdersSort.hide()

        viewBinding.mapContainer.visibility = View.GONE

        viewBinding.flViewOrdersFilters.visibility = View.GONE
    }

    /**
     * The finished tab hides the same controls as the active tab. The only difference is which
     * page gets the active color.
     */
    internal fun selectThirdTab(areOrdersSelected: Boolean) {
        resumeJob?.cancel()

        val activeColor = getThemeColor(context, R.attr.color_text_primary)
        val inactiveColor = getThemeColor(context, R.attr.color_text_disabled)

        if (areOrdersSelected) viewBinding.vpViewOrders.currentItem = 2

        viewBinding.ivViewOrdersTab1.setColorFilter(inactiveColor)
        viewBinding.tvViewOrdersBadge1.setTextColor(inactiveColor)

        viewBinding.ivViewOrdersTab2.setColorFilter(inactiveColor)
        viewBinding.tvViewOrdersBadge2.setTextColor(inactiveColor)

        viewBinding.ivViewOrdersTab3.setColorFilter(activeColor)
        viewBinding.tvViewOrdersBadge3.setTextColor(activeColor)

        viewBinding.fabViewOrdersSort.hide()

        viewBinding.mapContainer.visibility = View.GONE

        viewBinding.flViewOrdersFilters.visibility = View.GONE
    }

    /**
     * A null StandInfo restores the default title and hides the stand block. Otherwise the
     * subtitle is cleared and the queue and total are shown. For example, queue "3" and total "10"
     * read "3 | " followed by "10".
     */
    private fun updateToolbar(standInfo: StandInfo?) {
        if (standInfo == null) {
            viewBinding.tbViewOrders.setTitleRes(R.string.view_orders_toolbar_title)
            viewBinding.llStandPlacement.visibility = View.GONE
        } else {
            viewBinding.tbViewOrders.setSubtitle("")
            viewBinding.llStandPlacement.visibility = View.VISIBLE
            viewBinding.tvStandQueue.text = String.format("%s | ", standInfo.queue)
            viewBinding.tvStandTotal.text = standInfo.total
        }
    }

    /**
     * Синхронизация визуального состояния индикатора соединения водителя
     *
     * @param status Текущий статус соединения водителя
     */
    private fun updateFabVisibility(status: ConnectionStatus) {
        // Hide comes first, so any status other than GPS_ERROR or NETWORK_ERROR leaves the indicator in
        // its reset state.
        viewBinding.connectionState.hide()

        when (status) {
            // The argument to showError is 0 for GPS_ERROR and 1 for NETWORK_ERROR.
            ConnectionStatus.GPS_ERROR -> viewBinding.connectionState.showError(0)
            ConnectionStatus.NETWORK_ERROR -> viewBinding.connectionState.showError(1)
            else -> {}
        }
    }

    private fun updateMapMarkers(stands: MapInfo) {
        val currentMap = mapView ?: return

        // Every stand in the list is drawn as a zone, with its name, queue and active flag.
        for (stand in stands.standsList) {
            currentMap.drawZones(stand.coordinates, stand.standName, stand.standQueue, stand.isActive)
        }
        // The camera is set to follow again after each redraw.
        currentMap.setCameraFollowing()
    }

    private fun addMapMarker(orderInfo: OrderItem) {
        val currentMap = mapView ?: return
        // Orders without a start location get no marker. A missing address name falls back to a
        // default string.
        val location = orderInfo.startAddressLocation ?: return
        val address = orderInfo.startAddressName ?: context.getString(R.string.WS_o_a_adress_point_default)
        currentMap.addMarker(location, address, orderInfo.id)
    }

    private fun updateFilterColor(isFilterActive: Boolean?) {
        // The Boolean? holds three states: true gives a visible chip in the enabled color, false a
        // visible chip in the secondary text color, and null hides the chip.
        val filtersEnabled = isFilterActive == true

        when {
            filtersEnabled -> {
                viewBinding.flViewOrdersFilters.visibility = View.VISIBLE
                viewBinding.ivViewOrdersFilter.setColorFilter(
                    UiUtils.resolveThemeColor(
                        context,
                        R.attr.color_filter_enabled
                    )
                )
            }

            isFilterActive == false -> {
                viewBinding.flViewOrdersFilters.visibility = View.VISIBLE
                viewBinding.ivViewOrdersFilter.setColorFilter(
                    UiUtils.resolveThemeColor(
                        context,
                        R.attr.color_text_secondary
                    )
                )
            }

            else -> viewBinding.flViewOrdersFilters.visibility = View.GONE
        }
    }

    private fun updateBadge(tabIndex: Int, size: Int) {
        // Any index other than 0 or 1 goes to the third badge. For example, index 2, or even 7,
        // updates the finished tab.
        when (tabIndex) {
            0 -> viewBinding.tvViewOrdersBadge1.text = size.toString()
            1 -> viewBinding.tvViewOrdersBadge2.text = size.toString()
            else -> viewBinding.tvViewOrdersBadge3.text = size.toString()
        }
    }

    private fun updateSortIcon(sortType: OrderSortType) {
        // The when is used as an expression, so it must cover every OrderSortType. Adding a sort
        // type will not compile until it gets an icon here.
        val iconResId = when (sortType) {
            OrderSortType.DISTANCE -> R.drawable.ic_sort_by_distance
            OrderSortType.TIME_ASCENDING -> R.drawable.ic_sort_by_time_ascending
            OrderSortType.TIME_DESCENDING -> R.drawable.ic_sort_by_time_descending
        }

        viewBinding.fabViewOrdersSort.setImageDrawable(AppCompatResources.getDrawable(context, iconResId))
    }

    /**
     * Переключение видимости контейнера с картой
     */
    private fun toggleMap() {
        // The map button's icon always shows the view a tap will switch to: the map icon while the
        // list is shown, and the orders icon while the map is open.
        if (viewBinding.mapContainer.visibility == View.VISIBLE) {
            viewBinding.ivViewOrdersMap.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_dialog_order_info_map))

            // Any running transition on this layout is ended first, so quick repeated taps do not
            // stack slide animations.
            TransitionManager.endTransitions(this)

            val swipeDown = Slide(Gravity.TOP).apply { duration = 200 }
            TransitionManager.beginDelayedTransition(this, swipeDown)

            viewBinding.mapContainer.visibility = View.GONE

            val currentPage = viewBinding.vpViewOrders.currentItem

            // Closing the map brings the sort button back under the same page-0 rule used
            // elsewhere.
            if (currentPage == 0 && !viewModel.pendingOrders.isEmpty()) {
                viewBinding.fabViewOrdersSort.show()
            }

            // Off page 0, closing the map hides the filter chip again, because only the first tab
            // shows it.
            if (currentPage != 0 && viewModel.filterActiveFlow.value != null) {
                viewBinding.flViewOrdersFilters.visibility = View.GONE
            }
        } else {
            viewBinding.ivViewOrdersMap.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_orders_tab))

            TransitionManager.endTransitions(this)

            val swipeUp = Slide(Gravity.TOP).apply { duration = 200 }
            TransitionManager.beginDelayedTransition(this, swipeUp)

            viewBinding.mapContainer.visibility = View.VISIBLE
            // The sort button is hidden while the map is open. The order handlers check the map's
            // visibility, so they do not show it again.
            viewBinding.fabViewOrdersSort.hide()

            // When a filter state is set, the chip stays visible over the map on every page.
            if (viewModel.filterActiveFlow.value != null) {
                viewBinding.flViewOrdersFilters.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * These bundle keys are shared by getSavedState and restoreState and must stay the same in
         * both.
         */
        private const val KEY_PAGE = "currentPage"
        private const val KEY_MAP = "isMapOpen"
    }
}
