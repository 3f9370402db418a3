/*
 * Shows an incoming ride offer: a list of route addresses, cost and distance labels, accept,
 * decline and skip controls, a countdown bar and an embedded map. onCreate wires the widgets to
 * OfferRibContract and subscribes to its state flows. It then builds the map and adds it to the
 * layout. When the map reports ready, onMapReady asks the view model for the route and binds each
 * emitted route onto the map. Each private setter maps one nullable field to a widget's text and
 * visibility, mostly hiding the widget when the value is null.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.severskcomfort.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.binding.OfferBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.maps.models.AddressMarkerModel
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RouteModel
import ru.aldera.hivetaxidriverapp.ribs.offer.adapter.OfferAddressAdapter
import ru.aldera.hivetaxidriverapp.ribs.offer.adapter.OfferItemDecoration
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OfferRoute
import ru.aldera.hivetaxidriverapp.ribs.offer.model.OrderAddress
import ru.aldera.hivetaxidriverapp.ribs.offer.model.PaymentMethod
import ru.aldera.hivetaxidriverapp.utils.CrashReportUtils

/**
 * The constructor takes a binding and a view model instead of the standard View constructors, so
 * the view can only be created in code; the lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class OfferView(
    viewBinding: OfferBinding,
    viewModel: OfferRibContract,
    context: Context
) : BaseFrameLayout<OfferBinding, OfferRibContract>(viewBinding, viewModel, context),
    CommonMapView.OnMapReadyCallback2 {

    /**
     * Fed only by setItems from offerInfoState emissions.
     */
    private val adapter = OfferAddressAdapter()
    /**
     * Assigned near the end of onCreate. bindOfferDetails uses it, but it only runs from
     * onMapReady, after the map has been built.
     */
    private lateinit var mapView: CommonMapView

    /** The binding for helpers of this view in the package. */
    internal val binding: OfferBinding get() = viewBinding

    /**
     * The route is requested first, and only then is routeFlow observed. As a result, route
     * binding happens only once the map can draw.
     */
    override fun onMapReady() {
        viewModel.loadRoute()
        observe(viewModel.routeFlow) { bindOfferDetails(it) }
    }

    override fun onCreate() {
        super.onCreate()
        CrashReportUtils.hideKeyboard(this)

        with(viewBinding) {
            rvOfferRouteList.apply {
                adapter = this@OfferView.adapter
                layoutManager = LinearLayoutManager(context)
                // The list's own size is fixed, so changing the addresses does not trigger a
                // relayout of the RecyclerView.
                setHasFixedSize(true)
                addItemDecoration(
                    OfferItemDecoration(
                        com.intuit.sdp.R.dimen._8sdp,
                        com.intuit.sdp.R.dimen._8sdp,
                        com.intuit.sdp.R.dimen._9sdp,
                        com.intuit.sdp.R.dimen._11sdp,
                        context,
                        false
                    )
                )
            }

            btnOfferAccept.setOnClickListener { viewModel.acceptOffer() }
            // Accept and decline stay disabled until eventsFlowState emits a non-null value.
            btnOfferAccept.isEnabled = false

            icOfferDecline.setOnClickListener { viewModel.declineOffer() }
            icOfferDecline.isEnabled = false

            // With an active order that is cancelable, the return-trip title is used. With an
            // active order that is not cancelable, the auto-offer title is used. Without an active
            // order, order_confirm is used.
            tvOfferTitle.text = resources.getString(
                if (viewModel.hasActiveOrder && viewModel.isCancelable)
                    R.string.dialog_auto_offer_return_trip
                else if (viewModel.hasActiveOrder)
                    R.string.dialog_auto_offer_autooffer
                else R.string.order_confirm
            )

            tvOfferButtonText.text = resources.getString(
                if (viewModel.hasActiveOrder)
                    R.string.dialog_auto_offer_accept
                else
                    R.string.order_confirmation_confirm
            )

            // Skip is offered only when there is no active order, and only then does it get a
            // click listener.
            if (viewModel.hasActiveOrder)
                tvOfferSkip.visibility = View.GONE
            else {
                tvOfferSkip.visibility = View.VISIBLE
                tvOfferSkip.setOnClickListener { viewModel.dismissOffer() }
            }

            // Only enables the buttons; a later null emission does not disable them again.
            observe(viewModel.eventsFlowState) {
                if (it != null) {
                    viewBinding.btnOfferAccept.isEnabled = true
                    viewBinding.icOfferDecline.isEnabled = true
                }
            }

            // Null emissions are ignored, so the previous values stay on screen.
            observe(viewModel.offerInfoState) {
                it?.let { item ->
                    setNote(item.time)
                    setFirstDistance(item.distanceToDispatch)
                    setSecondDistance(item.routeDistance)
                    setPaymentIcon(item.paymentMethod)
                    setItems(item.addressesList)
                    setPromoVisible(item.isSubsidised)
                    showTripBadge(item.costModifier, item.isShowCostModifierValue)
                    setClientName(item.clientCost)
                    showBonusesText(item.costByBonuses)
                    setTitle(item.tariffShortTitle)
                    setSubtitle(item.driverCost)
                }
            }

            // A true value means loading.
            observe(viewModel.shiftStartedState) { loading ->

                if (loading)
                    // Showing the progress overlay happens at once. Hiding it waits 300 ms in a
                    // coroutine in scope.
                    flOfferProgress.visibility = View.VISIBLE
                else scope.launch {
                    hideAfterDelay(this@OfferView)
                }
            }

            // If the timer is not known yet, try once more after a short wait
            viewModel.timer?.let {
                // Animates the countdown bar from the timer's seconds down to 0, ending at
                // expiresAt.
                pbOfferAcceptTime.animateProgress(
                    it.seconds, 0,
                    it.expiresAt
                )
            } ?: scope.launch {
                // Exactly one retry after 2000 ms. If the timer is still null, the bar is never
                // animated.
                delay(2000)
                viewModel.timer?.let {
                    pbOfferAcceptTime.animateProgress(
                        it.seconds, 0,
                        it.expiresAt
                    )
                }
            }
        }

        // The map kind comes from mapName. "OSM" and "Yandex" both get the tiles URL, and "Yandex"
        // also gets a custom title. Any other value keeps the builder's defaults.
        val statusText = viewModel.mapName
        val builder = CommonMapView.Builder(statusText)
        when (statusText) {
            "OSM" -> builder.setOsmTileUrl(viewModel.getTilesUrl())
            "Yandex" -> {
                builder.setOsmTileUrl(viewModel.getTilesUrl())
                builder.setHasCustomTitle(true)
            }
        }
        // The camera position is set only when a location is known.
        viewModel.currentLocation()?.let { builder.setCameraPosition(it) }
        // The callback must be set before build so that onMapReady reaches this view.
        builder.setOnMapReadyCallback(this)
        mapView = builder.build(context)

        // The container must exist in the inflated layout; otherwise findViewById returns null and
        // the !! throws.
        findViewById<FrameLayout>(R.id.fl_top_sheet_maps_container)!!
            .addView(
                mapView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )

        // Called last, after the widgets and the map are set up.
        viewModel.checkShift()
    }

    /**
     * A null list leaves the adapter's current addresses in place.
     */
    private fun setItems(list: List<OrderAddress>?) {
        if (list != null) {
            adapter.setAddresses(list)
        }
    }

    /**
     * Receives the offer's clientCost and shows it in the order-cost label, or hides the label
     * when null.
     */
    private fun setClientName(clientName: String?) {
        with(viewBinding) {
            if (clientName == null) {
                tvOfferOrderCost.visibility = View.GONE
            } else {
                tvOfferOrderCost.visibility = View.VISIBLE
                tvOfferOrderCost.text = clientName
            }
        }
    }

    /**
     * Receives driverCost for the driver-cost label.
     */
    private fun setSubtitle(subtitle: String?) {
        with(viewBinding) {
            if (subtitle == null) {
                tvOfferDriverCost.visibility = View.GONE
            } else {
                tvOfferDriverCost.visibility = View.VISIBLE
                tvOfferDriverCost.text = subtitle
            }
        }
    }

    /**
     * Receives tariffShortTitle for the tariff label.
     */
    private fun setTitle(title: String?) {
        with(viewBinding) {
            if (title == null) {
                tvOfferTariff.visibility = View.GONE
            } else {
                tvOfferTariff.visibility = View.VISIBLE
                tvOfferTariff.text = title
            }
        }
    }

    /**
     * The when covers all three PaymentMethod values as an expression, so a new enum value will
     * not compile until a branch is added here.
     */
    private fun setPaymentIcon(paymentMethod: PaymentMethod?) {
        with(viewBinding) {
            if (paymentMethod == null) {
                ivOfferPayKind.visibility = View.GONE
            } else {
                ivOfferPayKind.visibility = View.VISIBLE
                ivOfferPayKind.setImageResource(
                    when (paymentMethod) {
                        PaymentMethod.CASH -> R.drawable.ic_pay_by_cash
                        PaymentMethod.CARD -> R.drawable.ic_pay_by_card
                        PaymentMethod.CONTRACTOR -> R.drawable.ic_pay_by_partner
                    }
                )
            }
        }
    }

    /**
     * Receives the offer's time value.
     */
    private fun setNote(note: String?) {
        with(viewBinding) {
            if (note == null) {
                tvOfferTime.visibility = View.GONE
            } else {
                tvOfferTime.visibility = View.VISIBLE
                tvOfferTime.text = note
            }
        }
    }

    /**
     * Never hides the label. With distanceToDispatch "3.2" the text is "3.2" plus distance_string;
     * with null it is not_available plus distance_string.
     */
    private fun setFirstDistance(distance: String?) {
        with(viewBinding) {
            tvOfferDistanceToPickupPoint.text = if (distance == null) {
                resources.getString(R.string.not_available) +
                        " " + resources.getString(R.string.distance_string)
            } else {
                "$distance ${resources.getString(R.string.distance_string)}"
            }
        }
    }

    /**
     * Same pattern as setFirstDistance, applied to routeDistance.
     */
    private fun setSecondDistance(distance: String?) {
        with(viewBinding) {
            tvOfferRouteDistance.text = if (distance == null) {
                resources.getString(R.string.not_available) +
                        " " + resources.getString(R.string.distance_string)
            } else {
                "$distance ${resources.getString(R.string.distance_string)}"
            }
        }
    }

    /**
     * Driven by isSubsidised.
     */
    private fun setPromoVisible(isVisible: Boolean) {
        with(viewBinding) {
            ivOfferSubsidies.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Shows the icon and text together. conditionText is inserted as the format argument of
     * dialog_auto_offer_by_bonuses.
     */
    private fun showBonusesText(conditionText: String?) {
        with(viewBinding) {
            if (conditionText == null) {
                iconBonus.visibility = View.GONE
                tvOfferCostByBonuses.visibility = View.GONE
            } else {
                iconBonus.visibility = View.VISIBLE
                tvOfferCostByBonuses.visibility = View.VISIBLE
                tvOfferCostByBonuses.text =
                    tvOfferCostByBonuses.resources.getString(R.string.dialog_auto_offer_by_bonuses, conditionText)
            }
        }
    }

    /**
     * With a null modifier, both views are hidden. With a non-null modifier and isShowValue false,
     * only the info icon shows. With isShowValue true, the modifier text shows as well.
     */
    private fun showTripBadge(modifierText: String?, isShowValue: Boolean) {
        with(viewBinding) {
            if (modifierText == null) {
                icInfoCost.visibility = View.GONE
                tvOfferCostModifier.visibility = View.GONE
            } else {
                icInfoCost.visibility = View.VISIBLE
                if (isShowValue) {
                    tvOfferCostModifier.visibility = View.VISIBLE
                    tvOfferCostModifier.text = modifierText
                } else {
                    tvOfferCostModifier.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Maps the OfferRoute fields onto the top sheet: title is the time to order, startAddress is
     * the distance to order, endAddress is the route time, and serviceName is the route distance.
     * Fields that are null leave their labels unchanged.
     */
    private fun bindOfferDetails(item : OfferRoute?) {
        if (item == null) return

        item.title?.let {
            // Every colon becomes the hour word. For example, "1:25" becomes "1 hour 25 min" using
            // the hour and minute strings, while "25" becomes "25 min".
            viewBinding.offerTopSheetMap.tvTopSheetMapTimeToOrder.text =
                (if (it.contains(":")) it.replace(":", " " + resources.getString(R.string.hour_string) + " ") else it) +
                        " " + resources.getString(R.string.min_string)
        }
        item.startAddress?.let { viewBinding.offerTopSheetMap.tvTopSheetMapDistanceToOrder.text = "$it ${resources.getString(R.string.km)}" }
        item.endAddress?.let {
            viewBinding.offerTopSheetMap.tvTopSheetMapRouteTime.text =
                (if (it.contains(":")) it.replace(":", " " + resources.getString(R.string.hour_string) + " ") else it) +
                        " " + resources.getString(R.string.min_string)
        }
        item.serviceName?.let { viewBinding.offerTopSheetMap.tvTopSheetMapRouteDistance.text = "$it ${resources.getString(R.string.km)}" }
        item.pickupPoints?.let {
            // Pickup points are drawn in the primary button color, and route points are drawn
            // afterwards in bg_blak.
            mapView.applyMapLayer(RouteModel(it, R.color.button_primary))
        }

        item.routePoints?.let {
            mapView.applyMapLayer(RouteModel(it, R.color.bg_blak))
        }

        val list = mutableListOf<AddressMarkerModel>()
        // A marker with a null or empty label gets navi_null_adress_value as its text. A marker
        // with a null second value is skipped, since return@forEach moves on to the next element
        // only.
        item.markers?.forEach {
            list.add(
                AddressMarkerModel(
                    if (it.first.isNullOrEmpty()) resources.getString(R.string.navi_null_adress_value)
                    else it.first ?: "", it.second ?: return@forEach
                )
            )
        }

        // Runs even when the list is empty.
        mapView.drawRoutes(list)
        // showLocation runs only for a non-null tariff, but camera following is always switched on
        // afterwards.
        item.tariff?.let { mapView.showLocation(it) }
        mapView.setCameraFollowing()
    }
}
