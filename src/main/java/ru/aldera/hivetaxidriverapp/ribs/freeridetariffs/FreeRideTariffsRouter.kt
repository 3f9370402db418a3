/*
 * Attaches the free-ride tariff screen. It inflates the binding into a FreeRideTariffsView wired
 * to the view model, and routes the back button to the controller.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.FreeRideTariffsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class FreeRideTariffsRouter
internal constructor(component: FreeRideTariffsComponent) : BaseViewRouter<FreeRideTariffsInteractor, FreeRideTariffsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<FreeRideTariffsBinding,
            FreeRideTariffsViewModel> {
        return FreeRideTariffsView(
                FreeRideTariffsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
                viewModel,
                parentViewGroup.context
        )
    }

    override fun onBackPressed(): Boolean {
        controller.closeScreen()
        // Returning true marks the press as handled here, so closing the screen is left to the
        // listener's onClose2.
        return true
    }
}
