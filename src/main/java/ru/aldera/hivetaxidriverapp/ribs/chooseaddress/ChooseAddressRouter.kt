/*
 * Attaches the address chooser screen. createView inflates the layout binding and wraps it in a
 * ChooseAddressView bound to the router's view model. onBackPressed passes back presses to that
 * view, or dismisses through the controller when no such view is current.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.ViewChooseAddressBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class ChooseAddressRouter(component: ChooseAddressComponent) :
    BaseViewRouter<ChooseAddressInteractor, ChooseAddressComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflated with attachToRoot false: the parent only supplies layout params, and the
        // binding is not added to it here.
        val viewBinding: ViewChooseAddressBinding =
            ViewChooseAddressBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)

        // The view model must be a ChooseAddressContract; any other type fails this cast.
        val viewModel = viewModel as ChooseAddressContract
        return ChooseAddressView(viewBinding, viewModel, parentViewGroup.context)
    }

    /**
     * Returns true in both branches, so every back press is consumed by this router.
     */
    override fun onBackPressed(): Boolean {
        val currentView = this.currentView as? ChooseAddressView
        // There is no current view, or it is not a ChooseAddressView, so the screen is dismissed
        // directly.
        if (currentView == null) {
            controller.onDismiss()
        } else {
            currentView.handleBack()
        }
        return true
    }
}
