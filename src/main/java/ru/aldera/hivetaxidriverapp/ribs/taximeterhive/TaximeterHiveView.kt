/*
 * Runs the map screen for one order: countdowns, fare and ride figures, addresses, SMS and call
 * status icons, a route on an embedded map, and a menu of order actions. Every refresh looks the
 * order up again in DriverState's order list by the view model's orderId instead of keeping a
 * copy. Actions go out as websocket requests. Route results and order changes come back as HiveBus
 * events to the @Subscribe methods, and view model streams (ticks, GPS status, refresh and chat
 * flags) trigger the other redraws. onCreate must run first: it binds the views, builds the map,
 * starts the observers and registers on the bus last.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.severskcomfort.R
import com.squareup.otto.Subscribe
import java.util.Locale
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.binding.OrderWorkMapBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost
import ru.aldera.hivetaxidriverapp.data.DriverState
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSMethodOrdersDischarging
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.data.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.features.completion.OrderCompletionCallback
import ru.aldera.hivetaxidriverapp.features.completion.OrderCompletionChecker
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListInteractor
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.EditAddressListRouter
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.maps.models.AddressMarkerModel
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RouteModel
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.status.ConnectionStatus
import ru.aldera.hivetaxidriverapp.utils.TimeUtils
import ru.aldera.hivetaxidriverapp.utils.UiUtils
import ru.aldera.hivetaxidriverapp.utils.formatKm
import ru.aldera.hivetaxidriverapp.utils.isTablet

/**
 * Views inflated from XML need the (Context, AttributeSet) constructor. This one takes its binding
 * and view model through the constructor instead, so the lint check is suppressed. The class is
 * both the screen layout and the map's ready callback.
 */
