/*
 * Router for the late-arrival bottom sheet. It builds the view from an inflated binding, using the
 * interactor as presenter, and removes itself from navigation on back press.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.aldera.hivetaxidriverapp.binding.ViewLateArrivalBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

internal class OrderLateArrivalRouter(component: OrderLateArrivalComponent) : BaseViewRouter<OrderLateArrivalInteractor, OrderLateArrivalComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        return OrderLateArrivalView(
            ViewLateArrivalBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel as OrderLateArrivalPresenter,
            parentViewGroup.context
        )
    }

    /**
     * Returning true marks the back press as handled after this router is removed.
     */
    override fun onBackPressed(): Boolean {
        Navigation.removeRouter(this)
        return true
    }

    /**
     * Does nothing when no view is currently shown.
     */
    fun hideSheet() {
        (currentView as OrderLateArrivalView?)?.toggleSheet()
    }
}
