/*
 * Renders the order-finish bottom sheet from the view model's state. onCreate binds the annotated
 * views with ButterKnife and then subscribes to the reestimate flow and the result state; binding
 * must come first because both observers write to the lateinit views. Each reestimate rebuilds the
 * totals, receipt rows, payment-type icon and route list, then calls requestSheetLayout. The click
 * handlers only forward to the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate
import ru.aldera.hivetaxidriverapp.binding.ViewOrderFinishBinding
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler.AddressViewHolder
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler.ReceiptElementViewHolder
import ru.aldera.hivetaxidriverapp.utils.DecimalFormatter

@SuppressLint("ViewConstructor")
class OrderFinishView(viewBinding: ViewOrderFinishBinding, viewModel: OrderFinishContract, context: Context) :
        BaseBottomSheet<ViewOrderFinishBinding, OrderFinishContract>(viewBinding, viewModel, context) {

    @BindView(R.id.ll_view_order_finish_streets) lateinit var streetsLayout: LinearLayoutCompat
    @BindView(R.id.rl_view_order_finish_bonuses) lateinit var bonusesLayout: RelativeLayout
    @BindView(R.id.tv_view_order_finish_bonuses_value) lateinit var bonusesValueTextView: AppCompatTextView
    @BindView(R.id.iv_view_order_finish_bonuses_edit) lateinit var editBonusesImageView: AppCompatImageView
    @BindView(R.id.ll_view_order_finish_receipt) lateinit var receiptLinearLayout: LinearLayoutCompat
    @BindView(R.id.iv_view_order_finish_pay_type) lateinit var payTypeImageView: AppCompatImageView
    @BindView(R.id.tv_view_order_finish_total_cost) lateinit var totalCostTextView: AppCompatTextView
    @BindView(R.id.tv_view_order_finish_total_cost_value) lateinit var totalValueTextView: AppCompatTextView
    @BindView(R.id.iv_view_order_finish_edit_total_cost) lateinit var editTotalCostImageView: AppCompatImageView

    /**
     * A 44sdp square spinner centered in its frame parent; getContentView hands it to the base
     * sheet as the content view.
     */
    private val progressBar = ProgressBar(context).apply {
        resources.run {
            layoutParams = FrameLayout.LayoutParams(
                    getDimensionPixelSize(R.dimen._44sdp),
                    getDimensionPixelSize(R.dimen._44sdp),
            ).apply {
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Portrait uses the 47sdp margin, any other orientation the 40sdp one.
     */
    override fun getTopMargin(): Int {
        return if(resources.configuration.orientation == ORIENTATION_PORTRAIT) resources.getDimensionPixelSize(R.dimen._47sdp)
        else resources.getDimensionPixelSize(R.dimen._40sdp)
    }

    override val isFadeEnabled: Boolean = false

    override fun onCollapsed() {
        viewModel.goBack()
    }

    override fun getContentView() = progressBar

    override fun onCreate() {
        super.onCreate()

        ButterKnife.bind(this)

        totalCostTextView.apply {
            // Uniform auto-size on a single line lets a long total shrink to fit instead of
            // wrapping.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            maxLines = 1
        }

        observe(viewModel.getReestimateFlow()) {
            it.applyReestimate()
        }

        // A null result hides the whole bonus row; otherwise the row shows the value, and the edit
        // icon appears only when the result allows editing bonuses.
        observe(viewModel.getResultState()) {
            it?.let { result ->
                bonusesLayout.visibility = VISIBLE
                bonusesValueTextView.text = result.value
                editBonusesImageView.visibility = if (result.isEditBonusesEnabled) VISIBLE else GONE
            } ?: run {
                bonusesLayout.visibility = GONE
            }

        }
    }

    @OnClick(R.id.iv_view_order_finish_bonuses_edit)
    fun onBonusesEditClick() {
        viewModel.proceedToPayment()
    }

    @OnClick(R.id.bt_view_order_finish_check_action)
    fun onCheckActionButtonClicked() {
        viewModel.completeOrder()
    }

    @OnClick(R.id.iv_view_order_finish_edit_total_cost)
    fun onEditCost() {
        viewModel.showCostEditor()
    }


    /**
     * Runs once per emitted reestimate; the receipt and street containers are emptied before
     * refilling, so repeated emissions replace rows instead of appending them.
     */
    private fun WS_OrderReestimate.applyReestimate() {
        totalCostTextView.text = DecimalFormatter.formatMoney(toPay, "₽")
        totalValueTextView.text = DecimalFormatter.formatMoney(total, "₽")
        editTotalCostImageView.visibility = if (viewModel.isCostEditable) View.VISIBLE else View.GONE

        receiptLinearLayout.removeAllViews()
        check.forEach {
            receiptLinearLayout.addView(ReceiptElementViewHolder(receiptLinearLayout, it.title, it.cost.toMoneyString("₽")).view)
        }

        // Payment type strings map to icons: "cashless" to the partner icon, "cash" to the cash
        // icon, and any other value to the card icon.
        val payTypeResource = when(viewModel.paymentType) {
            "cashless" -> R.drawable.ic_pay_by_partner
            "cash" -> R.drawable.ic_pay_by_cash
            else -> R.drawable.ic_pay_by_card
        }

        ContextCompat.getDrawable(context, payTypeResource).apply { payTypeImageView.setImageDrawable(this) }

        totalCostTextView.text = toPay.toMoneyString("₽")

        // When order is null the route section is not touched, so rows from an earlier reestimate
        // stay on screen.
        viewModel.order?.let { order ->
            order.points.run {
                streetsLayout.removeAllViews()

                // Null points are skipped but keep their index, so a null last point means no row
                // gets the finish icon.
                forEachIndexed { index, address ->
                    if (address == null) return@forEachIndexed
                    // With three points only index 2 counts as the finish; a lone point is never
                    // the finish here.
                    val isFinish = size > 1 && index == size - 1


                    // set route comment
                    if (index == 0) {
                        // Writes a non-empty order comment into the first point's address object
                        // held in the order's points list.
                        order.comment?.let { if (it.isNotEmpty()) address.comment = it }
                    }

                    // A pickup point keeps the pickup icon even when it is the last point.
                    val iconResId = if (address.isPickupPoint) R.drawable.ic_pickup_point
                    else if (isFinish) R.drawable.ic_finish
                    else R.drawable.ic_address_point

                    // The short address wins whenever it is non-null, even if empty, in which case
                    // the fallback string below is used rather than the full address.
                    var addr = address.fullAddress
                    address.shortAddress?.let { addr = it }
                    if (addr == null || "" == addr) {
                        addr = context.resources.getString(R.string.address_not_cauldron)
                    }
                    val holder = AddressViewHolder(streetsLayout, addr.trim(), iconResId)

                    streetsLayout.addView(holder.rootView)
                }

                // A single-point route gets a second, placeholder finish row built from the same
                // fallback string.
                if (size == 1) {
                    streetsLayout.addView(AddressViewHolder(streetsLayout,
                            resources.getString(R.string.address_not_cauldron), R.drawable.ic_finish).rootView)
                }
            }
        }
        requestSheetLayout()
    }

    // Formats the amount with two decimals, pads a single fraction digit with "0" and appends the currency sign
    private fun BigDecimal.toMoneyString(currency: String): String {
        val stringBuilder = StringBuilder()
        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        // Example: 5.5 scales to 5.50, but NumberFormat drops the trailing zero by default and
        // prints "5.5" or "5,5", so the check below pads it to "5.50 ₽"; 12 prints "12" and
        // becomes "12 ₽".
        val formattedString = numberFormat.format(setScale(2, RoundingMode.HALF_UP))
        stringBuilder.append(formattedString)
        if (formattedString.length > 1) {
            val chars = formattedString.toCharArray()
            if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                stringBuilder.append("0")
            }
        }
        stringBuilder.append(" ")
        stringBuilder.append(currency)
        return stringBuilder.toString()
    }
}
