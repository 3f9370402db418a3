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

/**
 * Only ever built in code with a binding and presenter, so the standard view constructors are not
 * needed.
 */
@SuppressLint("ViewConstructor")
class OrderInfoView(
    viewBinding: OrderInfoBinding2,
    viewModel: OrderInfoPresenter,
    context: Context
) : BaseBottomSheet<OrderInfoBinding2, OrderInfoPresenter>(viewBinding, viewModel, context), View.OnClickListener {

    /**
     * One adapter per view; address updates replace its items rather than creating a new adapter.
     */
    private val adapter = OrderAddressAdapter()

    override val isFadeEnabled: Boolean = false

    override fun onCreate() {
        super.onCreate()

        with(viewBinding) {
            routeList.adapter = adapter
            routeList.layoutManager = LinearLayoutManager(routeList.context)
            routeList.addItemDecoration(
                SpacingItemDecoration(
                    R.dimen._10sdp,
                    R.dimen._10sdp,
                    R.dimen._9sdp,
                    R.dimen._11sdp,
                    routeList.context,
                    isHorizontal = false,
                    isWithLinesSpacing = true
                )
            )

            // This view handles all three clicks itself and dispatches by view id in onClick.
            acceptButton.setOnClickListener(this@OrderInfoView)
            declineButton.setOnClickListener(this@OrderInfoView)
            mapIcon.setOnClickListener(this@OrderInfoView)
        }

        // A null state is ignored, so the sheet keeps whatever it last showed.
        viewModel.state.observe { m ->
            m?.run {
                setTripDistance(distanceToDispatch)
                setPickupDistance(routeDistance)
                setPaymentType(paymentMethod)
                setAddresses(addressesList)
                setProgressVisible(isSubsidised)
                setPromo(costModifier, isShowCostModifierValue)
                setComment(clientCost)
                setBonuses(costByBonuses)
                setPrice(tariffShortTitle)
                setTitle(driverCost)
                setNote(time)
                setButtons(buttonsState)
            }
        }
    }

    /**
     * A null view returns early; ids other than the three buttons are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id ?: return) {
            R.id.btn_dialog_order_info_accept -> viewModel.acceptOrder()
            R.id.btn_dialog_order_info_decline -> viewModel.declineOrder()
            R.id.iv_dialog_order_info_map -> viewModel.showDetails()
        }
    }

    /**
     * A null list keeps the current items. A new list can change the sheet's height, so its layout
     * is requested again.
     */
    private fun setAddresses(items: List<OrderAddress>?) {
        items?.run {
            adapter.setItems(this)
            requestSheetLayout()
        }
    }

    private fun setProgressVisible(subsidised: Boolean) {
        viewBinding.subsidiesIcon.visibility = if (subsidised) View.VISIBLE else View.GONE
    }

    /**
     * A null distance shows a "--" placeholder with the unit, e.g. "5.2" gives "5.2 <unit>" and
     * null gives "-- <unit>".
     */
    private fun setTripDistance(distance: String?) {
        viewBinding.distanceToPickupPoint.text =
            distance?.let { "%s %s".format(it, context.getString(R.string.distance_string)) }
                ?: "-- %s".format(context.getString(R.string.distance_string))
    }

    private fun setPickupDistance(distance: String?) {
        viewBinding.routeDistance.text =
            distance?.let { "%s %s".format(it, context.getString(R.string.distance_string)) }
                ?: "-- %s".format(context.getString(R.string.distance_string))
    }

    /**
     * Like the setters below, a null value hides the view and a non-null one shows it with the
     * text.
     */
    private fun setTitle(title: String?) {
        title?.run {
            viewBinding.orderAcceptCost.visibility = View.VISIBLE
            viewBinding.orderAcceptCost.text = this
        } ?: run { viewBinding.orderAcceptCost.visibility = View.GONE }
    }

    private fun setPrice(price: String?) {
        price?.run {
            viewBinding.tariff.visibility = View.VISIBLE
            viewBinding.tariff.text = this
        } ?: run { viewBinding.tariff.visibility = View.GONE }
    }

    private fun setNote(note: String?) {
        note?.run {
            viewBinding.time.visibility = View.VISIBLE
            viewBinding.time.text = this
        } ?: run { viewBinding.time.visibility = View.GONE }
    }

    private fun setComment(comment: String?) {
        comment?.run {
            viewBinding.orderCost.visibility = View.VISIBLE
            viewBinding.orderCost.text = this
        } ?: run { viewBinding.orderCost.visibility = View.GONE }
    }

    /**
     * The arrow shows whenever a modifier exists; a null modifier hides both the arrow and the
     * value.
     */
    private fun setPromo(modifier: String?, visible: Boolean) {
        modifier?.run {
            viewBinding.redArrowIcon.visibility = View.VISIBLE
            // The modifier value is only shown when allowed; otherwise its view is left as it is
            if (visible) {
                viewBinding.costModifier.visibility = View.VISIBLE
                viewBinding.costModifier.text = this
            }
        } ?: run {
            viewBinding.redArrowIcon.visibility = View.GONE
            viewBinding.costModifier.visibility = View.GONE
        }
    }

    /**
     * The value is placed into a formatted string resource, and the icon is shown or hidden
     * together with the text.
     */
    private fun setBonuses(value: String?) {
        value?.run {
            viewBinding.costByBonuses.run {
                visibility = View.VISIBLE
                text = context.getString(R.string.dialog_auto_offer_by_bonuses, value)
            }
            viewBinding.bonusesIcon.visibility = View.VISIBLE
        } ?: run {
            viewBinding.costByBonuses.visibility = View.GONE
            viewBinding.bonusesIcon.visibility = View.GONE
        }
    }

    /**
     * Each state sets the visibility of both buttons, so nothing is left over from an earlier
     * state. AcceptAndDecline uses the short labels.
     */
    private fun setButtons(status: ButtonsState) {
        with(viewBinding) {
            when (status) {
                ButtonsState.BeginShift -> {
                    acceptButton.visibility = View.VISIBLE
                    acceptButton.text = acceptButton.resources.getString(R.string.order_info_begin_shift)
                    declineButton.visibility = View.GONE
                }
                ButtonsState.Accept -> {
                    acceptButton.visibility = View.VISIBLE
                    acceptButton.text = acceptButton.resources.getString(R.string.dialog_order_info_accept)
                    declineButton.visibility = View.GONE
                }
                ButtonsState.Decline -> {
                    declineButton.visibility = View.VISIBLE
                    declineButton.text = declineButton.resources.getString(R.string.dialog_order_info_decline)
                    acceptButton.visibility = View.GONE
                }
                ButtonsState.AcceptAndDecline -> {
                    acceptButton.visibility = View.VISIBLE
                    acceptButton.text = acceptButton.resources.getString(R.string.dialog_order_info_confirm_short)
                    declineButton.visibility = View.VISIBLE
                    declineButton.text = declineButton.resources.getString(R.string.dialog_order_info_decline_short)
                }
            }
        }

    }

    private fun setPaymentType(paymentMethod: PaymentMethod?) {
        paymentMethod?.run {
            // This when covers every PaymentMethod with no else branch, so a new method will not
            // compile until it has an icon.
            val resId = when (this) {
                PaymentMethod.Cash -> R.drawable.ic_pay_by_cash
                PaymentMethod.Card -> R.drawable.ic_pay_by_card
                PaymentMethod.CardOrCash -> R.drawable.ic_pay_by_partner
            }
            viewBinding.payKindIcon.setImageResource(resId)
            viewBinding.payKindIcon.visibility = View.VISIBLE
        } ?: run { viewBinding.payKindIcon.visibility = View.GONE }
    }

    /**
     * Result is in pixels; which of the two dimensions is used depends on isTablet.
     */
    override fun getTopMargin(): Int =
        context.resources.getDimensionPixelSize(if (isTablet(this)) R.dimen._47sdp else R.dimen._40sdp)

    /**
     * Collapsing the sheet counts as dismissing it.
     */
    override fun onCollapsed() {
        viewModel.onDismiss()
    }

}
