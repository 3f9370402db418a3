/*
 * Attaches the options screen by inflating the layout binding into a FreeRideOptionsView backed by
 * the view model, and sends back presses to the interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.binding.FreeRideOptionsBinding

class FreeRideOptionsRouter(
    component: FreeRideOptionsComponent
): BaseViewRouter<FreeRideOptionsInteractor, FreeRideOptionsComponent>(component) {

    override fun onBackPressed(): Boolean {
        controller.onBack()
        // Returns true so the press counts as handled here, and the listener decides which screens
        // close.
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // attachToParent is false, so the view is not added to the parent here.
        val binding = FreeRideOptionsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val context = parentViewGroup.context
        return FreeRideOptionsView(binding, viewModel, context)
    }
}
