/*
 * Bundles what the edit dialog needs: title, input type, initial text, styling, validation,
 * filters, error text and three actions. create fills in defaults and wraps the cancelable and
 * dismissable flags in action objects, which EditDialogInteractor later casts back to read
 * isEnabled.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import android.text.InputFilter
import android.text.InputType

import androidx.appcompat.widget.AppCompatEditText

class EditDialogArgs(
	val dialogTitle: String,
	val inputType: Int,
	val text: String?,
	val onDismissAction: DismissAction,
	val onOkAction: OkAction,
	val onCancelAction: CancelAction,
	val editTextStyler: AppCompatEditText.() -> Unit,
	val inputValidityCondition: (String) -> Boolean,
	val inputFilters: Array<InputFilter>?,
	val errorMessage: String?
) {
	interface DismissAction
	interface CancelAction
	interface OkAction {
		/**
		 * Returns whether the dialog should close after the value is handled; false keeps it open.
		 */
		fun onOk(value: String): Boolean
	}

	companion object {

		/**
		 * Use this instead of the constructor, because the interactor casts the dismiss and cancel
		 * actions to the EditDialog implementations and any other type throws.
		 */
		fun create(
			dialogTitle: String,
			cancelable: Boolean = true,
			dismissable: Boolean = true,
			inputType: Int = InputType.TYPE_CLASS_TEXT,
			text: String? = null,
			editTextStyler: AppCompatEditText.() -> Unit = NoOpEditTextStyler,
			inputValidityCondition: (String) -> Boolean = AlwaysValidCondition,
			inputFilters: Array<InputFilter>? = null,
			errorMessage: String? = null,
			onOkAction: OkAction
		) = EditDialogArgs(
			dialogTitle = dialogTitle,
			inputType = inputType,
			text = text,
			onDismissAction = EditDialogDismissAction(dismissable),
			onOkAction = onOkAction,
			onCancelAction = EditDialogCancelAction(cancelable),
			editTextStyler = editTextStyler,
			inputValidityCondition = inputValidityCondition,
			inputFilters = inputFilters,
			errorMessage = errorMessage
		)
	}
}
