/*
 * Handles the dialog's three outcomes. Each outcome asks its action or flag whether to close, and
 * closes through the router's onBackPressed, which hides the dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController

class EditDialogInteractor(
	override val args: EditDialogArgs
) : BaseController(), EditDialogInteractorContract {

	/**
	 * Assumes the attached router is an EditDialogRouter; any other type throws
	 * ClassCastException.
	 */
	private fun dialogRouter() = router as EditDialogRouter

	override fun submit(value: String) {
		val dismiss = args.onOkAction.onOk(value)
		if (dismiss) dialogRouter().onBackPressed()
	}

	override fun onDismiss() {
		val dismiss = (args.onDismissAction as EditDialogDismissAction).isEnabled
		if (dismiss) dialogRouter().onBackPressed()
	}

	override fun onCancel() {
		val dismiss = (args.onCancelAction as EditDialogCancelAction).isEnabled
		if (dismiss) dialogRouter().onBackPressed()
	}
}
