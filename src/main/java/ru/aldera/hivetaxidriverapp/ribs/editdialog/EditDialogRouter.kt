/*
 * Routes the edit dialog: it inflates the dialog layout into an EditDialogView bound to the
 * interactor, and closes the dialog by hiding itself through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.aldera.hivetaxidriverapp.binding.ViewEditDialogBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class EditDialogRouter(
    component: EditDialogComponent
) : BaseViewRouter<EditDialogInteractor, EditDialogComponent>(component) {

    /**
     * Returns true after hiding, so the back press counts as handled.
     */
    override fun onBackPressed() = true.also { Navigation.hide(this) }

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflated with attachToParent false, using the parent's context for layout and theme
        // resources.
        return EditDialogView(
            ViewEditDialogBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel = viewModel,
            context = parentViewGroup.context
        )
    }
}
