/*
 * Router that inflates the font dialog layout and wraps it in FontDialogView with the router's
 * view model and the parent's context.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.FontDialogBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class FontDialogRouter(component: FontDialogComponent) :
    BaseViewRouter<FontDialogPresenter, FontDialogComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflated with attachToRoot false, so this call does not add the binding's root to the
        // parent.
        val viewBinding = FontDialogBinding.inflate(
            LayoutInflater.from(parentViewGroup.context), parentViewGroup, false
        )

        return FontDialogView(viewBinding, viewModel, parentViewGroup.context)
    }

    override fun onBackPressed(): Boolean
    {
        // Pops this router off the navigation stack and reports the press as handled; the
        // presenter closes the dialog through this same path.
        Navigation.popRouter(this)
        return true
    }
}
