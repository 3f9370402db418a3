/*
 * Shows and keeps refreshing the taximeter screen for the interactor's current order: fare, waited
 * time, distance, speed, tariff short name, payment type, idle button state and the start address
 * of a second linked order. onCreate binds the views with ButterKnife, sets up the toolbar and
 * chat button, then subscribes to interactor flows. Each orderIdFlow emission redraws everything
 * from orderStore through updateOrderView, refreshTrigger runs checkOrderCost, and networkState
 * drives the connection indicator. Click handlers look up the same order by orderId and hand the
 * action to the interactor, IdleStateRegistry, a navigation dialog or OrderFinisher. The
 * elapsedSec and freeTime fields are written during redraws and read by later redraws and the idle
 * button.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.binding.TaximeterBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.OrderAddress
import ru.aldera.hivetaxidriverapp.dialog.finish.OrderFinisher
import ru.aldera.hivetaxidriverapp.dialog.finish.RouteTimeBinder
import ru.aldera.hivetaxidriverapp.dialog.finish.TaximeterContract
import ru.aldera.hivetaxidriverapp.dialog.navi.DismissDialogListener
import ru.aldera.hivetaxidriverapp.dialog.navi.NaviItemListener
import ru.aldera.hivetaxidriverapp.dialog.TaximeterStartListener
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.taximeter.status.ConnectionStatus
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry
import ru.aldera.hivetaxidriverapp.domain.taximeter.OrderCost
import ru.aldera.hivetaxidriverapp.utils.TimeUtils
import ru.aldera.hivetaxidriverapp.utils.UiUtils.resolveThemeColor
import ru.aldera.hivetaxidriverapp.utils.formatKm

/**
 * The lint check is suppressed because the only constructor takes the binding and interactor, so
 * the view is built in code rather than inflated from a layout.
 */
@SuppressLint("ViewConstructor")
class TaximeterView(viewBinding: TaximeterBinding, viewModel: TaximeterInteractor, context: Context) : BaseFrameLayout<TaximeterBinding, TaximeterInteractor>(viewBinding, viewModel, context), TaximeterContract {
    /**
     * Holds the dialog from the last onNaviClicked call, or null when that call built none, so
     * onDestroy can dismiss it.
     */
    private var naviDialog: Dialog? = null

    /**
     * These lateinit fields are filled by ButterKnife.bind in onCreate; reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.iv_fragment_taximeter_gps)
    lateinit var vConnectionState: ConnectionStateView

    @BindView(R.id.tt_short_name)
    lateinit var shortName: TextView

    @BindView(R.id.tt_rub)
    lateinit var rub: TextView

    @BindView(R.id.tt_time_route)
    lateinit var timeRoute: TextView

    @BindView(R.id.tt_speede_route)
    lateinit var speedRoute: TextView

    @BindView(R.id.tt_km_route)
    lateinit var kmRoute: TextView

    @BindView(R.id.tt_info_wait)
    lateinit var infoWait: TextView

    @BindView(R.id.tt_bonus_cont)
    lateinit var bonusCont: View

    @BindView(R.id.tt_bonus_value)
    lateinit var bonusValue: TextView

    @BindView(R.id.adress_start)
    lateinit var adressStart: TextView

    @BindView(R.id.tt_button_ic_status)
    lateinit var buttonStatusIdle: ImageView

    @BindView(R.id.tt_cont_tipe_cost)
    lateinit var contTipeCost: View

    @BindView(R.id.tt_icon_tipe_cost)
    lateinit var iconTipeCost: ImageView

    @BindView(R.id.tt_text_tipe_cost)
    lateinit var textTipeCost: TextView

    @BindView(R.id.tt_button_idle)
    lateinit var buttonIdle: LinearLayout

    @BindView(R.id.tt_button_exempt)
    lateinit var buttonExempt: LinearLayout

    @BindView(R.id.tt_idle_time)
    lateinit var ttIdleTime: TextView

    @BindView(R.id.tt_idle_time_value)
    lateinit var ttIdleTimeOnValue: TextView

    @BindView(R.id.cont_rel)
    lateinit var contRel: View

    @BindView(R.id.tt_ic_time_route)
    lateinit var icTimeRoute: View

    @BindView(R.id.toolbar_taximiter)
    lateinit var toolbar: Toolbar

    @BindView(R.id.fl_view_taximeter_chat_icon_layout)
    lateinit var chatButtonFrameLayout: FrameLayout

    @BindView(R.id.iv_view_taximeter_chat_badge)
    lateinit var chatBadgeImageView: AppCompatImageView

    /**
     * Looked up in onCreate and nullable, so updateOrderView writes it with a safe call.
     */
    private var geoZoneView: TextView? = null

