/*
 * Shows an edit dialog whose OK button colour and error text follow the input check from the args.
 * onCreate sets filters, type and initial text, and adds a watcher that recomputes inputValid on
 * every edit. OK, the keyboard Done action and container taps go to the view model's submit,
 * onCancel and onDismiss, and submission happens only while inputValid is true.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.utils.hideKeyboard
import ru.aldera.hivetaxidriverapp.utils.UiUtils.resolveThemeColor as resolveColor
import ru.aldera.hivetaxidriverapp.utils.setVisible
import ru.aldera.hivetaxidriverapp.utils.showKeyboard
import kotlinx.coroutines.delay as waitMillis

import kotlinx.coroutines.launch

import ru.aldera.hivetaxidriverapp.binding.ViewEditDialogBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class EditDialogView(
	viewBinding: ViewEditDialogBinding,
    viewModel: EditDialogInteractorContract,
    context: Context
) : BaseFrameLayout<ViewEditDialogBinding, EditDialogInteractorContract>(
    viewBinding = viewBinding,
    viewModel = viewModel,
    context = context
), View.OnClickListener {

	private val dialogButtonColor = resolveColor(context, R.attr.color_dialog_buttons)
	private val disabledTextColor = resolveColor(context, R.attr.color_text_disabled)
	/**
	 * Seeded from the initial text, or empty when there is none, so OK and Done behave correctly
	 * before any edit.
	 */
	private var inputValid =
		viewModel.args.inputValidityCondition(viewModel.args.text.orEmpty())

	override fun onCreate() {
		super.onCreate()
		val binding = viewBinding
		val args = viewModel.args

		binding.titleText.text = args.dialogTitle
		binding.editText.apply {
			// Filters are set before setText, so the initial text passes through them too.
			args.inputFilters?.let(::setFilters)
			inputType = viewModel.args.inputType
			viewModel.args.text?.let(::setText)
			addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
				// For example, with a non-empty check, clearing the field sets inputValid false,
				// greys OK and shows the error text if a message was given.
				override fun afterTextChanged(s: Editable?) {
					inputValid = args.inputValidityCondition(s?.toString().orEmpty())
					binding.okButton.setTextColor(if (inputValid) dialogButtonColor else disabledTextColor)

					if (args.errorMessage != null) {
						setVisible(binding.errorText, !inputValid)
					}
				}
			})
			setOnEditorActionListener { _, actionId, _ ->
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (inputValid) viewModel.submit(getInputText())
					// Done is consumed even when input is invalid, so the default Done handling
					// never runs.
					true
				} else {
					false
				}
			}
			// Places the cursor after the initial text.
			setSelection(getInputText().length)
			args.editTextStyler(this)
		}
		// Initial visibility ignores whether errorMessage exists, unlike the watcher.
		setVisible(binding.errorText, !args.inputValidityCondition(getInputText()))
		binding.errorText.text = viewModel.args.errorMessage

		binding.container.setOnClickListener(this)
		binding.cancelButton.setOnClickListener(this)
		binding.okButton.setOnClickListener(this)

		// The keyboard is requested after 100 ms on the view's scope.
		scope.launch {
			waitMillis(100)
			binding.editText.showKeyboard()
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		hideKeyboard()
	}

	private fun getInputText() = viewBinding.editText.text?.toString().orEmpty()

	override fun onClick(view: View?) {
		// A null view returns without doing anything.
		when (view?.id ?: return) {
			R.id.fl_view_edit_dialog      -> viewModel.onDismiss()
			R.id.tv_view_edit_dialog_cancel -> viewModel.onCancel()

			R.id.tv_view_edit_dialog_ok -> if (inputValid) {
				viewModel.submit(getInputText())
			}
		}
	}
}
