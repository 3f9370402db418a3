/*
 * Builds the home screen of the driver app from a generated layout binding and a presenter.
 * onCreate wires the toolbar, registers this view as the single click listener for the cards and
 * drawer items, and applies one-time visibility choices from presenter checks. It then subscribes
 * to eleven presenter flows, each handed to one private bind method that restyles a card or a
 * drawer section. onClick maps view ids back to presenter calls, the initialSync flag is the only
 * state kept between emissions, and closeDrawerIfOpen lets outside code close the navigation
 * drawer.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.HomeLayoutBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.home.info.CarInfo2
import ru.aldera.hivetaxidriverapp.ribs.home.info.ConnectionStatus
import ru.aldera.hivetaxidriverapp.ribs.home.info.DriverPlan
import ru.aldera.hivetaxidriverapp.ribs.home.info.OrdersCount
import ru.aldera.hivetaxidriverapp.ribs.home.info.StandInfo
import ru.aldera.hivetaxidriverapp.utils.hide
import ru.aldera.hivetaxidriverapp.ribs.home.info.StandState
import ru.aldera.hivetaxidriverapp.utils.resolveThemeColor
import ru.aldera.hivetaxidriverapp.utils.show

/**
 * The constructor takes the binding, presenter and context directly instead of the standard view
 * constructors, so this view is created in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class HomeView(
    viewBinding: HomeLayoutBinding,
    viewModel: HomePresenter,
    context: Context
) : BaseFrameLayout<HomeLayoutBinding, HomePresenter>(viewBinding, viewModel, context),
    View.OnClickListener {

    // The first shift state update is applied to the switch without animation.
    private var initialSync = true

    companion object {
        const val INITIAL_CODE = 0
    }

    /**
     * The listener and visibility setup must run before the observe calls, because the bind
     * methods restyle the same views that are configured here.
     */
    override fun onCreate() {
        super.onCreate()

        with(viewBinding) {
            toolbar.apply {
                setLeftIcon(R.drawable.ic_drawer_menu)
                setRightIcon(R.drawable.ic_phone)
                // The left icon's listener receives the whole binding, which lets it reach the
                // drawer layout.
                setLeftClickListener(NavigationDrawerListener(this@with))
                setRightClickListener { viewModel.hideDrawer() }
            }

            // The presenter is asked twice, and the switch is set only when the answer is true. A
            // false answer leaves the switch in its layout default until the first emission
            // reaches setShiftSwitchChecked.
            if (viewModel.hasPermission()) {
                shiftSwitch.setCheckedImmediatelyNoEvent(viewModel.hasPermission())
            }

            // Every registered view funnels into onClick below, which tells them apart by view id.
            shiftSwitchContainer.setOnClickListener(this@HomeView)
            tariffCard.setOnClickListener(this@HomeView)
            taximeterCard.setOnClickListener(this@HomeView)
            freeRideCard.setOnClickListener(this@HomeView)
            moneyCard.setOnClickListener(this@HomeView)
            standCard.setOnClickListener(this@HomeView)
            optionsCard.setOnClickListener(this@HomeView)
            exitCard.setOnClickListener(this@HomeView)

            // isOnline() is read only once here. A byTheWay card hidden at creation is not shown
            // again by this class, although bindByTheWayState still restyles it.
            if (viewModel.isOnline()) {
                byTheWayCard.setOnClickListener(this@HomeView)
            } else {
                byTheWayCard.visibility = View.GONE
            }

            with(drawer) {
                // One visibility value drives the separator, the car model icon and the
                // certificate entry together, so they always appear or disappear as a group.
                val certificateSeparatorVisibility =
                    if (viewModel.isEnabled())
                        View.VISIBLE
                    else
                        View.GONE

                certificateSeparator.visibility = certificateSeparatorVisibility
                carModelIcon.visibility = certificateSeparatorVisibility
                certificateText.visibility = certificateSeparatorVisibility

                // The presenter fills the version template taken from resources, and the result is
                // set once at creation.
                versionText.text = viewModel.format(resources.getString(R.string.fragment_home_drawer_version))

                hitchhikeText.setOnClickListener(this@HomeView)
                notificationsText.setOnClickListener(this@HomeView)
                supportText.setOnClickListener(this@HomeView)
                settingsText.setOnClickListener(this@HomeView)
                debugText.setOnClickListener(this@HomeView)
                regnumText.setOnClickListener(this@HomeView)
                aboutText.setOnClickListener(this@HomeView)
                certificateText.setOnClickListener(this@HomeView)
            }
        }

        // Most bind methods below rewrite every property they own on each call, so a repeated or
        // re-delivered emission produces the same screen. setShiftSwitchChecked is the exception
        // because it also clears initialSync.
        observe(viewModel.getAlertFlow()) {
            applyConnectionState(it)
        }

        observe(viewModel.getLoadingFlow()) {
            setShiftSwitchChecked(it)
        }

        observe(viewModel.getEventsFlow()) {
            bindDriverInfo(it)
        }

        observe(viewModel.getStateFlow()) {
            bindTariff(it)
        }

        observe(viewModel.getOnlineFlow()) {
            setTaximeterEnabled(it)
        }

        observe(viewModel.getShiftEvents()) {
            bindByTheWayState(it)
        }

        observe(viewModel.getActionFlow()) {
            bindDriverSummary(it)
        }

        observe(viewModel.getTitleFlow()) {
            bindMoneyText(it)
        }

        observe(viewModel.getNavigationFlow()) {
            bindStandInfo(it)
        }

        observe(viewModel.getMessageFlow()) {
            bindOptionsButton(it)
        }

        observe(viewModel.getDriverStatusFlow()) {
            setHitchhikeVisible(it)
        }
    }

    /**
     * A null view makes the elvis expression return early. An id that matches no branch falls
     * through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id ?: return) {
            R.id.fl_home_shift_switch -> viewModel.showProgress()
            R.id.tv_home_drawer_about -> viewModel.hideKeyboard()
            R.id.cv_home_button_exit -> viewModel.hideProgress()
            R.id.cv_home_button_free_ride -> viewModel.enableButtons()
            R.id.cv_home_button_money -> viewModel.onStart()
            R.id.cv_home_button_option -> viewModel.showDrawer()
            R.id.cv_home_button_orders -> viewModel.showError()
            R.id.cv_home_button_return_trip -> viewModel.onReady()
            R.id.cv_home_button_stand -> viewModel.clearErrors()
            R.id.cv_home_button_tariff -> viewModel.onBack()
            R.id.tv_home_drawer_certificate -> viewModel.disableButtons()
            R.id.tv_home_drawer_debug -> viewModel.onPause()
            R.id.tv_home_drawer_hitchhike -> viewModel.refreshState()
            R.id.tv_home_drawer_notifications -> viewModel.onStop()
            R.id.tv_home_drawer_settings -> viewModel.showLoading()
            R.id.tv_home_drawer_support -> viewModel.onResume()
        }
    }

    /**
     * For example, text "" gives isVisible false, so the label is hidden, the card is disabled and
     * disabled theme colors are used. Text "3" shows the label and enables the card with white
     * text on the options color.
     */
    private fun bindOptionsButton(text: String?) {
        with(viewBinding) {
            val isVisible = !text.isNullOrEmpty()
            optionsText.apply {
                visibility = if (isVisible) View.VISIBLE else View.GONE
                setText(text ?: "")
            }

            // Despite their names, both values are resolved color ints, from
            // ContextCompat.getColor or the theme attribute, not resource ids.
            val textColorResId = if (isVisible) {
                ContextCompat.getColor(context, R.color.text_white)
            } else {
                context.resolveThemeColor(R.attr.color_text_disabled)
            }

            val buttonColorResId = if (isVisible) {
                ContextCompat.getColor(context, R.color.color_bg_button_options)
            } else {
                context.resolveThemeColor(R.attr.color_disabled)
            }

            optionsIcon.setColorFilter(textColorResId)
            optionsLabel.setTextColor(textColorResId)

            optionsCard.apply {
                isEnabled = isVisible
                setCardBackgroundColor(buttonColorResId)
            }
        }
    }

    /**
     * The view is hidden first, so any status other than the two error values leaves it hidden. An
     * error status hides it and then shows it again with the matching error index.
     */
    private fun applyConnectionState(status: ConnectionStatus) {
        with(viewBinding.connectionStateView) {
            hide()

            when (status) {
                ConnectionStatus.GPS_ERROR -> showError(0)
                ConnectionStatus.NETWORK_ERROR -> showError(1)
                else -> {}
            }
        }
    }

    /**
     * All driver fields count as valid only when both the car model and the registration number
     * are non-null. The call sign is checked on its own.
     */
    private fun bindDriverInfo(data: CarInfo2) {
        with(viewBinding.drawer) {
            val callsign = data.callSign
            val carModel = data.carModel
            val carRegNum = data.carRegNum
            val driverDataOk = carModel != null && carRegNum != null

            // With valid data every field uses the secondary text color. Otherwise every field
            // falls back to the disabled color.
            val textColorResId = if (driverDataOk) {
                context.resolveThemeColor(R.attr.color_text_secondary)
            } else {
                context.resolveThemeColor(R.attr.color_text_disabled)
            }

            // For example, a call sign of "A1" with a null car model still shows the placeholder
            // string, because the call sign text also depends on driverDataOk.
            val callSignText = if (driverDataOk && callsign != null) {
                callsign
            } else {
                this@HomeView.resources.getString(R.string.fragment_home_drawer_callsign)
            }

            val carModelName = if (driverDataOk) {
                carModel
            } else {
                this@HomeView.resources.getString(R.string.fragment_home_drawer_car_model)
            }

            val carNumberText = if (driverDataOk) {
                carRegNum
            } else {
                this@HomeView.resources.getString(R.string.fragment_home_drawer_car_number)
            }

            aboutIcon.apply {
                // A null call sign forces the disabled color on the about icon and the call sign
                // text even when the car data is valid, so these two views can look disabled while
                // the other fields do not.
                val color = if (callsign == null) {
                    context.resolveThemeColor(R.attr.color_text_disabled)
                } else {
                    textColorResId
                }
                setColorFilter(color)
            }

            callsignText.apply {
                setText(callSignText)
                setTextColor(
                    if (callsign == null) {
                        context.resolveThemeColor(R.attr.color_text_disabled)
                    } else {
                        textColorResId
                    }
                )
            }

            callsignIcon.setColorFilter(textColorResId)

            carModelText.apply {
                setText(carModelName)
                setTextColor(textColorResId)
            }

            regnumText.apply {
                setText(carNumberText)
                setTextColor(textColorResId)
                // Turning off the registration number entry when data is invalid also blocks its
                // click listener set in onCreate.
                isEnabled = driverDataOk
            }
        }
    }

    /**
     * Every emission enables the money card and gives it the money color, so this card has no
     * disabled appearance.
     */
    private fun bindMoneyText(text: String) {
        with(viewBinding) {
            moneyText.setText(text)
            moneyCard.apply {
                isEnabled = true
                setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.color_bg_button_money)
                )
            }
        }
    }

    private fun bindByTheWayState(state: StandState) {
        // ENABLED and ACTIVE both enable the card with white on the by-the-way color. DISABLED
        // uses the theme's disabled colors.
        val isEnabled = state == StandState.ENABLED || state == StandState.ACTIVE

        val color = if (isEnabled) {
            ContextCompat.getColor(context, R.color.bg_white)
        } else {
            context.resolveThemeColor(R.attr.color_text_disabled)
        }

        val backgroundColor = if (isEnabled) {
            ContextCompat.getColor(context, R.color.color_bg_button_by_the_way)
        } else {
            context.resolveThemeColor(R.attr.color_disabled)
        }

        // This when is exhaustive over StandState without an else, so a new enum value will not
        // compile until it is mapped here.
        val iconResId = when (state) {
            // ENABLED and DISABLED share one icon, so the card's enabled state and colors are what
            // tell them apart. Only ACTIVE switches to the cancel icon.
            StandState.ENABLED -> R.drawable.ic_by_the_way
            StandState.DISABLED -> R.drawable.ic_by_the_way
            StandState.ACTIVE -> R.drawable.ic_by_the_way_cancel
        }

        with(viewBinding) {
            byTheWayIcon.apply {
                setImageResource(iconResId)
                setColorFilter(color)
            }

            byTheWayCard.apply {
                this.isEnabled = isEnabled
                setCardBackgroundColor(backgroundColor)
            }
        }
    }

    /**
     * The three counts are passed to setText exactly as the model holds them, with no formatting.
     */
    private fun bindDriverSummary(orders: OrdersCount) {
        with(viewBinding) {
            currentOrdersCountText.setText(orders.currentOrders)
            preOrdersCountText.setText(orders.preOrders)
            myOrdersCountText.setText(orders.myOrdersCount)
        }
    }

    /**
     * There are three cases. A null name gives the generic stand label at 15sdp with disabled
     * colors. An empty name gives the not-in-stand label at 15sdp with enabled colors. A non-empty
     * name is shown at 20sdp.
     */
    private fun bindStandInfo(info: StandInfo) {
        val standName = info.standName
        val isInStand = standName != null

        val standTitle = if (isInStand) {
            // The non-null assertion holds because this branch runs only when isInStand, which was
            // checked just above.
            if (standName!!.isEmpty()) {
                this@HomeView.resources.getString(R.string.fragment_home_button_text_not_in_stand)
            } else {
                standName
            }
        } else {
            this@HomeView.resources.getString(R.string.fragment_home_button_text_stand)
        }

        val textSize = if (isInStand) {
            if (standName?.isNotEmpty() == true) {
                resources.getDimension(com.intuit.sdp.R.dimen._20sdp)
            } else {
                resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
            }
        } else {
            resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
        }

        val backgroundColor = if (isInStand) {
            ContextCompat.getColor(context, R.color.color_bg_button_stand)
        } else {
            context.resolveThemeColor(R.attr.color_disabled)
        }

        val textColor = if (isInStand) {
            ContextCompat.getColor(context, R.color.text_white)
        } else {
            context.resolveThemeColor(R.attr.color_text_disabled)
        }

        with(viewBinding) {
            standCard.apply {
                isEnabled = isInStand
                setCardBackgroundColor(backgroundColor)
            }

            // The container is shown only for a non-empty name, so an empty name keeps the card
            // enabled but hides the container.
            standContainer.visibility = if (standName?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            with(standIcon) { setColorFilter(textColor) }

            standText.apply {
                setText(standTitle)
                // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                setTextColor(textColor)
            }

            // The queue texts are updated on every emission, including when the driver is not in a
            // stand.
            queueCurrentText.setText(info.queueCurrent)
            queueTotalText.setText(info.queueTotal)
        }
    }

    /**
     * Only changes the switch when its checked state differs from isOnline. For example, if the
     * first emission is true while the switch is off, it jumps straight to on, and a later false
     * animates through setChecked.
     */
    private fun setShiftSwitchChecked(isOnline: Boolean) {
        viewBinding.apply {
            onlineView.visibility = if (isOnline) View.VISIBLE else View.GONE
            offlineView.visibility = if (isOnline) View.GONE else View.VISIBLE
            shiftSwitchContainer.isActivated = isOnline
            if (shiftSwitch.isChecked != isOnline) {
                if (initialSync) {
                    shiftSwitch.setCheckedImmediatelyNoEvent(isOnline)
                } else {
                    shiftSwitch.setChecked(isOnline)
                }
            }
        }
        // The flag is cleared after the first call even when the switch already matched, so only
        // the very first emission can skip the animation.
        initialSync = false
    }

    /**
     * The card's enabled state follows isOnline, so the taximeter cannot be clicked while offline.
     */
    private fun setTaximeterEnabled(isOnline: Boolean) {
        val buttonColorResId = if (isOnline) {
            ContextCompat.getColor(context, R.color.color_bg_button_taximiter)
        } else {
            context.resolveThemeColor(R.attr.color_disabled)
        }

        val iconColorResId = if (isOnline) {
            ContextCompat.getColor(context, R.color.bg_white)
        } else {
            context.resolveThemeColor(R.attr.color_text_disabled)
        }

        with(viewBinding) {
            taximeterIcon.apply {
                setColorFilter(iconColorResId)
            }

            taximeterCard.apply {
                isEnabled = isOnline
                setCardBackgroundColor(buttonColorResId)
            }
        }
    }

    /**
     * The certificate icon and the hitchhike entry are always shown or hidden together.
     */
    private fun setHitchhikeVisible(isVisible: Boolean) {
        with(viewBinding.drawer) {
            if (isVisible) {
                certificateIcon.show()
                hitchhikeText.show()
            } else {
                certificateIcon.hide()
                hitchhikeText.hide()
            }
        }
    }

    /**
     * A null plan name means no plan. The card then shows the placeholder tariff text with
     * disabled colors, hides the details and uses 15sdp text.
     */
    private fun bindTariff(data: DriverPlan) {
        val carPlan = data.driverPlanName
        val isDriverPlanOk = carPlan != null

        val driverPlanName = if (isDriverPlanOk){
            carPlan
        } else {
            this@HomeView.resources.getString(R.string.fragment_home_button_text_tariff)
        }

        val buttonColorResId = if (isDriverPlanOk) {
            ContextCompat.getColor(context, R.color.color_bg_button_driver_plan)
        } else {
            context.resolveThemeColor(R.attr.color_disabled)
        }

        val iconColorResId = if (isDriverPlanOk) {
            ContextCompat.getColor(context, R.color.bg_white)
        } else {
            context.resolveThemeColor(R.attr.color_text_disabled)
        }

        with(viewBinding) {
            tariffCard.apply {
                isEnabled = isDriverPlanOk
                setCardBackgroundColor(buttonColorResId)
            }

            tariffIcon.apply {
                setColorFilter(iconColorResId)
            }

            tariffText.apply {
                setText(driverPlanName)
                setTextColor(iconColorResId)
            }

            // With a plan, the end date and the orders left are each shown only when non-null. The
            // details container is hidden only when both are null, and the title grows to 18sdp.
            if (isDriverPlanOk) {
                val endDate = data.endDate
                val ordersLeft = data.ordersLeft

                if (endDate != null) {
                    endDateIcon.visibility = View.VISIBLE
                    endDateText.visibility = View.VISIBLE
                    endDateText.setText(endDate)
                } else {
                    endDateIcon.visibility = View.GONE
                    endDateText.visibility = View.GONE
                }

                if (ordersLeft != null) {
                    ordersLeftIcon.visibility = View.VISIBLE
                    ordersLeftText.visibility = View.VISIBLE
                    ordersLeftText.setText(ordersLeft)
                } else {
                    ordersLeftIcon.visibility = View.GONE
                    ordersLeftText.visibility = View.GONE
                }

                planDetailsContainer.visibility =
                    if (endDate != null || ordersLeft != null) View.VISIBLE else View.GONE

                tariffText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(com.intuit.sdp.R.dimen._18sdp)
                )

            } else {
                planDetailsContainer.visibility = View.GONE
                tariffText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(com.intuit.sdp.R.dimen._15sdp)
                )
            }
        }
    }

    /**
     * Returns true only when it closed an open start drawer. When the drawer is already closed it
     * changes nothing and returns false.
     */
    fun closeDrawerIfOpen(): Boolean {
        with(viewBinding.drawerLayout) {
            if (isDrawerOpen(GravityCompat.START)) {
                closeDrawer(GravityCompat.START)
                return true
            }
        }

        return false
    }
}
