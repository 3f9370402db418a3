/*
 * Creates the car bottom sheet and handles back presses for this screen. The view is inflated from
 * CarsBinding without being attached to the parent and is given the router's view model. A back
 * press toggles an existing sheet, or detaches the router when there is no view, and navigateBack
 * is the exit the interactor uses.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.CarsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class CarsRouter(component: CarsComponent) : BaseViewRouter<CarsInteractor, CarsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {

        return CarsView(
                CarsBinding.inflate(
                        LayoutInflater.from(parentViewGroup.context),
                        parentViewGroup, false
                ),
                viewModel,
                parentViewGroup.context
        )
    }

    override fun onBackPressed(): Boolean {
        val m = currentView as CarsView?
        if (m == null) {
            navigateBack()
        } else {
            m.toggleSheet()
        }
        // Always true, so the back press is never passed on.
        return true
    }

    fun navigateBack() {
        Navigation.detachRouter(this)
    }
}
