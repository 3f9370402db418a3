/*
 * Shows the filter template editor as a bottom sheet bound to FilterEditorPresenter. onCreate
 * wires the click listeners and seeds the three switches from the presenter's current filter
 * state. It then observes that state and re-renders through bindFilter on each change. Clicks on
 * the edit icons, switches and Save go to presenter methods, and collapsing the sheet asks the
 * presenter to refresh filters.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.FilterEditorBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.template.Template
import ru.aldera.hivetaxidriverapp.utils.isTablet as needsLargeTopMargin

@SuppressLint("ViewConstructor")
class FilterEditorView(viewBinding: FilterEditorBinding, viewModel: FilterEditorPresenter, context: Context) : BaseBottomSheet<FilterEditorBinding, FilterEditorPresenter>(viewBinding, viewModel, context), View.OnClickListener {

	override fun onCreate() {
		super.onCreate()
		with(viewBinding) {
			// The title depends only on isRadarEnabled(): true shows the create-template string,
			// and false shows the edit-template string.
			tvFilterEditorTitle.setText(if (viewModel.isRadarEnabled()) R.string.view_filters_editor_create_template else R.string.view_filters_editor_edit_template)
			ivFilterEditorTemplateNameEdit.setOnClickListener(this@FilterEditorView)
			ivFilterEditorTemplateMinCostEdit.setOnClickListener(this@FilterEditorView)
			ivFilterEditorTemplateMaxDistanceEdit.setOnClickListener(this@FilterEditorView)
			ivFilterEditorTemplatePaymentTypeEdit.setOnClickListener(this@FilterEditorView)
			btnFilterEditorSave.setOnClickListener(this@FilterEditorView)
			// Each switch is seeded from the state's current value before observing, using the
			// no-event setter. A switch gets a click listener only when its enabled flag is
			// non-null, so a null flag leaves it without one.
			viewModel.observeFilterState().value.maxDistanceEnabled?.let {
				sbFilterEditorTemplateMaxDistance.setCheckedImmediatelyNoEvent(it)
				sbFilterEditorTemplateMaxDistance.setOnClickListener(this@FilterEditorView)
			}
			viewModel.observeFilterState().value.minCostEnabled?.let {
				sbFilterEditorTemplateMinCost.setCheckedImmediatelyNoEvent(it)
				sbFilterEditorTemplateMinCost.setOnClickListener(this@FilterEditorView)
			}
			viewModel.observeFilterState().value.paymentTypeEnabled?.let {
				sbFilterEditorTemplatePaymentType.setCheckedImmediatelyNoEvent(it)
				sbFilterEditorTemplatePaymentType.setOnClickListener(this@FilterEditorView)
			}
			observe(viewModel.observeFilterState()) { bindFilter(this@FilterEditorView, it) }
		}
	}

	override fun onCollapsed() {
		viewModel.refreshFilters()
	}

	override fun getTopMargin(): Int {
		// Picks one of two sdp dimension sizes based on the imported needsLargeTopMargin check on
		// this view.
		return if (needsLargeTopMargin(this)) {
			resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
		} else {
			resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
		}
	}

	override fun onClick(v: View?) {
		// A null view returns early, and ids not listed here are ignored. Switch clicks call the
		// presenter's toggle methods and do not read the switch's own state.
		when (v?.id ?: return) {
			R.id.btn_filter_editor_save -> viewModel.saveTemplate()
			R.id.iv_filter_editor_template_name_edit -> viewModel.openNameEditor()
			R.id.iv_filter_editor_template_min_cost_edit -> viewModel.openMinCostEditor()
			R.id.iv_filter_editor_template_max_distance_edit -> viewModel.openMaxDistanceEditor()
			R.id.iv_filter_editor_template_payment_type_edit -> viewModel.openPaymentTypeEditor()
			R.id.sb_filter_editor_template_max_distance -> viewModel.toggleDistanceEnabled()
			R.id.sb_filter_editor_template_min_cost -> viewModel.toggleCostEnabled()
			R.id.sb_filter_editor_template_payment_type -> viewModel.togglePaymentEnabled()
		}
	}

	companion object {
		private fun bindFilter(view: FilterEditorView, filterState: Template) {
			// A payment type byte of 0 maps to the cash string, and any other value, such as 1,
			// maps to cashless.
			val paymentType = if (filterState.paymentType == 0.toByte()) R.string.view_filters_edit_template_payment_type_cash else R.string.view_filters_edit_template_payment_type_cashless
			// For a maxDistance of 5, this builds "5 " followed by the km string.
			val maxDistance = "${filterState.maxDistance} ${view.context.getString(R.string.km)}"
			with(view.viewBinding) {
				// An empty or whitespace-only name shows the no-name placeholder instead.
				tvFilterEditorTemplateName.setText(if (!filterState.name.isBlank()) filterState.name else view.resources.getString(R.string.view_filters_editor_no_name))
				// Each row follows the same rule. A non-null enabled flag fills the value text and
				// sets the switch without events. A null flag hides the row's title, value, switch
				// and edit icon, and no branch here makes a hidden row visible again.
				filterState.maxDistanceEnabled?.let {
					tvFilterEditorTemplateMaxDistance.setText(maxDistance)
					sbFilterEditorTemplateMaxDistance.setCheckedNoEvent(it)
				} ?: run {
					tvFilterEditorTemplateMaxDistanceTitle.visibility = View.GONE
					tvFilterEditorTemplateMaxDistance.visibility = View.GONE
					sbFilterEditorTemplateMaxDistance.visibility = View.GONE
					ivFilterEditorTemplateMaxDistanceEdit.visibility = View.GONE
				}
				filterState.minCostEnabled?.let {
					// minCost is shown as it is, with no unit appended, unlike the distance.
					tvFilterEditorTemplateCost.text = filterState.minCost
					sbFilterEditorTemplateMinCost.setCheckedNoEvent(it)
				} ?: run {
					tvFilterEditorTemplateCostTitle.visibility = View.GONE
					tvFilterEditorTemplateCost.visibility = View.GONE
					sbFilterEditorTemplateMinCost.visibility = View.GONE
					ivFilterEditorTemplateMinCostEdit.visibility = View.GONE
				}
				filterState.paymentTypeEnabled?.let {
					tvFilterEditorTemplatePaymentType.setText(view.resources.getString(paymentType))
					sbFilterEditorTemplatePaymentType.setCheckedNoEvent(it)
				} ?: run {
					tvFilterEditorTemplatePaymentTypeTitle.visibility = View.GONE
					tvFilterEditorTemplatePaymentType.visibility = View.GONE
					sbFilterEditorTemplatePaymentType.visibility = View.GONE
					ivFilterEditorTemplatePaymentTypeEdit.visibility = View.GONE
				}
			}
		}
	}

}
