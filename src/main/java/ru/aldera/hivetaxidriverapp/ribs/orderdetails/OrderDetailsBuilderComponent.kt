/*
 * Collects the order id through a builder and produces the component that OrderDetailsRouter is
 * constructed with.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface OrderDetailsBuilderComponent : RouterComponent<OrderDetailsInteractorImpl> {

    interface Builder {

        fun orderId(orderId: Long): Builder

        fun build(): OrderDetailsBuilderComponent

    }

}