@SuppressLint("ViewConstructor")
class TaximeterHiveView(
    viewBinding: OrderWorkMapBinding,
    viewModel: TaximeterHiveInteractorContract,
    context: Context
) : BaseFrameLayout<OrderWorkMapBinding, TaximeterHiveInteractorContract>(viewBinding, viewModel, context),
    CommonMapView.OnMapReadyCallback2 {

    /**
     * Stays null until onCreate builds the map and adds it to the map container. onMapReady
     * reaches it only through safe calls.
     */
    private var mapView: CommonMapView? = null
    /**
     * Time in milliseconds of the last idle press that actually set idle. onIdleClicked ignores
     * presses less than 3000 ms after it: with 10 000 stored, a press at 12 500 is dropped and one
     * at 13 000 goes through. Early returns in onIdleClicked do not update it.
     */
    private var lastIdleClickTime: Long = 0L
    
    /**
     * Each service comes from the application-wide component while the view is constructed.
     * App.component must already hold an AppComponent, or the cast throws ClassCastException.
     */
    private val apiProvider: ApiProvider = (App.component as AppComponent).apiProvider()
    /**
     * Holds the live order list (orderFlags) and the discharging and online flags that the
     * handlers below read on every call.
     */
    private val dataManager: DriverState = (App.component as AppComponent).driverState()
    private val preferences: RemoteConfig = (App.component as AppComponent).remoteConfig()

    init {
        (App.component as AppComponent).userSettings()
    }

    private val locationProvider: LocationMonitor = (App.component as AppComponent).locationMonitor()
    private val storage: SoundPlayer = (App.component as AppComponent).soundPlayer()
    private val bus: HiveBus = (App.component as AppComponent).hiveBus()

    @BindView(R.id.toolbar_fragment_taximetr_hive)
    lateinit var mToolbar: Toolbar
    
    @BindView(R.id.iv_fragment_taximetr_hive_call_status)
    lateinit var mStatCall: ImageView
    
    @BindView(R.id.iv_fragment_taximetr_hive_sms_status)
    lateinit var mStatSms: ImageView
    
    @BindView(R.id.tv_fragment_taximetr_hive_status_title)
    lateinit var mWorkHeaderUp: TextView
    
    @BindView(R.id.tv_fragment_taximetr_hive_status_subtitle)
    lateinit var mWorkHeader: TextView

    /**
     * Hidden or switched to an error state by the gpsStatus observer in onCreate.
     */
    @BindView(R.id.iv_fragment_order_work_map_gps)
    lateinit var vConnectionState: ConnectionStateView

    @BindView(R.id.owm_address)
    lateinit var vAddress: TextView

    @BindView(R.id.fl_view_taximeter_hive_chat_icon_layout)
    lateinit var chatButtonFrameLayout: FrameLayout

    @BindView(R.id.iv_view_taximeter_hive_chat_badge)
    lateinit var chatBadgeImageView: AppCompatImageView

    /**
     * Shown by updateWorkStatus only while findOtherWaitingOrder returns an order; tapping it
     * opens that order's screen.
     */
    @BindView(R.id.owm_rel_placement)

    lateinit var vReleaseOrderPlacement: View
    @BindView(R.id.owm_rel_adress_start)

    lateinit var vReleaseOrderAddress: TextView

    @BindView(R.id.owm_button_delay)
    lateinit var vDelay: View

    /**
     * Visible only in the final branch of updateWorkStatus. Its background, icon and time text
     * come from updateIdleButton.
     */
    @BindView(R.id.owm_button_idle)
    lateinit var vIdleButton: View

    @BindView(R.id.owm_button_idle_icon)
    lateinit var vIdleIcon: ImageView
    
    @BindView(R.id.owm_button_idle_time)
    lateinit var vIdleTime: TextView

    @BindView(R.id.owm_ride_dist)
    lateinit var vRideDist: TextView

    @BindView(R.id.owm_ride_time)
    lateinit var vRideTime: TextView

    @BindView(R.id.owm_ride_speed)
    lateinit var vRideSpeed: TextView

    /**
     * The menu is open when this is VISIBLE. handleBackPressed closes it, and the menu actions
     * hide it before acting.
     */
    @BindView(R.id.owm_menu)
    lateinit var vMenu: View

    /**
     * Text colour and icon are set by updateRelButtonStyle from the discharging config and online
     * state.
     */
    @BindView(R.id.owm_menu_rel)
    lateinit var vMenuRel: TextView

    @BindView(R.id.owm_menu_ride_items)
    lateinit var vMenuRideItems: View

    @BindView(R.id.owm_menu_action)
    lateinit var vMenuActionButton: TextView

    @BindView(R.id.owm_menu_cancel_order)
    lateinit var vMenuCancelButton: TextView

    @BindView(R.id.owm_address_type)
    lateinit var vAddressType: TextView

    @BindView(R.id.linear_layout_fragment_taximetr_hive_status_indicators)
    lateinit var mStatIndicators: View

    /**
     * Visible exactly when the order is cashless; set in updateAddress.
     */
    @BindView(R.id.cont_name_disallow_contractor)
    lateinit var disallowContractor: LinearLayout

    /**
     * Read from the view model on every access, so each lookup uses whatever id the view model
     * holds at that moment.
     */
    private val orderId: Long
        get() = viewModel.orderId

    @Synchronized
    private fun findOtherWaitingOrder(currentOrderId: Long): Order? {
        for (order in dataManager.orderFlags.getOrders()) {
            if (order.number != currentOrderId && order.orderType == 2) {
                return order
            }
        }
        return null
    }

    /**
     * Three styles: no discharging config gives the disabled colour and no icon; config while
     * online gives the error colour with the delete icon; config while offline gives the success
     * colour with the done icon. Runs once in onCreate and again on each ordersRefresh emission.
     */
    private fun updateRelButtonStyle() {
        if (dataManager.ordersDischargingConfig != null) {
            if (dataManager.isOnline) {
                val color = UiUtils.resolveThemeColor(context, R.attr.color_error)
                vMenuRel.setTextColor(color)
                vMenuRel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_delete, 0, 0, 0)
            } else {
                val color = UiUtils.resolveThemeColor(context, R.attr.color_success)
                vMenuRel.setTextColor(color)
                vMenuRel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done, 0, 0, 0)
            }
        } else {
            val color = UiUtils.resolveThemeColor(context, R.attr.color_text_disabled)
            vMenuRel.setTextColor(color)
            vMenuRel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Builds the route request. The driver's last location comes first, unless the order has
     * orderType 4 or there is no fix, then every order point that has a latLng. Points without one
     * are skipped. A non-type-4 order with a fix and three points, one lacking coordinates, sends
     * three positions. The answer arrives later through onBusResultWSAddressGetRoute. Nothing is
     * sent if the order is not found.
     */
    private fun requestRoute() {
        val order = dataManager.orderFlags.findOrder(this.orderId)
        if (order != null) {
            val positions = ArrayList<GpsPosition>()
            if (order.orderType != 4) {
                val location = locationProvider.getLastLocation()
                if (location != null) {
                    positions.add(GpsPosition(location.latitude, location.longitude))
                }
            }
            for (orderAddress in order.points) {
                val point = orderAddress.latLng ?: continue
                positions.add(GpsPosition(point.latitude, point.longitude))
            }
            WSAddressGetRoute.request(positions)
        }
    }

    private fun setCallIcon(i: Int) {
        mStatCall.setImageResource(i)
    }

    private fun setSmsIcon(i: Int) {
        mStatSms.setImageResource(i)
    }

    private fun setWorkHeaderText(charSequence: CharSequence) {
        mWorkHeader.text = charSequence
    }

    private fun setWorkHeaderColor(i: Int) {
        mWorkHeader.setTextColor(i)
    }

    private fun setWorkHeaderUpColor(i: Int) {
        mWorkHeaderUp.setTextColor(i)
    }

    // Closes the menu first if it is open, otherwise passes the back action on
    fun handleBackPressed() {
        if (vMenu.visibility == View.VISIBLE) {
            vMenu.visibility = View.GONE
            return
        }
        viewModel.onBackPressed()
    }

    /**
     * Called by CommonMapView through the callback set in onCreate. The route is requested only
     * from here and after route edits, so no route layers are drawn before the map is ready.
     */
    override fun onMapReady() {
        requestRoute()
        val lastAcceptedPoint = locationProvider.getLastAcceptedPoint()
        if (lastAcceptedPoint != null) {
            mapView?.showLocation(lastAcceptedPoint)
            mapView?.setCameraFollowing()
        }
        // Each new location emitted by the view model moves the shown position; null emissions are
        // ignored.
        observe(viewModel.lastLocation) { location ->
            if (location != null) {
                mapView?.showLocation(location)
            }
        }
    }

    /**
     * The menu closes before anything else, even when the order is missing. Network errors are
     * checked before GPS, so with both down only the network toast appears. Type 2 sends
     * WSOrderArrived only when the order is near its first point. Type 3 sends WSOrderUnderway and
     * plays the start sound. Type 4 runs the completion check. Any other type does nothing.
     */
    @OnClick(R.id.owm_menu_action)
    fun onActionClicked() {
        vMenu.visibility = View.GONE
        val order = dataManager.orderFlags.findOrder(orderId) ?: return
        if (viewModel.isNetworkError) {
            Toast.makeText(Navigation.getContext(), R.string.message_network_not_available, Toast.LENGTH_LONG).show()
            return
        }
        if (!viewModel.isGpsAvailable) {
            viewModel.requestLocationSettings()
            return
        }
        when (order.orderType) {
            2 -> {
                if (order.isNearFirstPoint()) {
                    WSOrderArrived.request(this.orderId)
                } else {
                    Toast.makeText(context, R.string.you_are_so_far, Toast.LENGTH_LONG).show()
                }
            }
            3 -> {
                WSOrderUnderway.request(this.orderId)
                storage.playStartRide()
            }
            4 -> {
                // A type 4 order without a tariff skips the completion check and closes the
                // screen.
                if (order.tariff == null) {
                    viewModel.onCloseClicked()
                    return
                }
                // The checker reports back through one of four callbacks. Allowed opens the chat
                // for the order with the confirmed flag, or closes the screen if that order has no
                // tariff. Discharging-off clears the local flag, tells the server and may finish
                // the order through requestRouteUpdate. Denied opens the tariff meter. No GPS
                // shows a toast.
                OrderCompletionChecker().check(object : OrderCompletionCallback {
                    override fun onCompletionAllowed(id: Long, confirmed: Boolean) {
                        // The order is looked up again by the id the checker passes back instead
                        // of reusing the order read before the check.
                        val completedOrder = dataManager.orderFlags.findOrder(id)
                        if (completedOrder?.tariff == null) {
                            viewModel.onCloseClicked()
                            return
                        }
                        viewModel.showChatForOrder(id, confirmed)
                    }

                    // The local flag is set before the request is sent, so updateRelButtonStyle
                    // and other readers see the new state without waiting for the server.
                    override fun onDisableDischarging() {
                        dataManager.setOrdersDischarging(false)
                        WSMethodOrdersDischarging.request(false)
                        requestRouteUpdate()
                    }

                    override fun onCompletionDenied() {
                        viewModel.openTariffMeter()
                    }

                    override fun onGpsNotAvailable() {
                        Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
                    }
                }, this.orderId)
            }
        }
    }

    /**
     * Comes after a WSOrderEditRoute request, for example one sent from onEditRoute. Events
     * carrying an error are ignored. If the order has gone, the screen closes. requestRoute runs
     * in both cases, and when the order is gone it finds nothing and sends no request.
     */
    @Subscribe
    fun onBusOrderEditRoute(busOrderEditRoute: BusOrderEditRoute) {
        if (busOrderEditRoute.error != null) {
            return
        }
        val order = dataManager.orderFlags.findOrder(this.orderId)
        if (order == null) {
            viewModel.onCloseClicked()
        } else {
            val point = order.points[order.points.size - 1].addressPoint
            if (point != null) {
                point.point?.let { gpsPosition ->
                    val longitude = gpsPosition.coordinates[0].toDouble()
                    val latitude = gpsPosition.coordinates[1].toDouble()
                    val location = locationProvider.getLastLocation()
                    if (location != null) {
                        val results = FloatArray(1)
                        Location.distanceBetween(
                            latitude, longitude, location.latitude, location.longitude, results
                        )
                        val distance = results[0]
                    }
                }
            }
        }
        requestRoute()
    }

    /**
     * Works on a copy of the event's segment list, so removing the first segment does not touch
     * the event. An empty list or a missing order makes this handler return without changing the
     * map. For a type 2 order with three segments, segment 0 gets its own button_primary layer and
     * segments 1 and 2 are joined into one bg_blak layer. For type 4 every segment goes into the
     * bg_blak layer.
     */
    @Subscribe
    fun onBusResultWSAddressGetRoute(busResultWSAddressGetRoute: BusResultWSAddressGetRoute) {
        val result = busResultWSAddressGetRoute.result.toMutableList()
        val order = dataManager.orderFlags.findOrder(this.orderId)
        if (result == null || result.size == 0 || order == null) {
            return
        }
        val routePoints = ArrayList<LatLng>()
        if (order.orderType != 4) {
            result[0].points?.let {
                for (v in it) {
                    // Each route point is a pair with longitude at index 0 and latitude at index
                    // 1, swapped here into LatLng order.
                    routePoints.add(LatLng(v[1], v[0]))
                }
            }
            // mapView is always set when bus events arrive, because onCreate assigns it before
            // calling bus.register.
            mapView!!.applyMapLayer(RouteModel(routePoints, R.color.button_primary))
            // A copy of the bus event's list is changed here. Segment 0 runs from the driver's
            // position to the first point (see requestRoute), so it is drawn on its own in
            // button_primary. It is then dropped so the loop below joins only the remaining
            // segments into one bg_blak layer. routePoints is cleared so it can be reused.
            result.removeAt(0)
            routePoints.clear()
        }
        for (routePartInfo in result) {
            routePartInfo.points?.let {
                for (v in it) {
                    routePoints.add(LatLng(v[1], v[0]))
                }
            }
        }
        mapView!!.applyMapLayer(RouteModel(routePoints, R.color.bg_blak))
        // One marker per order point that has coordinates, in the order of the points.
        val markers = ArrayList<AddressMarkerModel>()
        for (orderAddress in order.points) {
            if (orderAddress != null && orderAddress.latLng != null) {
                var addressName = orderAddress.streetAddress
                // A null or empty street address is replaced by the placeholder string, so every
                // marker gets a label.
                if (addressName == null || addressName.isEmpty()) {
                    addressName = resources.getString(R.string.navi_null_adress_value)
                }
                markers.add(AddressMarkerModel(addressName, orderAddress.latLng!!))
            }
        }
        mapView!!.drawRoutes(markers)
        // After the layers are drawn, the driver's last accepted point is shown if there is one,
        // and the camera then follows.
        val lastAcceptedPoint = locationProvider.getLastAcceptedPoint()
        if (lastAcceptedPoint != null) {
            mapView!!.showLocation(lastAcceptedPoint)
        }
        mapView!!.setCameraFollowing()
    }

    /**
     * Updates for other orders are ignored. Only the status icons and the address are redrawn
     * here; timers and the fare wait for the next tick.
     */
    @Subscribe
    fun onBusUpdateOrder(busOrderUpdated: BusOrderUpdated) {
        if (busOrderUpdated.order.number == this.orderId) {
            updateStatusIndicators()
            updateAddress()
        }
    }

    /**
     * The cancel entry is shown only when onMenuClicked finds cancelling allowed. A network error
     * blocks the decline with a toast.
     */
    @OnClick(R.id.owm_menu_cancel_order)
    fun onCancelOrderClicked() {
        vMenu.visibility = View.GONE
        if (viewModel.isNetworkError) {
            Toast.makeText(Navigation.getContext(), R.string.message_network_not_available, Toast.LENGTH_LONG).show()
            return
        }
        viewModel.declineOrder()
    }


    /**
     * ButterKnife.bind has to come before any bound field is used. The bus is registered last,
     * after mapView exists, so route results always find a map to draw on.
     */
    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)

        // The chat button starts visible only when chat is available. The chat observer below can
        // show it later when there is an unread message, and nothing here hides it again.
        chatButtonFrameLayout.visibility = if (viewModel.isChatAvailable()) View.VISIBLE else View.GONE
        chatButtonFrameLayout.setOnClickListener { viewModel.requestChat() }


        mWorkHeaderUp.gravity = Gravity.CENTER
        mWorkHeader.gravity = Gravity.CENTER
        mWorkHeader.typeface = Typeface.DEFAULT_BOLD
        mToolbar.setListener(ToolbarClickListener(this))
        // Tapping the phone container opens the order's address screen.
        viewBinding.phoneContainer.setOnClickListener { viewModel.openOrderAddress() }

        updateStatusIndicators()
        updateAddress()
        // On tablets the map and address container is made as tall as the full screen height in
        // pixels plus the _90sdp dimension. For example, a 1920 px screen and a 180 px dimension
        // give 2120 px.
        if (isTablet(this)) {
            val cl = viewBinding.mapAddressContainer
            val lpmes = cl.layoutParams
            val Mw = Resources.getSystem().displayMetrics.heightPixels
            val Dp = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._90sdp)
            val PlusDp = Mw + Dp
            lpmes.height = PlusDp
            cl.layoutParams = lpmes
        }
        // Both map names matched here get the tile URL from the view model, and only the second
        // one also gets a custom title. Any other name gets neither. Every map is built in
        // navigation mode with this view as its ready callback.
        val mapName = viewModel.getSelectedMapName()
        mapView = CommonMapView.Builder(mapName).apply {
            if (mapName == "OSM")
                setOsmTileUrl(viewModel.getTilesUrl())
            else if (mapName == "Yandex") {
                setOsmTileUrl(viewModel.getTilesUrl())
                setHasCustomTitle(true)
            }

            setNavigationMode(true)
            setOnMapReadyCallback(this@TaximeterHiveView)
        }.build(context).also { view ->
            val flMap = findViewById<FrameLayout>(R.id.owm_mapadress_cont_maps)!!
            flMap.addView(
                view,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        updateRelButtonStyle()
        observe(viewModel.ordersRefresh) { _ ->
            updateRelButtonStyle()
        }
        // Each status first hides the connection view. The two error statuses then show an error,
        // passing 0 for the GPS error and 1 for the network error. Any other value leaves the view
        // as it is.
        observe(viewModel.gpsStatus) { connectionStatus ->
            when (connectionStatus) {
                ConnectionStatus.GPS_OK -> {
                    vConnectionState.hide()
                }
                ConnectionStatus.GPS_ERROR -> {
                    vConnectionState.hide()
                    vConnectionState.showError(0)
                }
                ConnectionStatus.NETWORK_OK -> {
                    vConnectionState.hide()
                }
                ConnectionStatus.NETWORK_ERROR -> {
                    vConnectionState.hide()
                    vConnectionState.showError(1)
                }
                else -> {
                    //do nothing
                }
            }
        }
        // Countdowns, fare, ride time, distance and speed change only when a tick arrives.
        observe(viewModel.ticks) { _ -> updateWorkStatus() }
        // After an address validation the ready cost goes on to the finish screen.
        observe(viewModel.refreshTrigger) { order -> if(order != null) requestRouteUpdate() }
        
        // hasUnread both shows a hidden chat button and toggles the badge. A false value hides
        // only the badge.
        observe(viewModel.getChatJoinedFlow()) { hasUnread ->
            // Show chat button if there's a message
            if (hasUnread && chatButtonFrameLayout.visibility == View.GONE) {
                chatButtonFrameLayout.visibility = View.VISIBLE
            }
            // Show badge on chat button
            chatBadgeImageView.visibility = if (hasUnread) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        
        bus.register(this)
    }

    @OnClick(R.id.owm_button_delay)
    fun onDelayClicked() {
        viewModel.openOrderPickup()
    }

    /**
     * Unregistering here pairs with bus.register in onCreate and stops a detached view from
     * getting bus events.
     */
    override fun onDetachedFromWindow() {
        bus.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Opens the address list editor for this order. The editable flag comes from remote config and
     * the addresses come from the order's route, which must be an ArrayList or the cast throws.
     * The interactor is given its router and entered before the router is pushed. Saving sends
     * WSOrderEditRoute with the edited list and then removes the editor, and the server reply
     * reaches onBusOrderEditRoute. Closing only removes the editor.
     */
    @OnClick(R.id.owm_menu_rel)
    fun onEditRoute() {
        val order = dataManager.orderFlags.findOrder(orderId)
        if (order != null) {
            val nav = Navigation
            val builder = viewModel.currentScreen
            val isModifyPickupAllowed = preferences.isModifyPickupAllowed()
            val route = order.route.route as ArrayList<WS_Address>
            val callback = object : EditAddressListInteractor.OnEditAddressCallback {
                override fun onClose() {
                    Navigation.removeRouter(EditAddressListRouter::class.simpleName!!)
                }

                override fun onAddressesSaved(editedAddressesList: ArrayList<WS_Address>) {
                    WSOrderEditRoute.request(this@TaximeterHiveView.orderId, editedAddressesList)
                    Navigation.removeRouter(EditAddressListRouter::class.simpleName!!)
                }
            }
            val component = builder.editAddressListBuilder()
                .setEditable(isModifyPickupAllowed)
                .setAddresses(route)
                .setCallback(callback)
                .build()
            val router = EditAddressListRouter(component)
            (router.getInteractor() as EditAddressListInteractor).also {
                it.withRouter(router)
                it.onEnter()
            }

            nav.push(router)
        }
    }

    /**
     * Hides the menu and leaves the discharging toggle to the view model.
     */
    @OnClick(R.id.owm_button_exempt)
    fun onExemptClicked() {
        vMenu.visibility = View.GONE
        viewModel.toggleOrdersDischarging()
    }

    @OnClick(R.id.owm_button_hide_navigation)
    fun onHideNavigationClick() {
        viewModel.onOrderFinished()
    }

    /**
     * Nothing happens during the 3000 ms guard, when the order is missing, or when the cost or its
     * freeTime is missing. A positive freeTime opens the order map with that value instead of
     * setting idle, and the guard time is not updated. Otherwise idle is switched on for the
     * registry entries keyed by the order title and by the container id, each only if present, and
     * the press time is stored.
     */
    @OnClick(R.id.owm_button_idle)
    fun onIdleClicked() {
        val pressTime = System.currentTimeMillis()
        if (pressTime - lastIdleClickTime < 3000) {
            return
        }
        val order = dataManager.orderFlags.findOrder(orderId) ?: return
        val cost = order.tariffCalc.get()
        val freeTime = cost?.fsmState?.inclusion?.freeTime ?: return
        if (freeTime > 0) {
            viewModel.openOrderMap(freeTime)
            return
        }
        IdleStateRegistry.getInstance().getIdleState(order.getOrderTitle())?.setIdle(true)
        IdleStateRegistry.getInstance().getIdleState(order.getContainerId())?.setIdle(true)
        lastIdleClickTime = pressTime
    }

    /**
     * The action label depends on orderType, and every type other than 2 and 3 gets the done
     * label. Cancelling is allowed for type 2 when isDeclineAllowed is set, or for type 3 once the
     * waiting time has passed since pickupTime. For example, pickupTime 1 000 000 ms and 300 s of
     * waiting show cancel only when now is past 1 300 000 ms. Ride items appear only for type 4.
     */
    @OnClick(R.id.owm_menu_button)
    fun onMenuClicked() {
        val order = dataManager.orderFlags.findOrder(orderId) ?: return
        when (order.orderType) {
            2 -> vMenuActionButton.setText(R.string.work_map_wait)
            3 -> vMenuActionButton.setText(R.string.work_map_work)
            else -> vMenuActionButton.setText(R.string.work_map_done)
        }
        var isCancelAllowed = false
        (dataManager.orderFlags.findOrder(orderId))?.also { o ->
            isCancelAllowed =
                (o.orderType == 2 && o.isDeclineAllowed) ||
                        (o.orderType == 3 &&
                                (o.pickupTime.millis + preferences.getWaitingBeforeRejectSeconds() * 1000) < TimeUtils.instance.getTimeMillis())
        }
        vMenuCancelButton.visibility = if (isCancelAllowed) View.VISIBLE else View.GONE
        vMenuRideItems.visibility = if (order.orderType == 4) View.VISIBLE else View.GONE
        vMenu.visibility = View.VISIBLE
    }

    @OnClick(R.id.owm_menu_items)
    fun onMenuDetailsClicked() {
        viewModel.openRide()
    }

    /**
     * Opens the work screen for the first other order of type 2 and does nothing when there is
     * none. Like onEditRoute, it wires the router into its interactor and enters it before
     * pushing.
     */
    @OnClick(R.id.owm_rel_placement)
    fun onReleaseOrderClicked() {
        val order = findOtherWaitingOrder(orderId) ?: return
        val nav = Navigation
        val builder = viewModel.currentScreen
        val id = order.number
        val component = builder.orderWorkBuilder.setOrderId(id).build()
        val router = OrderWorkRouter(component)
        (router.getInteractor() as OrderWorkInteractor).also {
            it.withRouter(router)
            it.onEnter()
        }

        nav.push(router)
    }

    /**
     * Calls finishOrder only when the order exists, has a tariff and has a computed cost, and
     * either it has no second tariff or a backup cost is already computed. The backup cost passed
     * along may be null when there is no second tariff. Runs after discharging is turned off and
     * on each non-null refreshTrigger order.
     */
    private fun requestRouteUpdate() {
        val mainOrder = dataManager.orderFlags.findOrder(orderId)
        mainOrder?.takeIf { it.tariff != null }?.also { switch ->
            switch.tariffCalc.get()
                ?.takeIf { switch.secondTariff == null || switch.backupTariffCalc.get() != null }
                ?.also { q ->
                    viewModel.finishOrder(orderId, q, switch.backupTariffCalc.get())
                }
        }
    }

    /**
     * Negative input shows as zero. Hours appear only when they are not zero: 3725 s shows
     * "01:02:05", while 125 s shows "02:05". Minutes are taken modulo 60, so they stay below 60 in
     * both forms.
     */
    private fun setWorkTimerText(timeSeconds: Long) {
        var time : Long = timeSeconds

        if (timeSeconds < 0)
            time = 0L

        val h = (time / 3600L)
        val m = time / 60L % 60L
        val s = time % 60L

        mWorkHeader.text = if (h != 0L)
            String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
        else
            String.format(Locale.getDefault(), "%02d:%02d", m, s)
    }

    /**
     * Runs on every tick and redraws only the parts for the order's current type. Types 2 and 3
     * show a countdown to pickupTime. Every other type shows the fare, ride figures, the idle
     * button and the release-order row.
     */
    private fun updateWorkStatus() {
        val order = dataManager.orderFlags.findOrder(orderId) ?: return

        when (order.orderType) {
            2 -> {
                vIdleButton.visibility = View.GONE
                vDelay.visibility = View.GONE
                // The delay button is hidden while acceptTime is still ahead and shown once it has
                // been reached. With no acceptTime it stays hidden from the step above.
                order.acceptTime?.also {
                    //Delay timer
                    val time = (it.millis - TimeUtils.instance.getTimeMillis()) / 1000
                    vDelay.visibility = if (time > 0) View.GONE else View.VISIBLE
                }
                // Seconds until pickupTime. A positive value counts down in the good colour. Zero
                // or less shows the overrun, negated, in the danger colour. For example, 90 s past
                // gives -90 and shows "01:30".
                val time = (order.pickupTime.millis - TimeUtils.instance.getTimeMillis()) / 1000
                if (time > 0) {
                        mWorkHeaderUp.text = resources.getString(R.string.order_work_time_to_go)
                        mWorkHeaderUp.visibility = View.VISIBLE

                        val color1 = ContextCompat.getColor(context, R.color.text_good)
                        setWorkHeaderUpColor(color1)
                        setWorkHeaderColor(color1)
                        setWorkTimerText(time.toLong())
                } else {
                    mWorkHeaderUp.text = resources.getString(R.string.order_work_time_delay)
                    mWorkHeaderUp.visibility = View.VISIBLE
                    setWorkTimerText(-time.toLong())

                    val color2 = ContextCompat.getColor(context, R.color.text_danger)
                    setWorkHeaderUpColor(color2)
                    setWorkHeaderColor(color2)
                }
            }

            // Same countdown to pickupTime as type 2, with idle labels instead. For example, 45 s
            // ahead shows "00:45" in the good colour with the free idle label, and 200 s past
            // shows "03:20" in the danger colour with the paid idle label.
            3 -> {
                vDelay.visibility = View.GONE
                vIdleButton.visibility = View.GONE

                val time = (order.pickupTime.millis - TimeUtils.instance.getTimeMillis()) / 1000

                if (time > 0) {
                    val color = ContextCompat.getColor(context, R.color.text_good)
                    setWorkHeaderUpColor(color)
                    setWorkHeaderColor(color)
                    setWorkTimerText(time)
                    mWorkHeaderUp.setText(R.string.order_work_free_idle)
                    mWorkHeaderUp.visibility = View.VISIBLE
                } else {
                    setWorkTimerText(-time)
                    mWorkHeaderUp.setText(R.string.order_work_paid_idle)
                    mWorkHeaderUp.visibility = View.VISIBLE

                    val color = ContextCompat.getColor(context, R.color.text_danger)
                    setWorkHeaderUpColor(color)
                    setWorkHeaderColor(color)
                }
            }

            else -> {
                mWorkHeaderUp.visibility = View.GONE
                vDelay.visibility = View.GONE
                vIdleButton.visibility = View.VISIBLE
                setWorkHeaderUpColor(UiUtils.resolveThemeColor(context, R.attr.color_text_primary))
                //cost
                run {
                    val freshOrder = dataManager.orderFlags.findOrder(orderId)

                    freshOrder
                        ?.takeIf { it.orderType == 4 && it.tariff != null }
                        ?.also { freshOrder1 ->
                        try {
                            val q1: OrderCost? = freshOrder1.tariffCalc.get()
                            val q2: OrderCost? = freshOrder1.backupTariffCalc.get()
                            // The backup cost is used when useExtendedName is set and a backup
                            // cost exists; otherwise the main cost is used, which may itself be
                            // null.
                            val q: OrderCost? =
                                if (freshOrder1.useExtendedName && q2 != null) q2
                                else q1

                            // With no cost at all the header shows the ftx_title string and the
                            // idle button is hidden.
                            if (q == null) {
                                mWorkHeader.text = resources.getString(R.string.ftx_title)
                                vIdleButton.visibility = View.GONE
                                return@run
                            }

                            val value = q.getSum(freshOrder1).toFloat()

                            // Sums under 1000 show the whole part followed by two digits of
                            // fraction as underlined superscript: 245.5 gives "245" with "50".
                            // Larger sums are rounded to the nearest whole number: 1234.6 gives
                            // "1235".
                            if (value < 1000.0f) {
                                val kop = (value * 100).toInt() % 100
                                val o =
                                    String.format(value.toInt().toString() + "<sup><small><u>%02d</u></small></sup>",
                                        kop)

                                mWorkHeader.text = Html.fromHtml(o)
                            } else {
                                setWorkHeaderText((value + 0.5f).toInt().toString())
                            }

                            mWorkHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40.0f)

                            // Seconds since arrivalTime, split into hours, minutes and seconds.
                            // 3725 s gives m=62, s=5, h=1, m=2 and shows "1:02:05". 125 s gives
                            // h=0 and shows "2:05", because minutes are padded only when hours are
                            // shown.
                            val t = (TimeUtils.instance.getTimeMillis() - freshOrder1.arrivalTime.millis) / 1000
                            var m = (t / 60L).toInt()
                            var s = (t % 60L).toInt()
                            var h = m / 60

                            if (h > 0)
                                m %= 60

                            val ms = if (m < 10) "0$m" else m.toString()
                            val hs = if (h > 0) "$h:$ms" else m.toString()
                            val ss = if (s < 10) "0$s" else s.toString()

                            // The ride row is made visible the first time a cost is drawn; nothing
                            // here hides it again.
                            if (viewBinding.ridePlacement.visibility != View.VISIBLE) {
                                viewBinding.ridePlacement.visibility = View.VISIBLE
                            }

                            vRideTime.text = String.format("%s:%s", hs, ss)
                            // The route distance is divided by 1000 before formatKm.
                            vRideDist.text = (q.routeData.distance / 1000f).formatKm()
                            // Location speed is in metres per second. Multiplying by 3600 and
                            // dividing by 1000 gives km/h, truncated: 13.9 m/s shows 50. Without a
                            // last location the speed shows 0.
                            val speedKmh = locationProvider.getLastLocation()
                                ?.let { (it.speed * 3600 / 1000).toInt() }
                                ?: 0
                            vRideSpeed.text = String.format(Locale.getDefault(), "%d", speedKmh)
                            updateIdleButton(q)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                val anotherOrder = this.findOtherWaitingOrder(this.orderId)

                if (anotherOrder != null) {
                    vReleaseOrderPlacement.visibility = View.VISIBLE
                    vReleaseOrderAddress.text =
                        anotherOrder.firstAddress
                } else {
                    vReleaseOrderPlacement.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The cashless indicator follows order.cashless. For types other than 4 the first point is
     * shown, using its title and falling back to its street address. For type 4 every point after
     * the first is listed on its own line, so points [A, B, C] show "B" and "C". A single point
     * shows the placeholder string.
     */
    private fun updateAddress() {
        val order = dataManager.orderFlags.findOrder(orderId) ?: return
        disallowContractor.visibility = if(order.cashless) View.VISIBLE else View.GONE
        val points = order.points
        if (order.orderType != 4) {
            vAddressType.setText(R.string.work_map_adr_start)
            val address = points[0]
            vAddress.text = address.title ?: address.streetAddress
        } else {
            vAddressType.setText(R.string.work_map_arr_adr)
            if (points.size == 1) {
                vAddress.setText(R.string.address_not_cauldron)
            } else {
                var i = 1
                val addresses = ArrayList<String?>()
                val size = points.size
                while (i < size) {
                    val address = points[i++]
                    var str = address.title
                    if (str == null) {
                        str = address.streetAddress
                    }
                    addresses.add(str)
                }
                vAddress.text = TextUtils.join("\n", addresses)
            }
        }
    }

    /**
     * Type 4 orders leave the indicators untouched. Otherwise the SMS icon comes from lastUpdate
     * read as an integer: 1 or 2 is sent, 3 is delivered, anything else is not sent. The call icon
     * comes from lastStatus: -1 is never called, 0 is success, anything else is failed.
     */
    private fun updateStatusIndicators() {
        val order = dataManager.orderFlags.findOrder(orderId) ?: return

        if (order.orderType != 4) {
            mStatIndicators.visibility = View.VISIBLE

            setSmsIcon(R.drawable.sms_disabled_vector)
            when (order.lastUpdate.toString().toInt()) {
                1, 2 -> {
                    setSmsIcon(R.drawable.sms_sent_vector)
                }
                3 -> setSmsIcon(R.drawable.sms_delivered_vector)
                else -> {
                    setSmsIcon(R.drawable.sms_not_sent_vector)
                }
            }
            when (order.lastStatus) {
                -1 -> setCallIcon(R.drawable.call_never_vector)
                0 -> setCallIcon(R.drawable.call_success_vector)
                else -> {
                    setCallIcon(R.drawable.call_failed_vector)
                }
            }
        }
    }

    /**
     * Mode 3 gives the orange background, the play icon and white time text. Any other mode gives
     * the white background, the idle icon and black text. With positive idle time the label shows
     * the elapsed idle time while idle is active, or else the idle time, each divided by 1000
     * before formatMinutes: 125 000 becomes 125. With no idle time the label is hidden and the
     * icon reset.
     */
    private fun updateIdleButton(cost: OrderCost) {
        vIdleButton.setBackgroundResource(
            if (cost.mode == 3)
                R.drawable.round_button_orange
            else
                R.drawable.round_button_white
        )

        val idleTime = cost.getIdleTime()

        if (idleTime > 0) {
            vIdleTime.visibility = View.VISIBLE

            if (cost.mode == 3) {
                vIdleIcon.setImageResource(R.drawable.icon_play)
                vIdleTime.setTextColor(Color.WHITE)
            } else {
                vIdleIcon.setImageResource(R.drawable.icon_idle_b)
                vIdleTime.setTextColor(Color.BLACK)
            }

            if (cost.isIdleActive) {
                vIdleTime.text = TimeUtils.instance.formatMinutes((cost.idleElapsed / 1000).toInt())
            } else {
                vIdleTime.text = TimeUtils.instance.formatMinutes((idleTime / 1000).toInt())
            }
        } else {
            vIdleTime.visibility = View.GONE
            vIdleIcon.setImageResource(R.drawable.icon_idle_b)
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
