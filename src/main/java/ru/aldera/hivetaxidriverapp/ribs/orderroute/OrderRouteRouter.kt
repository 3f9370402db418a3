/*
 * Builds the map sheet view and decides what a back press does.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.DialogMapSheetBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Router for the order route sheet. Back handling runs through onBackPressed, and leaving the
 * screen goes through Navigation.
 */
class OrderRouteRouter(component: OrderRouteBuilder) : BaseViewRouter<OrderRouteInteractor, OrderRouteBuilder>(component) {

	override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Inflated with attachToRoot false, so the view is not added to the parent here.
        val binding = DialogMapSheetBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)

        // The view gets the router's viewModel as its presenter.
        return OrderRouteView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * Always reports the press as handled. With a current view it toggles the sheet; it navigates
     * back only when there is no view or toggleSheet yields null.
     */
    override fun onBackPressed(): Boolean {
        (currentView as OrderRouteView?)?.toggleSheet() ?: navigateBack()
        return true
    }

    fun navigateBack() {
        Navigation.navigateBack(this)
    }

}
