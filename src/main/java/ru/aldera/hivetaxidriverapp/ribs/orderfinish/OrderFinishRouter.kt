/*
 * Drives the order-finish screen: it builds the view from an inflated binding and the interactor's
 * view model, handles back presses, and opens or closes two edit dialogs, one for bonuses and one
 * for total cost. Each dialog is an EditDialogRouter built by the component's
 * EditDialogBuilderProvider. It gets an input type, a field styler, a validator, an error text and
 * an OK listener, is tagged, attached to the controller and handed to the navigator. The tags let
 * the dismiss methods remove a dialog by name, and cancelController removes both before the base
 * teardown runs.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.ViewOrderFinishBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.RemoteConfig.OrderCostChangeMode
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.utils.UiUtils

class OrderFinishRouter :
    BaseViewRouter<OrderFinishInteractor, OrderFinishBuilder> {

    constructor(component: OrderFinishBuilder) : super(component)

    /**
     * The binding is inflated with attachToParent false, and viewModel must be an
     * OrderFinishContract or the cast throws.
     */
    override fun createView(parentViewGroup: ViewGroup): OrderFinishView {
        return OrderFinishView(
            ViewOrderFinishBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false
            ),
            viewModel as OrderFinishContract,
            parentViewGroup.context
        )
    }

    /**
     * The press is always reported as handled. With no view the router navigates back; with a view
     * it only toggles the sheet, so leaving the screen needs the sheet handled by the view.
     */
    override fun onBackPressed(): Boolean {
        if (currentView == null) {
            Navigation.navigator.navigateBack(this)
        } else {
            (currentView as OrderFinishView).toggleSheet()
        }
        return true
    }

    /**
     * Both tagged dialogs are removed first so neither stays in the navigator after this router is
     * cancelled.
     */
    override fun cancelController() {
        dismissBonusesDialog()
        dismissTotalCostDialog()
        super.cancelController()
    }

    /**
     * The number type allows a sign, but DigitsKeyListenerAction then limits keys to digits. The
     * error text is formatted with maxBonuses.
     */
    fun showBonusesEditDialog(currentBonuses: String, maxBonuses: Int) {
        Navigation.navigator.run {
            val args = EditDialogArgs.create(
                dialogTitle = context.getString(R.string.view_order_finish_bonuses_editing),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED,
                text = currentBonuses,
                editTextStyler = DigitsKeyListenerAction,
                inputValidityCondition = BonusInputValidator(controller as OrderFinishInteractor),
                errorMessage = context.getString(
                    R.string.view_order_finish_bonus_input_error_greater,
                    maxBonuses
                ),
                onOkAction = OrderFinishEditListener(this@OrderFinishRouter)
            )
            // The component must implement EditDialogBuilderProvider, or the cast throws. Args are
            // set before build so the built dialog receives them.
            val builder = (component as EditDialogBuilderProvider).builder
            builder.setArgs(args)
            EditDialogRouter(builder.build())
                .apply { tag = BONUSES_EDIT_DIALOG_TAG }
                .apply { controller.attachRouter(this) }
                .let { show(it) }
        }
    }

    fun dismissBonusesDialog() {
        Navigation.navigator.remove(BONUSES_EDIT_DIALOG_TAG)
    }

    fun showTotalCostEditDialog(currentCost: String, costChangeMode: OrderCostChangeMode?) {
        Navigation.navigator.run {
            val args = EditDialogArgs.create(
                dialogTitle = context.getString(R.string.view_order_finish_total_cost_editing),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                text = currentCost,
                editTextStyler = CostInputStyler(context),
                inputValidityCondition = CostInputValidator(controller as OrderFinishInteractor),
                errorMessage = context.getString(
                    when (costChangeMode) {
                        OrderCostChangeMode.NO -> R.string.view_order_finish_cost_input_error_invalid
                        OrderCostChangeMode.ONLY_MORE -> R.string.view_order_finish_cost_input_error_greater
                        OrderCostChangeMode.ONLY_LESS -> R.string.view_order_finish_cost_input_error_less
                        else -> R.string.view_order_finish_cost_input_error_invalid
                    }
                ),
                onOkAction = OrderFinishCommentListener(this@OrderFinishRouter)
            )
            val builder = (component as EditDialogBuilderProvider).builder
            builder.setArgs(args)
            // Unlike the bonuses dialog, which goes through show, this one is passed to add with
            // false.
            EditDialogRouter(builder.build())
                .apply { tag = TOTAL_COST_EDIT_DIALOG_TAG }
                .apply { controller.attachRouter(this) }
                .let { add(it, false) }
        }
    }

    fun dismissTotalCostDialog() {
        Navigation.navigator.remove(TOTAL_COST_EDIT_DIALOG_TAG)
    }

    private class BonusInputValidator(private val interactor: OrderFinishInteractor) :
        (String) -> Boolean {
        // Any bonus input is accepted.
        override fun invoke(value: String): Boolean {
            return true
        }
    }

    /**
     * Only the ten digit characters can be typed, whatever the input type allows.
     */
    private object DigitsKeyListenerAction : (AppCompatEditText) -> Unit {
        override fun invoke(view: AppCompatEditText) {
            view.keyListener = DigitsKeyListener.getInstance("0123456789")
        }
    }

    private class CostInputValidator(private val interactor: OrderFinishInteractor) :
        (String) -> Boolean {
        /**
         * Whether an entered cost passes rests wholly on the interactor's isValidAmount.
         */
        override fun invoke(value: String): Boolean {
            return interactor.isValidAmount(value)
        }
    }

    /**
     * The cost field gets the theme's success color, bold Roboto, and a size from the _26sdp
     * dimension. The size is set in pixels because getDimensionPixelSize has already converted it.
     */
    private class CostInputStyler(private val context: Context) : (AppCompatEditText) -> Unit {
        override fun invoke(view: AppCompatEditText) {
            view.setTextColor(UiUtils.resolveThemeColor(context, R.attr.color_success))
            view.typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._26sdp).toFloat()
            )
        }
    }

}

/**
 * The same tag is used to show and to remove each dialog, so both uses must match.
 */
private const val BONUSES_EDIT_DIALOG_TAG = "EditBonusesDialog"
private const val TOTAL_COST_EDIT_DIALOG_TAG = "EditTotalCostDialog"
