package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.severskcomfort.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import ru.aldera.hivetaxidriverapp.binding.FragmentOrderWorkBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RouteModel
import ru.aldera.hivetaxidriverapp.ribs.orderwork.status.ConnectionStatus

/**
 * Screen of an assigned order before the ride: drive to the client, report arrival, start the ride.
 * Buttons go to the interactor; the map shows the driver and the route once the map is ready.
 */
@SuppressLint("ViewConstructor")
class OrderWorkView(
    viewBinding: FragmentOrderWorkBinding,
    viewModel: OrderWorkInteractorApi,
    context: Context
) : BaseFrameLayout<FragmentOrderWorkBinding, OrderWorkInteractorApi>(viewBinding, viewModel, context),
    CommonMapView.OnMapReadyCallback2 {

    private var mapView: CommonMapView? = null

    val slidingPanel: SlidingUpPanelLayout? get() = findViewById(R.id.sl_panel)
    val overlayView: View? get() = findViewById(R.id.view_show_panel)

    override fun onCreate() {
        super.onCreate()

        with(viewBinding) {
            toolbar.setNavigationClickListener { viewModel.navigateBack() }
            actionButton.setOnClickListener { viewModel.onPrimaryAction() }
            cancelButton.setOnClickListener { viewModel.onDeclineClick() }
            phoneLayout.setOnClickListener { viewModel.showOrderChat() }
            setTimeDelay.setOnClickListener { viewModel.showOrderDetails() }

            chatIconLayout.visibility = if (viewModel.isChatAvailable()) View.VISIBLE else View.GONE
            chatIconLayout.setOnClickListener { viewModel.startChat() }

            navigatorButton.visibility = if (viewModel.isRouteEnabled()) View.VISIBLE else View.GONE
            navigatorButton.setOnClickListener { viewModel.showRoutePart() }
        }

        viewModel.order?.let { bindOrder(it) }

        val mapName = viewModel.selectedMapName
        mapView = CommonMapView.Builder(mapName).apply {
            if (mapName == "OSM")
                setOsmTileUrl(viewModel.tilesUrl)
            else if (mapName == "Yandex") {
                setOsmTileUrl(viewModel.tilesUrl)
                setHasCustomTitle(true)
            }
            viewModel.displayLocation?.let { setCameraPosition(it) }
            setOnMapReadyCallback(this@OrderWorkView)
        }.build(context).also { view ->
            viewBinding.mapsContainer.addView(
                view,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }

        observe(viewModel.orderUpdates) { bindOrder(it) }
        // The decline button appears once the waiting time allows it.
        observe(viewModel.timer) {
            viewBinding.cancelButton.visibility = if (viewModel.canDecline()) View.VISIBLE else View.GONE
        }
        observe(viewModel.chatJoinedFlow) { joined ->
            viewBinding.chatBadgeIcon.visibility = if (joined) View.VISIBLE else View.GONE
            // a chat the passenger joins while the screen is open can be opened from it
            viewBinding.chatIconLayout.visibility = if (viewModel.isChatAvailable()) View.VISIBLE else View.GONE
        }
        observe(viewModel.gpsState) { status ->
            with(viewBinding.gpsStateView) {
                hide()
                when (status) {
                    ConnectionStatus.GPS_ERROR -> showError(0)
                    ConnectionStatus.NETWORK_ERROR -> showError(1)
                    else -> Unit
                }
            }
        }
    }

    override fun onMapReady() {
        viewModel.requestRoute()
        observe(viewModel.currentLocationState) { location ->
            location?.let { mapView?.showLocation(it) }
        }
        observe(viewModel.routeParts) { parts ->
            parts ?: return@observe
            // Points come as [longitude, latitude]. With the driver's position known, the first
            // part leads to the client and is drawn in its own colour.
            parts.forEachIndexed { index, part ->
                val points = part.points?.map { LatLng(it[1], it[0]) } ?: return@forEachIndexed
                val color = if (index == 0 && viewModel.hasLocation()) R.color.button_primary else R.color.bg_blak
                mapView?.applyMapLayer(RouteModel(points, color))
            }
            mapView?.setCameraFollowing()
        }
        // the client's position while the server sends it (each kept 25 s), as the client's marker
        observe(viewModel.lastLocation) { location ->
            if (location != null) mapView?.centerCamera(LatLng(location.latitude, location.longitude)) else mapView?.clearMap()
        }
    }

    private fun bindOrder(order: Order) {
        with(viewBinding) {
            toolbar.setTitle(order.title)
            supplyDistance.text = order.distanceKmText?.let { "$it ${resources.getString(R.string.km)}" }
                ?: resources.getString(R.string.not_available)
            trackDistance.text = order.distanceText?.let { "$it ${resources.getString(R.string.km)}" }
                ?: resources.getString(R.string.not_available)
            totalValue.text = order.priceLabel?.let { "$it ₽" } ?: ""
            // the passenger's SMS (1, 2 sent, 3 delivered) and call (-1 none, 0 answered), as the map screen shows them
            statSmsIcon.setImageResource(when (order.lastUpdate.toInt()) {
                1, 2 -> R.drawable.sms_sent_vector
                3 -> R.drawable.sms_delivered_vector
                else -> R.drawable.sms_not_sent_vector
            })
            statCallIcon.setImageResource(when (order.lastStatus) {
                -1 -> R.drawable.call_never_vector
                0 -> R.drawable.call_success_vector
                else -> R.drawable.call_failed_vector
            })
            // the primary action of the order's status: at the pick-up point, then start the ride
            when (order.orderType) {
                2 -> actionButton.setText(R.string.work_map_wait)
                3 -> actionButton.setText(R.string.work_map_work)
            }
        }
    }
}
