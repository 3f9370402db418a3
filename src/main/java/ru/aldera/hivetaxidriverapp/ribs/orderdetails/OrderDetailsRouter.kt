/*
 * Routes the order details screen: it inflates the layout, wraps it in an OrderDetailsView
 * together with the view model, and handles back by navigating back.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.OrderDetailsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class OrderDetailsRouter(
    component: OrderDetailsBuilderComponent
) : BaseViewRouter<OrderDetailsInteractorImpl, OrderDetailsBuilderComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // attachToRoot is false, so the inflated layout is not added to the parent here.
        val binding = OrderDetailsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // The view model is cast to the interactor interface the view expects.
        return OrderDetailsView(binding, viewModel as OrderDetailsInteractor, parentViewGroup.context)
    }

    /**
     * Returning true marks back as handled once navigation has gone back.
     */
    override fun onBackPressed(): Boolean {
        Navigation.goBack(this)
        return true
    }

}
