/*
 * Shows the Qiwi payment form: a toolbar with a back action and an amount field whose watcher
 * keeps the input to whole numbers. Pressing send passes the phone given to the constructor and
 * the typed amount to the view model, or shows a toast if the field is empty. ButterKnife binds
 * the lateinit fields in onCreate, so they must not be touched before that call.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import com.intuit.sdp.R.dimen
import ru.aldera.hivetaxidriverapp.binding.QiwiMoneyBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.utils.CrashReportUtils

@SuppressLint("ViewConstructor")
class QiwiBillView internal constructor(private val phone: String, payId: Long, private val arrayListPhone: List<String>, viewBinding: QiwiMoneyBinding, viewModel: QiwiBillViewModel, context: Context)
	: BaseFrameLayout<QiwiMoneyBinding, QiwiBillViewModel>(viewBinding, viewModel, context) {

	@BindView(R.id.qiwi_toolbar)
	lateinit var toolbar: Toolbar
	@BindView(R.id.amount_edit_cost)
	lateinit var amountEditCost: EditText

	@OnClick(R.id.send)
	fun onClickSend() {
		val sum = amountEditCost.text.toString()
		// Only the empty string is rejected here, because the watcher has already cleared any
		// leading zero.
		if ("" != sum) {
			viewModel.requestPayment(phone, sum)
		} else {
			Toast.makeText(context, R.string.pay_qiwi_money_error_summ, Toast.LENGTH_LONG).show()
		}
	}

	private fun onBackClicked(view: QiwiBillView) {
		// Hides the keyboard before navigating back.
		CrashReportUtils.hideKeyboard(view)
		viewModel.navigateBack()
	}

	override fun onCreate() {
		super.onCreate()
		ButterKnife.bind(this)
		toolbar.setTitleText(context.getString(R.string.pay_qiwi_header))
		toolbar.setBackClickListener { onBackClicked(this) }
		// Amount input: at most 9 digits, no leading zero, no decimal point
		amountEditCost.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(editable: Editable) {
				// The filter applies to later edits, so the field stops accepting input at 9
				// characters.
				editable.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
				// Non-empty text is shown at the larger size in bold, and an empty field goes back
				// to the smaller regular style.
				if (editable.isNotEmpty()) {
					amountEditCost.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(dimen._20sdp).toFloat())
					amountEditCost.typeface = Typeface.DEFAULT_BOLD
				} else {
					amountEditCost.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(dimen._14sdp).toFloat())
					amountEditCost.typeface = Typeface.DEFAULT
				}
				// A leading zero wipes the whole field, so pasting "05" leaves it empty. The clear
				// re-enters this watcher with empty text.
				if (editable.isNotEmpty() && editable.toString()[0] == '0') {
					editable.clear()
					return
				}
				// Dots are removed rather than rejected, so "12.5" becomes "125". The clear and
				// the append each re-run this watcher on the new text.
				if (editable.toString().contains(".")) {
					val replace = editable.toString().replace(".", "")
					editable.clear()
					editable.append(replace)
				}
				val sValue = editable.toString()
				if (sValue.contains(".") && sValue.length - sValue.indexOf(".") > 2) {
					editable.replace(editable.length - 1, editable.length, "")
				}
			}
		})
	}
}
