/*
 * Renders the order info bottom sheet. Clicks on the accept, decline and map views are sent to
 * presenter actions, and every field is redrawn each time the presenter's state emits. Most
 * setters show their view with the given value or hide it when the value is null, so a single
 * state object decides nearly everything that is visible. When the sheet collapses, the presenter
 * is told that the screen was dismissed.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.binding.OrderInfoBinding2
import ru.aldera.hivetaxidriverapp.ui.list.SpacingItemDecoration
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.adapter.OrderAddressAdapter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.ButtonsState
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.OrderAddress
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.PaymentMethod
import ru.aldera.hivetaxidriverapp.utils.isTablet

@SuppressLint("ViewConstructor")
class OrderInfoView(
    viewBinding: OrderInfoBinding2,
    viewModel: OrderInfoPresenter,
    context: Context
) : BaseBottomSheet<OrderInfoBinding2, OrderInfoPresenter>(viewBinding, viewModel, context), View.OnClickListener {

    /**
     * A single adapter lives as long as the view; setAddresses replaces its items instead of
     * creating a new adapter.
     */
    private val adapter = OrderAddressAdapter()

    override val isFadeEnabled: Boolean = false

    override fun onCreate() {
        super.onCreate()

        with(viewBinding) {
            rvDialogOrderInfoRouteList.adapter = adapter
            rvDialogOrderInfoRouteList.layoutManager = LinearLayoutManager(rvDialogOrderInfoRouteList.context)
            // Going by the named flags, spacing is requested after the last address but not before
            // the first.
            rvDialogOrderInfoRouteList.addItemDecoration(
                SpacingItemDecoration(
                    R.dimen._10sdp,
                    R.dimen._10sdp,
                    R.dimen._9sdp,
                    R.dimen._11sdp,
                    rvDialogOrderInfoRouteList.context,
                    includeFirst = false,
                    includeLast = true
                )
            )

            // The view itself is the only click listener, and onClick tells the three views apart
            // by id.
            btnDialogOrderInfoAccept.setOnClickListener(this@OrderInfoView)
            btnDialogOrderInfoDecline.setOnClickListener(this@OrderInfoView)
            ivDialogOrderInfoMap.setOnClickListener(this@OrderInfoView)
        }

        // Each emission applies every field again. A null state is skipped, which leaves the
        // previous contents on screen.
        viewModel.state.observe { m ->
            m?.run {
                // distanceToDispatch is shown in the distance-to-pickup text view, and
                // routeDistance in the route-distance view.
                setTripDistance(distanceToDispatch)
                setPickupDistance(routeDistance)
                setPaymentType(paymentMethod)
                setAddresses(addressesList)
                setProgressVisible(isSubsidised)
                setPromo(costModifier, isShowCostModifierValue)
                // clientCost goes to the order cost view, tariffShortTitle to the tariff view,
                // driverCost to the accept cost view and time to the time view.
                setComment(clientCost)
                setBonuses(costByBonuses)
                setPrice(tariffShortTitle)
                setTitle(driverCost)
                setNote(time)
                setButtons(buttonsState)
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view returns at once, and an id other than these three does nothing.
        when (v?.id ?: return) {
            R.id.btn_dialog_order_info_accept -> viewModel.acceptOrder()
            R.id.btn_dialog_order_info_decline -> viewModel.declineOrder()
            R.id.iv_dialog_order_info_map -> viewModel.showDetails()
        }
    }

    /**
     * A null list keeps the current items. A new list is followed by requestSheetLayout so the
     * sheet can fit the new number of rows.
     */
    private fun setAddresses(items: List<OrderAddress>?) {
        items?.run {
            adapter.setItems(this)
            requestSheetLayout()
        }
    }

    private fun setProgressVisible(subsidised: Boolean) {
        // GONE hides the subsidies icon and also frees the space it took up.
        viewBinding.ivOrderInfoSubsidies.visibility = if (subsidised) View.VISIBLE else View.GONE
    }

    /**
     * The distance_string unit is always added. For example, "5.2" becomes "5.2 <unit>", and null
     * becomes "-- <unit>".
     */
    private fun setTripDistance(distance: String?) {
        viewBinding.tvDialogOrderInfoDistanceToPickupPoint.text =
            distance?.let { "%s %s".format(it, context.getString(R.string.distance_string)) }
                ?: "-- %s".format(context.getString(R.string.distance_string))
    }

    /**
     * Uses the same formatting and null placeholder as setTripDistance, but writes to the route
     * distance view.
     */
    private fun setPickupDistance(distance: String?) {
        viewBinding.tvDialogOrderInfoRouteDistance.text =
            distance?.let { "%s %s".format(it, context.getString(R.string.distance_string)) }
                ?: "-- %s".format(context.getString(R.string.distance_string))
    }

    /**
     * When the title is non-null, the run block returns Unit, never null, so the elvis branch runs
     * only for a null title.
     */
    private fun setTitle(title: String?) {
        title?.run {
            viewBinding.tvDialogOrderInfoOrderAcceptCost.visibility = View.VISIBLE
            viewBinding.tvDialogOrderInfoOrderAcceptCost.text = this
        } ?: run { viewBinding.tvDialogOrderInfoOrderAcceptCost.visibility = View.GONE }
    }

    /**
     * Follows the same show-or-hide pattern: a null price removes the tariff view.
     */
    private fun setPrice(price: String?) {
        price?.run {
            viewBinding.tvDialogOrderInfoTariff.visibility = View.VISIBLE
            viewBinding.tvDialogOrderInfoTariff.text = this
        } ?: run { viewBinding.tvDialogOrderInfoTariff.visibility = View.GONE }
    }

    /**
     * A null note hides the time view and leaves its old text in place.
     */
    private fun setNote(note: String?) {
        note?.run {
            viewBinding.tvDialogOrderInfoTime.visibility = View.VISIBLE
            viewBinding.tvDialogOrderInfoTime.text = this
        } ?: run { viewBinding.tvDialogOrderInfoTime.visibility = View.GONE }
    }

    /**
     * A null comment hides the order cost view.
     */
    private fun setComment(comment: String?) {
        comment?.run {
            viewBinding.tvDialogOrderInfoOrderCost.visibility = View.VISIBLE
            viewBinding.tvDialogOrderInfoOrderCost.text = this
        } ?: run { viewBinding.tvDialogOrderInfoOrderCost.visibility = View.GONE }
    }

    /**
     * There are three cases. A modifier with visible true shows both the arrow and the text. A
     * modifier with visible false shows only the arrow. A null modifier hides both.
     */
    private fun setPromo(modifier: String?, visible: Boolean) {
        modifier?.run {
            viewBinding.ivDialogOrderInfoRedArrow.visibility = View.VISIBLE
            // The modifier value is only shown when allowed; otherwise its view is hidden
            if (visible) {
                viewBinding.tvOrderInfoCostModifier.visibility = View.VISIBLE
                viewBinding.tvOrderInfoCostModifier.text = this
            } else {
                viewBinding.tvOrderInfoCostModifier.visibility = View.GONE
            }
        } ?: run {
            viewBinding.ivDialogOrderInfoRedArrow.visibility = View.GONE
            viewBinding.tvOrderInfoCostModifier.visibility = View.GONE
        }
    }

    /**
     * The amount is inserted into the dialog_auto_offer_by_bonuses string, and the text and
     * bonuses icon are always shown or hidden together.
     */
    private fun setBonuses(value: String?) {
        value?.run {
            viewBinding.tvDialogOrderInfoCostByBonuses.run {
                visibility = View.VISIBLE
                text = context.getString(R.string.dialog_auto_offer_by_bonuses, value)
            }
            viewBinding.ivDialogOrderInfoBonuses.visibility = View.VISIBLE
        } ?: run {
            viewBinding.tvDialogOrderInfoCostByBonuses.visibility = View.GONE
            viewBinding.ivDialogOrderInfoBonuses.visibility = View.GONE
        }
    }

    /**
     * Every branch sets the visibility of both buttons, so no button from an earlier state stays
     * visible. Only the visible buttons get new text.
     */
    private fun setButtons(status: ButtonsState) {
        with(viewBinding) {
            when (status) {
                // BeginShift reuses the accept button, so tapping it still calls acceptOrder.
                ButtonsState.BeginShift -> {
                    btnDialogOrderInfoAccept.visibility = View.VISIBLE
                    btnDialogOrderInfoAccept.text = btnDialogOrderInfoAccept.resources.getString(R.string.order_info_begin_shift)
                    btnDialogOrderInfoDecline.visibility = View.GONE
                }
                ButtonsState.Accept -> {
                    btnDialogOrderInfoAccept.visibility = View.VISIBLE
                    btnDialogOrderInfoAccept.text = btnDialogOrderInfoAccept.resources.getString(R.string.dialog_order_info_accept)
                    btnDialogOrderInfoDecline.visibility = View.GONE
                }
                ButtonsState.Decline -> {
                    btnDialogOrderInfoDecline.visibility = View.VISIBLE
                    btnDialogOrderInfoDecline.text = btnDialogOrderInfoDecline.resources.getString(R.string.dialog_order_info_decline)
                    btnDialogOrderInfoAccept.visibility = View.GONE
                }
                // With both buttons shown, each one uses its short label.
                ButtonsState.AcceptAndDecline -> {
                    btnDialogOrderInfoAccept.visibility = View.VISIBLE
                    btnDialogOrderInfoAccept.text = btnDialogOrderInfoAccept.resources.getString(R.string.dialog_order_info_confirm_short)
                    btnDialogOrderInfoDecline.visibility = View.VISIBLE
                    btnDialogOrderInfoDecline.text = btnDialogOrderInfoDecline.resources.getString(R.string.dialog_order_info_decline_short)
                }
            }
        }

    }

    private fun setPaymentType(paymentMethod: PaymentMethod?) {
        paymentMethod?.run {
            // This when is an expression, so it must cover every PaymentMethod; adding a new value
            // breaks compilation until it is mapped to an icon.
            val resId = when (this) {
                PaymentMethod.Cash -> R.drawable.ic_pay_by_cash
                PaymentMethod.Card -> R.drawable.ic_pay_by_card
                PaymentMethod.CardOrCash -> R.drawable.ic_pay_by_partner
            }
            viewBinding.ivDialogOrderInfoPayKind.setImageResource(resId)
            viewBinding.ivDialogOrderInfoPayKind.visibility = View.VISIBLE
        } ?: run { viewBinding.ivDialogOrderInfoPayKind.visibility = View.GONE }
    }

    /**
     * Result is in pixels; which of the two dimensions is used depends on isTablet.
     */
    override fun getTopMargin(): Int =
        context.resources.getDimensionPixelSize(if (isTablet(this)) R.dimen._47sdp else R.dimen._40sdp)

    /**
     * Reaching the collapsed state counts as a dismissal, and the presenter's onDismiss runs.
     */
    override fun onCollapsed() {
        viewModel.onDismiss()
    }

}
