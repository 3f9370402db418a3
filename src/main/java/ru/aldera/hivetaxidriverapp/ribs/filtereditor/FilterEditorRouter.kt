/*
 * Routes the filter editor. It inflates the bottom-sheet view, handles Back, and opens dialogs for
 * the template's name, minimum cost, radius and payment type. Dialog builders come from the
 * component, cast to the dialog provider interfaces it extends. Each dialog gets a callback that
 * holds this router, so a confirmed value reaches FilterEditorInteractor through
 * router.controller.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.FilterEditorBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialog
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs

class FilterEditorRouter(component: FilterEditorComponent) : BaseViewRouter<FilterEditorInteractor, FilterEditorComponent>(component) {
	override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
		return FilterEditorView(
			FilterEditorBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
			viewModel as FilterEditorPresenter, parentViewGroup.context
		)
	}

	override fun onBackPressed(): Boolean {
		// While a view exists, Back toggles the sheet instead of leaving, and the router is popped
		// only when there is no view. The method always returns true, so the press always counts
		// as handled.
		currentView?.let { (it as FilterEditorView).toggleSheet() } ?: goBack()
		return true
	}

	fun goBack() = Navigation.pop(this)

	/**
	 * Opens a decimal number keyboard prefilled with value, and MinCostCallback forwards the OK
	 * text to the interactor.
	 */
	fun showMinCostDialog(value: String) {
		val router = EditDialogRouter(
			(component as EditDialogBuilderProvider).builder.setArgs(
				EditDialogArgs.create(
					Navigation.getAppContext().getString(R.string.view_filters_edit_template_minimal_cost),
					inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
					text = value,
					inputFilters = arrayOf(MinCostInputFilter()),
					onOkAction = MinCostCallback(this)
				)
			).build()
		)
		router.tag = "edit_template_cost_dialog"
		// Each dialog's controller is attached to its router before that router is shown.
		router.controller.attachRouter(router)
		Navigation.show(router)
	}

	/**
	 * Same flow as showMinCostDialog, but bound to the radius string, RadiusInputFilter and
	 * RadiusCallback.
	 */
	fun showRadiusDialog(value: String) {
		val router = EditDialogRouter(
			(component as EditDialogBuilderProvider).builder.setArgs(
				EditDialogArgs.create(
					Navigation.getAppContext().getString(R.string.view_filters_edit_template_receiver_radius),
					inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
					text = value,
					inputFilters = arrayOf(RadiusInputFilter()),
					onOkAction = RadiusCallback(this)
				)
			).build()
		)
		router.tag = "edit_template_distance_dialog"
		router.controller.attachRouter(router)
		Navigation.show(router)
	}

	/**
	 * A plain text dialog with no input type and no input filters.
	 */
	fun showNameDialog(value: String) {
		val router = EditDialogRouter(
			(component as EditDialogBuilderProvider).builder.setArgs(
				EditDialogArgs.create(
					Navigation.getAppContext().getString(R.string.view_filters_edit_template_name),
					text = value,
					onOkAction = TemplateNameCallback(this)
				)
			).build()
		)
		router.tag = "edit_template_name_dialog"
		router.controller.attachRouter(router)
		Navigation.show(router)
	}

	fun showPaymentTypeDialog(paymentType: Int) {
		// Nothing happens without an attached view, because the title and the paymentType string
		// array are read from that view's context.
		currentView?.let {
			val context = it.getRoot().context
			val router = SingleChoiceDialogRouter(
				(component as SingleChoiceDialog).gimmeSingleChoice().setArgs(
					SingleChoiceDialogArgs(
						context.getString(R.string.view_filters_edit_template_payment_type),
						context.resources.getStringArray(R.array.paymentType),
						paymentType,
						confirmAction = PaymentTypeCallback(this)
					)
				).build()
			)
			router.tag = "edit_paument_type_dialog"
			val controller = router.controller
			// Unlike the edit dialogs, this controller is entered explicitly, and Navigation.show
			// is called with true.
			controller.attachRouter(router)
			controller.onEnter()
			Navigation.show(router, true)
		}
	}

	/**
	 * Rejects any insertion once the field already holds 10 or more characters. At 10 characters
	 * the next key is dropped, while at 9 it is accepted and the field reaches 10. A paste into a
	 * 9-character field is accepted in full, because only the existing length is checked.
	 */
	internal class MinCostInputFilter : InputFilter {
		override fun filter(letter: CharSequence?, start: Int, end: Int, strTarget: Spanned?, indexStart: Int, indexTarget: Int): CharSequence {
			return if (strTarget != null && strTarget.length > 9) "" else letter ?: ""
		}
	}

	/**
	 * Applies the same length rule as MinCostInputFilter.
	 */
	internal class RadiusInputFilter : InputFilter {
		override fun filter(letter: CharSequence?, start: Int, end: Int, strTarget: Spanned?, indexStart: Int, indexTarget: Int): CharSequence {
			return if (strTarget != null && strTarget.length > 9) "" else letter ?: ""
		}
	}
}
