/*
 * Declares the dependency component for the order info screen, which is also the parent component
 * for the order route and cars screens; its builder needs the order id before build.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteParentComponent

interface OrderInfoComponent : RouterComponent<OrderInfoInteractor>, OrderRouteParentComponent, CarsParentComponent {

    interface Builder {

        fun setOrderId(orderId: Long): Builder

        fun build(): OrderInfoComponent
    }
}
