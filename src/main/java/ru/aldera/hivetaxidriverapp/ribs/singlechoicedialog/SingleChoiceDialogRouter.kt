/*
 * Routes the single-choice dialog. It inflates the dialog layout into a view bound to the
 * presenter as its view model, and closes the dialog by navigating up from this router.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.binding.SingleChoiceDialogBinding

class SingleChoiceDialogRouter(component: SingleChoiceDialogComponent) : BaseViewRouter<SingleChoiceDialogPresenter, SingleChoiceDialogComponent>(component) {

    /**
     * The binding is inflated with attachToRoot false, so the caller attaches it. The cast needs
     * the presenter to implement SingleChoiceDialogViewModel.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> =
        SingleChoiceDialogView(
            SingleChoiceDialogBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel as SingleChoiceDialogViewModel,
            parentViewGroup.context,
        )

    // Closes the dialog and reports the event as handled
    override fun onBackPressed(): Boolean {
        Navigation.up(this)
        return true
    }
}