    /**
     * Both stores are taken from the app component when the view is constructed; the cast requires
     * the holder to contain an AppComponent.
     */
    private val orderStore = (App.componentHolder.get() as AppComponent).orderStore
    private val locationStore = (App.componentHolder.get() as AppComponent).locationMonitor

    /**
     * Time of the last idle tap that went through the registry path; starting at 0 lets the first
     * tap pass the three-second check.
     */
    private var lastNaviClickTime: Long = 0

    /**
     * -1 means not seeded yet. The first redraw that has a cost sets it to the seconds since
     * arrival, and each later redraw adds one, so 90 becomes 91 on the next redraw whatever the
     * clock says.
     */
    private var elapsedSec: Long = -1
    /**
     * Free idle time from the last redraw that had a cost, -1 before that; onIdleButtonClicked
     * uses it to pick its branch.
     */
    private var freeTime: Long = -1

    /**
     * Returns the number of the first order, other than the current one, whose orderType is 2, or
     * 0 when no such order exists; callers treat 0 as none.
     */
    private fun getSecondCityId(): Long {
        for (order in orderStore.orderFlags.getAll() as ArrayList<Order>) {
            if (order.number != orderId && order.orderType == 2) {
                return order.number
            }
        }
        return 0
    }

    /**
     * Read from the interactor on every access, so each method uses the interactor's current id.
     */
    private val orderId: Long
        get() = viewModel.getOrderId()

