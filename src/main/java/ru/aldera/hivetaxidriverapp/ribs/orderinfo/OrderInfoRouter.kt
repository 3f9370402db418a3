/*
 * Drives navigation for the order info screen. It builds the screen's bottom sheet view, handles
 * back presses, and pushes the order route or cars screens onto the shared Navigation stack. Both
 * child screens get their components from this screen's component, which also acts as their parent
 * component.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import com.hivetaxi.driver.severskcomfort.R

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.binding.OrderInfoBinding2
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteRouter

class OrderInfoRouter(
    component: OrderInfoComponent
) : BaseViewRouter<OrderInfoInteractor, OrderInfoComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val inflater = LayoutInflater.from(parentViewGroup.context)
        val binding = OrderInfoBinding2.inflate(inflater, parentViewGroup, false)

        // viewModel is cast to OrderInfoPresenter, so this router only works with a presenter of
        // that type.
        return OrderInfoView(binding, viewModel as OrderInfoPresenter, parentViewGroup.context)
    }

    /**
     * Always reports back as handled. While a view is showing, back toggles the sheet instead of
     * leaving; the screen is popped only when there is no view.
     */
    override fun onBackPressed(): Boolean {
        val currentSheet = currentView as OrderInfoView?
        if (null == currentSheet) {
            navigateBack()
        } else {
            currentSheet.toggleSheet()
        }
        return true
    }

    fun navigateBack() {
        Navigation.pop(this)
    }

    fun openOrderRoute(orderId: Long) {
        val parentComponent = component as OrderRouteParentComponent
        // The route screen gets the orderId argument passed in here, not an id read from this
        // screen's component.
        val routeComponent = parentComponent.builder.setOrderId(orderId).build()
        val router = OrderRouteRouter(routeComponent)
        val interactor = router.interactor
        // The interactor is attached to its router and entered before the push, so both steps
        // finish before Navigation shows the router.
        interactor.attachRouter(router)
        interactor.onEnter()
        Navigation.push(router)
    }

    fun openCars(hasCars: Boolean) {
        // When there are no cars, only a long toast appears and nothing is pushed.
        if (hasCars) {
            val parentComponent = component as CarsParentComponent
            val carsComponent = parentComponent.carsComponentBuilder().build()
            val router = CarsRouter(carsComponent)
            router.interactor.attachRouter(router)
            Navigation.push(router)
        } else {
            Toast.makeText(Navigation.context, R.string.home_no_cars, Toast.LENGTH_LONG).show()
        }
    }
}
