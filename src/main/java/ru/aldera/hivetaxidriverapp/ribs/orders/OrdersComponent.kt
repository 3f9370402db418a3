/*
 * Declares the orders screen's component: it joins the router component for OrdersInteractor with
 * the builder providers for filter, stands, order info and car screens, and its Builder takes the
 * selected page before build().
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterComponentBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoParentComponent
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsBuilderProvider

interface OrdersComponent :
    RouterComponent<OrdersInteractor>,
    FilterComponentBuilderProvider,
    StandsBuilderProvider,
    OrderInfoParentComponent,
    CarsParentComponent {

    interface Builder {
        fun selectedPage(page: Int): Builder

        fun build(): OrdersComponent
    }

}
