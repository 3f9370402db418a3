/*
 * Renders the money-transfer screen and passes its input to the view model. onCreate binds the
 * views, subscribes to three view-model flows in the view's scope, and adds text watchers so the
 * FAB is enabled only while both fields hold text. Pressing the FAB or the continue button sends
 * the amount and driver strings to onNextClick. A lookup state with no error locks the inputs and
 * shows the driver name card, while an error state hands control to proceedToRoute. The
 * driverFound flag decides whether toolbar navigation undoes the lookup or leaves the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Nullable
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hivetaxi.driver.severskcomfort.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.binding.TransferMoneyBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.utils.CrashReportUtils
import ru.aldera.hivetaxidriverapp.utils.UiUtils

@SuppressLint("ViewConstructor")
class TransferMoneyView(
    viewBinding: TransferMoneyBinding,
    viewModel: TransferMoneyInterface,
    context: Context
) : BaseFrameLayout<TransferMoneyBinding, TransferMoneyInterface>(
    viewBinding,
    viewModel,
    context
) {

    @BindView(R.id.et_fragment_transfer_money_driver)
    lateinit var driverEditText: EditText

    @BindView(R.id.et_fragment_transfer_money_amount)
    lateinit var amountEditText: EditText

    @BindView(R.id.ib_fragment_transfer_money_next)
    lateinit var myFab: FloatingActionButton

    @BindView(R.id.toolbar_fragment_transfer)
    lateinit var toolbar: Toolbar

    // Present only in some layouts
    @JvmField
    @BindView(R.id.gl_fragment_transfer_money)
    @Nullable
    var guideline: Guideline? = null

    @BindView(R.id.btn_fragment_transfer_money_continue)
    lateinit var continueButton: Button

    @BindView(R.id.cv_fragment_transfer_money_driver_name)
    lateinit var driverNameCardView: CardView

    @BindView(R.id.tv_fragment_transfer_money_driver_name_value)
    lateinit var driverNameTextView: TextView

    /**
     * Only a lookup result without an error code sets this to true, and resetDriverSection clears
     * it. Toolbar navigation reads it to choose between undoing the lookup and leaving.
     */
    private var driverFound = false

    override fun onCreate() {
        super.onCreate()
        // Binding has to happen before any lateinit view below is touched, or that access throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this)

        // Each of the three validation errors is shown as a long toast with its own message.
        viewModel.validationFlow
            .onEach { event ->
                when (event) {
                    ValidationError.EMPTY_DRIVER -> Toast.makeText(context, R.string.callsign_empty, Toast.LENGTH_LONG).show()
                    ValidationError.EMPTY_AMOUNT -> Toast.makeText(context, R.string.summ_empty, Toast.LENGTH_LONG).show()
                    ValidationError.INVALID_AMOUNT -> Toast.makeText(context, R.string.fragment_transfer_money_amount_greater_balance, Toast.LENGTH_LONG).show()
                }
            }
            .launchIn(scope)
        viewModel.stateFlow
            .onEach(::onDriverLookupResult)
            .launchIn(scope)
        // Any confirm emission triggers back navigation through notifyBalanceRequested, whatever
        // value it carries.
        viewModel.confirmFlow
            .onEach(::notifyBalanceRequested)
            .launchIn(scope)

        // The hint shows zero followed by the ruble sign.
        amountEditText.hint = "0 \u20bd"
        toolbar.also {
            it.title = context.getString(R.string.menu_transfer)
            it.setOnNavigateListener { onToolbarNavigate() }
        }
        // Both watchers re-run updateFabState after every edit, so the FAB tracks the combined
        // content of the two fields.
        amountEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                updateFabState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        driverEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                updateFabState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // the FAB looks the driver up, as continue does
        myFab.setOnClickListener { onClickContinue() }
        // The screen starts in a fixed state before any text or lookup state arrives: FAB greyed
        // out, name card hidden, both fields editable.
        disableFab()
        resetDriverSection()
    }

    private fun disableFab() {
        myFab.let {
            it.isEnabled = false
            // The icon and background tints come from theme attributes, so the disabled look
            // follows the active theme.
            it.imageTintList = ColorStateList.valueOf(
                UiUtils.resolveThemeColor(it.context, R.attr.color_text_disabled)
            )
            it.backgroundTintList = ColorStateList.valueOf(
                UiUtils.resolveThemeColor(it.context, R.attr.color_disabled)
            )
        }
    }

    /**
     * With a driver found, back cancels validation and unlocks the form without leaving. Otherwise
     * the keyboard is hidden before navigating back.
     */
    private fun onToolbarNavigate() {
        if (driverFound) {
            viewModel.cancelValidation()
            resetDriverSection()
        } else {
            CrashReportUtils.hideKeyboard(this)
            viewModel.navigateBack()
        }
    }

    private fun resetDriverSection() {
        driverFound = false

        // The safe call skips layouts without the guideline. Its end goes back to the 66sdp
        // dimension, undoing the 0 set on a successful lookup.
        guideline?.setGuidelineEnd(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._66sdp))
        driverNameCardView.visibility = View.GONE
        driverEditText.isEnabled = true
        amountEditText.isEnabled = true
        continueButton.visibility = View.GONE
        myFab.visibility = View.VISIBLE
    }

    /**
     * Null states are ignored. For example, a state whose errorCode is null and whose name is set
     * shows the card with that name and hides the FAB. Any non-null errorCode skips the card and
     * calls proceedToRoute instead.
     */
    private fun onDriverLookupResult(state: TransferMoneyState?) {
        state ?: return
        CrashReportUtils.hideKeyboard(this)

        if (state.errorCode == null) {
            driverFound = true

            guideline?.setGuidelineEnd(0)
            driverNameTextView.text = state.name
            driverNameCardView.visibility = View.VISIBLE
            // Both inputs stay locked until resetDriverSection, so the submitted values cannot
            // change while the driver card is shown.
            driverEditText.isEnabled = false
            amountEditText.isEnabled = false
            continueButton.visibility = View.VISIBLE
            myFab.visibility = View.GONE
        } else {
            viewModel.proceedToRoute()
        }
    }

    /**
     * The result value is not inspected; any emission leads to onBackClick.
     */
    private fun notifyBalanceRequested(result: Any) {
        viewModel.onBackClick()
    }

    private fun updateFabState() {
        val amount = amountEditText.text.toString()
        val driver = driverEditText.text.toString()

        // isNotEmpty counts whitespace as text, so a single space in each field is enough to
        // enable the FAB.
        if (amount.isNotEmpty() && driver.isNotEmpty()) {
            myFab.isEnabled = true
            // The enabled icon uses a fixed color resource, while the background comes from the
            // theme's success attribute.
            myFab.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    myFab.context,
                    R.color.color_text_primary_dark_theme
                )
            )
            myFab.backgroundTintList = ColorStateList.valueOf(
                UiUtils.resolveThemeColor(myFab.context, R.attr.color_success)
            )
        } else {
            disableFab()
        }
    }

    /**
     * The FAB listener calls this too, so both controls send the same raw, untrimmed strings, with
     * the driver field's text passed as driverId.
     */
    @OnClick(R.id.btn_fragment_transfer_money_continue)
    fun onClickContinue() {
        viewModel.onNextClick(
            amount = amountEditText.text.toString(),
            driverId = driverEditText.text.toString()
        )
    }

    /**
     * Forwards the confirm tap to the view model with no local checks or state change.
     */
    @OnClick(R.id.btn_fragment_balance_confirm)
    fun onClickConfirm() {
        viewModel.confirmTransfer()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
