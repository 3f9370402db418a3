/*
 * Routes the orders screen: it builds the orders view around the presenter and opens child
 * screens. Each attach method follows the same order. It builds the child component, wraps it in
 * its router, binds that router to its controller with withRouter, calls onEnter, and only then
 * hands the router to Navigation. Taximeter screens come from the MainRouter found in Navigation
 * by class simple name. Filter, stands and order info come from this router's own component.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.ViewOrdersBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponentBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterInteractor
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveRouter

class OrdersRouter(component: OrdersComponent) : BaseViewRouter<OrdersInteractor, OrdersComponent>(component) {
    /**
     * Inflates without attaching to the parent and casts viewModel to OrdersPresenter, so the view
     * model given to this router must implement that interface.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        val binding = ViewOrdersBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val presenter: OrdersPresenter = viewModel as OrdersPresenter
        val context = parentViewGroup.context
        return OrdersView(binding, presenter, context)
    }

    /**
     * Removes this router from Navigation and always returns true.
     */
    override fun onBackPressed(): Boolean {
        Navigation.remove(this)
        return true
    }

    /**
     * The controller is cast to FilterInteractor.OnFilterStateListener, so OrdersInteractor must
     * implement it. The filter screen reports its state back through that listener.
     */
    fun attachFilter() {
        val filterComponent = (component as FilterComponentBuilderProvider)
            .filterComponentBuilder().setOnFilterStateListener(controller as FilterInteractor.OnFilterStateListener).build()
        val filterRouter = FilterRouter(filterComponent)
        val filterInteractor = filterRouter.controller
        filterInteractor.withRouter(filterRouter)
        filterInteractor.onEnter()
        Navigation.push(filterRouter)
    }

    fun attachStands() {
        val standsComponent = (component as StandsBuilderProvider)
            .getBuilder().build()
        val standsRouter = StandsRouter(standsComponent)
        val standsInteractor = standsRouter.controller
        standsInteractor.withRouter(standsRouter)
        standsInteractor.onEnter()
        Navigation.push(standsRouter)
    }

    /**
     * Returns without opening anything when no MainRouter is found in Navigation.
     */
    fun attachTaximeter(orderId: Long) {
        val mainRouter = Navigation.findRouter(
            MainRouter::class.java.simpleName
        ) as? MainRouter ?: return

        val taximeterComponent = mainRouter.currentComponent()
            .taximeterBuilder().setOrderId(orderId).build()
        val taximeterRouter = TaximeterRouter(taximeterComponent)
        val taximeterInteractor = taximeterRouter.controller
        taximeterInteractor.withRouter(taximeterRouter)
        taximeterInteractor.onEnter()
        Navigation.push(taximeterRouter)
    }

    /**
     * Requires a MainRouter in Navigation, because this plain cast has no fallback, unlike
     * attachTaximeter.
     */
    fun attachTaximeterHive(orderId: Long) {
        val mainRouter = Navigation.findRouter(
            MainRouter::class.java.simpleName
        ) as MainRouter
        val taximeterHiveComponent = mainRouter
            .currentComponent().taximeterHiveBuilder.setOrderId(orderId).build()
        val taximeterHiveRouter = TaximeterHiveRouter(taximeterHiveComponent)
        val taximeterHiveInteractor = taximeterHiveRouter.controller
        taximeterHiveInteractor.withRouter(taximeterHiveRouter)
        taximeterHiveInteractor.onEnter()
        Navigation.push(taximeterHiveRouter)
    }

    /**
     * Does nothing if Navigation already contains a router named OrderInfoRouter. Otherwise the
     * new router is added through Navigation.add with false instead of being pushed.
     */
    fun attachOrderInfo(orderId: Long) {
        if (Navigation.containsRouter(OrderInfoRouter::class.java.simpleName)) return
        val orderInfoComponent = (component as OrderInfoParentComponent)
            .orderInfoBuilder.setOrderId(orderId).build()
        val orderInfoRouter = OrderInfoRouter(orderInfoComponent)
        val orderInfoInteractor = orderInfoRouter.controller
        orderInfoInteractor.withRouter(orderInfoRouter)
        orderInfoInteractor.onEnter()
        Navigation.add(orderInfoRouter, false)
    }

    /**
     * Asks the main controller to open the order screen for this id, and does nothing if no
     * MainRouter is found.
     */
    fun highlightOrderOnMain(orderId: Long) {
        (Navigation.findRouter(
            MainRouter::class.java.simpleName
        ) as? MainRouter)?.controller?.openOrderScreen(orderId)

    }
}
