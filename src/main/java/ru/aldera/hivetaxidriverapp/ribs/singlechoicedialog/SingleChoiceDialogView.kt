/*
 * Renders the dialog as a title, a list of choices, and cancel and OK buttons, and forwards taps
 * to the view model. Row taps go through the adapter to selectItem. The view then observes
 * selectionState and tells the adapter which rows changed, with payloads for the custom item
 * animator. Clicks on the outer container dismiss the dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.binding.SingleChoiceDialogBinding
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.adapter.SingleChoiceAdapter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.adapter.SingleChoiceItemAnimator
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.adapter.SingleChoiceItemAnimator.CheckedInfo
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.adapter.SingleChoiceItemAnimator.UncheckedInfo

@SuppressLint("ViewConstructor")
class SingleChoiceDialogView(
    viewBinding: SingleChoiceDialogBinding,
    viewModel: SingleChoiceDialogViewModel,
    context: Context
) : BaseFrameLayout<SingleChoiceDialogBinding, SingleChoiceDialogViewModel>(viewBinding, viewModel, context),
    View.OnClickListener {

    /**
     * The adapter receives the view model's items list, which the presenter updates in place
     * before emitting, so this view only sends change notifications.
     */
    private val adapter = SingleChoiceAdapter(viewModel.items) { index ->
        viewModel.selectItem(index)
    }.apply {
        setHasStableIds(true)
    }

    override fun onCreate() {
        super.onCreate()
        with(viewBinding) {
            titleText.setText(viewModel.title)

            with(itemsList) {
                layoutManager = LinearLayoutManager(context)
                adapter = this@SingleChoiceDialogView.adapter
                // The custom animator works with the CheckedInfo and UncheckedInfo payloads sent
                // by updateSelection.
                itemAnimator = SingleChoiceItemAnimator()
            }

            container.setOnClickListener(this@SingleChoiceDialogView)
            cancelButton.setOnClickListener(this@SingleChoiceDialogView)
            okButton.setOnClickListener(this@SingleChoiceDialogView)
        }

        // The first emission is (null, starting index), so only the starting row gets the checked
        // payload.
        viewModel.selectionState.observe {
            updateSelection(it)
        }
    }

    private fun updateSelection(state: Pair<Int?, Int>) {
        with(adapter) {
            state.first?.let {
                notifyItemChanged(it, UncheckedInfo)
            }

            notifyItemChanged(state.second, CheckedInfo)
        }
    }

    override fun onClick(view: View?) {
        // A null view returns without handling anything, and unknown ids fall through the when.
        when (view?.id ?: return) {
            R.id.fl_view_single_choice_dialog -> viewModel.onDismiss()
            R.id.tv_view_single_choice_dialog_cancel -> viewModel.onCancel()
            R.id.tv_view_single_choice_dialog_ok -> viewModel.onConfirm()
        }
    }
}