    /**
     * The button is enabled only when a current car is set, and it gets the blue background only
     * if the store is also online. It runs in onCreate and on each ordersRefreshEvents emission,
     * which re-enables the button after onExemptClicked turned it off.
     */
    private fun updateExemptButton() {
        if (orderStore.currentCar != null) {
            buttonExempt.isEnabled = true
            if (orderStore.isOnline) {
                buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder_blue)
            } else {
                buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder)
            }
        } else {
            buttonExempt.setBackgroundResource(R.drawable.tt_bg_button_heder)
            buttonExempt.isEnabled = false
        }
    }

    /**
     * Does nothing when the order is not in the store. The backup calculation replaces the main
     * one only when useExtendedName is set and a backup exists. With no cost the screen shows the
     * waiting message and zero placeholders; all other fields are updated only when a cost is
     * present.
     */
    private fun updateOrderView() {
        val order = orderStore.orderFlags.getById(orderId)
        if (order != null) {
            var orderCost: OrderCost? = order.tariffCalc.get()
            val orderCostBU = order.backupTariffCalc.get()
            if (order.useExtendedName && orderCostBU != null) {
                orderCost = orderCostBU
            }
            if (orderCost == null) {
                rub.visibility = GONE
                infoWait.visibility = VISIBLE
                infoWait.setText(R.string.wait_upd_cost_order)
                timeRoute.text = ""
                shortName.text = ""
                kmRoute.text = "0.0"
                speedRoute.text = "0"
            } else {
                infoWait.visibility = GONE
                rub.maxLines = 1
                rub.visibility = VISIBLE

                val totalCost = orderCost.getSum(order)

                val costStringBuilder = StringBuilder()
                val symbols = NumberFormat.getInstance(Locale.getDefault())

                // The total is rounded half-up to two places and then formatted for the default
                // locale. That format drops trailing zeros, so 12.50 comes out as "12.5" or "12,5"
                // and 12.00 as "12"; only the first case gets padded below.
                val formattedString = symbols.format(totalCost.setScale(2, RoundingMode.HALF_UP))
                costStringBuilder.append(formattedString)

                // Pad a single fractional digit to two, e.g. "12,5" -> "12,50"
                if (formattedString.length > 1) {
                    val chars = formattedString.toCharArray()
                    // Checks the second-to-last character. The length guard above keeps that index
                    // at zero or higher.
                    if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                        costStringBuilder.append("0")
                    }
                }

                rub.text = costStringBuilder.toString()
            }
            if (orderCost != null) {
                // The value from getProviderStatus is shown in the speed field, formatted with the
                // default locale.
                val speed = locationStore.getProviderStatus()
                speedRoute.text = String.format("%d", speed)

                // The price goes through a double into BigDecimal and is rounded to two places. A
                // ".00" ending is then removed, so 150.00 shows as "150" while 150.50 stays
                // "150.50". The bonus block is hidden when the price is null.
                val bonus = order.price
                val bonusVal = bonus?.toDouble()
                if (bonusVal != null) {
                    bonusCont.visibility = VISIBLE
                    val temp = BigDecimal(bonusVal).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                    val valueBonus = temp.replace(",00", "").replace(".00", "")
                    bonusValue.text = valueBonus
                } else {
                    bonusCont.visibility = GONE
                }
                // The linked-order row is shown only when getSecondCityId finds an order. Its text
                // is that order's first address, looked up again by number.
                val city2 = getSecondCityId()
                if (city2 != 0L) {
                    contRel.visibility = VISIBLE
                    val order2 = orderStore.orderFlags.getById(city2)
                    if (order2 != null) {
                        adressStart.text = order2.firstAddress
                    }
                } else {
                    contRel.visibility = GONE
                }
                // A negative difference, meaning the arrival time is ahead of the clock, is
                // clamped to zero so the route time never starts below zero.
                if (elapsedSec == -1L) {
                    val diff: Long = (TimeUtils.instance.timeMillis - order.arrivalTime.millis) / 1000
                    elapsedSec = if (diff > 0) {
                        diff
                    } else {
                        0
                    }
                } else {
                    elapsedSec++
                }
                val calculatedRouteTime = elapsedSec
                RouteTimeBinder.bind(calculatedRouteTime, icTimeRoute, timeRoute)
                // The distance is divided by 1000 before formatting, so 2500 becomes 2.5.
                val currKm = orderCost.routeData.distance / 1000f
                var valKm = currKm.formatKm()
                kmRoute.text = valKm

                // The short name is cleared when there is no base tariff or its short name is null
                // or empty, so the previous order's text does not remain.
                val tariff = order.baseTariff
                if (tariff != null) {
                    val shortNameValue = tariff.shortName
                    if (shortNameValue != null && shortNameValue.isNotEmpty()) {
                        shortName.text = shortNameValue
                    } else {
                        shortName.text = ""
                    }
                } else {
                    shortName.text = ""
                }
                // Falls back to the to_city string when the order has no condition name.
                geoZoneView?.text =
                    order.conditionName ?: resources.getString(R.string.to_city)

                // Missing fsmState or inclusion gives -1. Zero closes the idle-not-available dialog,
                // since idle can be taken again.
                val freeTime = orderCost.fsmState?.inclusion?.freeTime ?: -1L
                // Stored in the field so onIdleButtonClicked can read the latest value.
                this.freeTime = freeTime
                if (freeTime == 0L) {
                    viewModel.showIdleNotAvailableDialog()
                }
                // The idle timer text changes only when idle millis are positive or the cost state
                // is 3; otherwise it keeps its last value. Safe mode shows safeMillis instead of
                // idleMillis, both converted to whole seconds.
                val freeWaitTimeMs = orderCost.idleMillis
                var isOrderPaused = false
                if (orderCost.state == 3) {
                    isOrderPaused = true
                }

                if (freeWaitTimeMs > 0 || isOrderPaused) {
                    if (orderCost.isSafe) {
                        ttIdleTime.text = TimeUtils.instance.formatMinutes((orderCost.safeMillis / 1000).toInt())
                    } else {
                        ttIdleTime.text = TimeUtils.instance.formatMinutes((freeWaitTimeMs / 1000).toInt())
                    }
                }

                // Paused shows the play icon and the running timer, with a background that depends
                // on safe mode. Otherwise the screen shows the pause icon, the idle label and the
                // off background.
                if (isOrderPaused) {
                    ttIdleTimeOnValue.visibility = GONE
                    ttIdleTime.visibility = VISIBLE
                    buttonStatusIdle.setImageResource(R.drawable.ic_taximetr_play)
                    if (orderCost.isSafe) {
                        buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_safe)
                    } else {
                        buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_on)
                    }
                } else {
                    ttIdleTimeOnValue.visibility = VISIBLE
                    ttIdleTime.visibility = GONE
                    ttIdleTimeOnValue.setText(R.string.tt_idle_text)
                    buttonStatusIdle.setImageResource(R.drawable.ic_tt_pause)
                    buttonIdle.setBackgroundResource(R.drawable.bg_tt_button_idle_off)
                }

                // Non-cash orders get the cashless icon and text only when paymentType is exactly
                // "cashless"; every other non-cash type gets the card icon. Cash orders use the
                // balance icon and the cash background.
                if (order.isNonCash()) {
                    if ("cashless" == order.paymentType) {
                        val drawableContr = VectorDrawableCompat.create(
                            resources,
                            R.drawable.ic_cash_less_while,
                            context.theme)
                        textTipeCost.setText(R.string.contrag_cost)
                        iconTipeCost.setImageDrawable(drawableContr)
                    } else {
                        val drawableContr = VectorDrawableCompat.create(
                            resources,
                            R.drawable.v3_ic_cr_card_while,
                            context.theme)
                        textTipeCost.setText(R.string.contrag_cost_card)
                        iconTipeCost.setImageDrawable(drawableContr)
                    }
                    contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_contrag)
                } else {
                    contTipeCost.setBackgroundResource(R.drawable.tt_bg_info_cost_nal)
                    textTipeCost.setText(R.string.tt_nal_cost)
                    iconTipeCost.setImageResource(R.drawable.ic_menu_balance)
                }

                // The subsidies block is shown only for detached orders.
                viewBinding.subsidiesContainer.visibility = if (order.detached) VISIBLE else GONE
            }
        }
    }

    /**
     * Forwards the result reported through the contract to the interactor unchanged.
     */
    override fun onOrderUpdated(orderId: Long, success: Boolean) {
        viewModel.updateOrderStatus(orderId, success)
    }

    /**
     * Sets isOnline to false before any check, even when it returns early. Order info opens only
     * when the main calculation exists and either there is no second tariff or its backup
     * calculation exists. It runs on each non-null refreshTrigger emission.
     */
    override fun checkOrderCost() {
        orderStore.isOnline = false
        val order = orderStore.orderFlags.getById(orderId)
        if (order == null) {
            return
        }

        if (order.tariff == null) {
            return
        }

        val calculation = order.tariffCalc.get()
        val backupCalculation = order.backupTariffCalc.get()
        val hasCalculation = calculation != null
        val hasBackup = order.secondTariff == null || backupCalculation != null
        if (hasCalculation && hasBackup) {
            viewModel.showOrderInfo(orderId)
        }
    }

    /**
     * Looks up the linked order again at tap time and opens its route; the row is hidden when no
     * linked order exists.
     */
    @OnClick(R.id.cont_rel)
    fun onContRel() {
        val city2 = getSecondCityId()
        viewModel.openOrderRoute(city2)
    }

    /**
     * ButterKnife.bind must run before any bound field is used. The observers are registered last,
     * so their first redraw finds views, toolbar and geoZoneView ready.
     */
    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
        chatButtonFrameLayout.visibility = if (viewModel.isChatAvailable()) VISIBLE else GONE
        chatButtonFrameLayout.setOnClickListener { viewModel.loadChatUrl() }
        toolbar.setTitle(resources.getString(R.string.taximeter))
        toolbar.setRightIcon(R.drawable.ic_phone)
        toolbar.setRightClickListener { viewModel.navigateToTaximeter() }
        toolbar.setBackClickListener { viewModel.openChatIfJoined() }
        geoZoneView = findViewById(R.id.tt_geo_zone)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(rub, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        updateExemptButton()

        // Each status hides the indicator first. The two error statuses then show it with codes 0
        // and 1.
        viewModel.networkState.observe {
            when (it) {
                ConnectionStatus.GPS_OK -> vConnectionState.hide()
                // Every state hides the indicator first. Only GPS_ERROR and NETWORK_ERROR then show an
                // error, with codes 0 and 1.
                ConnectionStatus.GPS_ERROR -> { vConnectionState.hide(); vConnectionState.showError(0) }
                ConnectionStatus.NETWORK_OK -> vConnectionState.hide()
                ConnectionStatus.NETWORK_ERROR -> { vConnectionState.hide(); vConnectionState.showError(1) }
            }
        }

        // Each emission causes a full redraw, which also moves elapsedSec forward by one.
        viewModel.orderIdFlow.observe {
            updateOrderView()
        }

        viewModel.refreshTrigger.observe {
            if (it != null) checkOrderCost()
        }

        viewModel.ordersRefreshEvents.observe {
            updateExemptButton()
        }

        // Joining shows the chat button even when isChatAvailable hid it in onCreate. Leaving
        // hides only the badge; the button stays visible.
        viewModel.chatJoinedFlow.observe {
            val isJoined = it
            if (isJoined && chatButtonFrameLayout.visibility == GONE) {
                chatButtonFrameLayout.visibility = VISIBLE
            }

            chatBadgeImageView.visibility = if (isJoined) VISIBLE else GONE
        }
    }

    /**
     * Dismisses the navigation dialog, if one is still held, so it does not outlive the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        naviDialog?.dismiss()
    }

    @OnClick(R.id.tt_button_exempt)
    fun onExemptClicked() {
        // Disabled at once to block repeated taps. It is enabled again by updateExemptButton on
        // the next ordersRefreshEvents emission, provided a car is set.
        buttonExempt.isEnabled = false
        viewModel.toggleOrdersDischarging()
    }

    /**
     * Taps less than 3000 ms after the last stamped one are ignored. Any freeTime other than 0,
     * including -1 before a cost arrives, hides the order and returns without stamping the time.
     * With freeTime 0, the registry items matching the order title and container id are checked
     * and the time is stamped.
     */
    @OnClick(R.id.tt_button_idle)
    fun onIdleButtonClicked() {
        val now = System.currentTimeMillis()
        // Ignore repeated taps within three seconds
        if (now - lastNaviClickTime < 3_000) return
        val order = orderStore.orderFlags.getById(orderId) ?: return
        if (freeTime != 0L) {
            viewModel.hideOrder(freeTime)
            return
        }
        val item = IdleStateRegistry.getInstance().findItem(order.getOrderTitle())
        val item2 = IdleStateRegistry.getInstance().findItem(order.getContainerId())
        item?.setChecked(true)
        item2?.setChecked(true)
        lastNaviClickTime = now
    }

    /**
     * Shows an error toast when the order is missing or the activity is finishing. Points without
     * coordinates are dropped. If none remain, a toast is shown and navigation pops back to the
     * home screen. Otherwise the dialog gets one row per remaining point plus a final map row.
     */
    @OnClick(R.id.tt_button_navi)
    fun onNaviClicked() {
        val order = orderStore.orderFlags.getById(orderId)
        var dialog: Dialog? = null
        val activity = Navigation.getInstance().activity as MainActivity

        if (order == null) {
            Toast.makeText(activity, R.string.error_order, Toast.LENGTH_LONG).show()
        } else if (activity.isFinishing) {
            Toast.makeText(activity, R.string.error_order, Toast.LENGTH_LONG).show()
        } else {
            val addressList = order.points

            if (addressList != null) {
                val sddressNew: MutableList<OrderAddress> = mutableListOf()
                for (elemet in addressList) {
                    if (elemet.latLng != null) {
                        sddressNew.add(elemet)
                    }
                }
                val count: Int = sddressNew.size
                if (count == 0) {
                    Toast.makeText(activity, R.string.error_cost_navi, Toast.LENGTH_LONG).show()
                    Navigation.getInstance().popTo(HomeRouter::class.java.simpleName)
                } else {
                    // Example: two points with coordinates give g = 3, with rows 0 and 1 for
                    // addresses and row 2 for the map entry.
                    val g = count + 1
                    val items = arrayOfNulls<String>(g)
                    dialog = Dialog(activity)
                    dialog.setOwnerActivity(activity)
                    val dialogView = dialog.layoutInflater.inflate(R.layout.dialog_set_navi_mode, null)
                    val title = dialogView.findViewById<TextView>(R.id.dialog_title)!!
                    val cancel = dialogView.findViewById<TextView>(R.id.dialog_navi_cancel)!!

                    cancel.setOnClickListener(DismissDialogListener(dialog))
                    title.setText(R.string.navi_title_dialog)

                    val container = dialogView.findViewById<LinearLayout>(R.id.navi_list_item)!!
                    container.removeAllViews()

                    for (i in 0 until count) {
                        val item = sddressNew[i]
                        // A point without a street address shows the placeholder string instead.
                        items[i] = when (item.streetAddress == null) {
                            true -> activity.getString(R.string.navi_null_adress_value)
                            false -> item.streetAddress
                        }
                        // The last slot always holds the map label; it is written again with the
                        // same value on each pass.
                        items[count] = activity.getString(R.string.fragment_taximeter_menu_show_navigation)
                    }
                    for(i in 0 until g){
                        val item: String? = items[i]
                        val tempView: View = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_navi_row_mod, container, false)
                        val addressView = tempView.findViewById<TextView>(R.id.tv_item_edit_address_map_search_address)!!
                        val addressLogoNavi = tempView.findViewById<ImageView>(R.id.icon_navi)!!
                        val addressLogoMap = tempView.findViewById<ImageView>(R.id.icon_maps)!!
                        val iconColor = resolveThemeColor(tempView.getContext(), R.attr.color_text_primary)
                        addressLogoNavi.setColorFilter(iconColor)
                        addressLogoMap.setColorFilter(iconColor)
                        addressView.text = item
                        // The last row shows the map icon and starts TaximeterStartListener.
                        // Address rows pass their index into the filtered list to
                        // NaviItemListener, so row indexes match sddressNew.
                        if (i == g - 1) {
                            addressLogoNavi.visibility = View.GONE
                            addressLogoMap.visibility = View.VISIBLE
                            tempView.setOnClickListener(TaximeterStartListener(activity, order, dialog))
                        } else {
                            tempView.setOnClickListener(NaviItemListener(activity, sddressNew, i, dialog))
                        }
                        container.addView(tempView)
                    }
                    // The no-title feature has to be requested before setContentView, because
                    // Android rejects feature requests after content is added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val window = dialog.window
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.bg_dialog)
                    }
                    dialog.setContentView(dialogView)
                    dialog.show()
                }
            }
        }
        // Set on every call, to null when no dialog was built, so onDestroy dismisses only the
        // latest dialog.
        naviDialog = dialog
    }

    /**
     * A missing order or tariff closes the taximeter. A network error only shows a toast.
     * Otherwise OrderFinisher runs with this view as its contract if location is ready; if not,
     * location settings are requested.
     */
    @OnClick(R.id.tt_button_finish)
    fun onFinishClicked() {
        val order = orderStore.orderFlags.getById(orderId)
        if (order == null || order.tariff == null) {
            viewModel.dismissTaximeter()
            return
        }
        if (viewModel.isNetworkError()) {
            Toast.makeText(Navigation.getInstance().context, R.string.message_network_not_available, Toast.LENGTH_LONG).show()
            return
        }
        if (viewModel.isLocationReady()) {
            OrderFinisher().finish(this, orderId)
        } else {
            viewModel.requestLocationSettings()
        }
    }

    @OnClick(R.id.tt_menu_order)
    fun onMenuClicked() {
        viewModel.openOrderDetails()
    }

    /**
     * Called through the contract when GPS is needed; it opens the config screen.
     */
    override fun onGpsRequested() {
        viewModel.showConfigScreen()
    }

    /**
     * Called through the contract when GPS is unavailable; it shows a long toast.
     */
    override fun onGpsUnavailable() {
        Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
    }
}
