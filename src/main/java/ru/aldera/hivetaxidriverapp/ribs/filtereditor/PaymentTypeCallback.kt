/*
 * Applies the chosen payment-type index through the router's interactor, then always reports that
 * the choice can be confirmed.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs

class PaymentTypeCallback(private val router: FilterEditorRouter) : SingleChoiceDialogArgs.ConfirmAction {
	override fun canConfirm(paymentType: Int): Boolean {
		(router.controller as FilterEditorInteractor).setPaymentType(paymentType)
		return true
	}
}
