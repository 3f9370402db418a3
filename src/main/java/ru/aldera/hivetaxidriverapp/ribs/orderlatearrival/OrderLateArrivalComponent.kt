/*
 * Component for the late-arrival screen. Its Builder takes the order id through setOrderId, and
 * build then returns the component.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface OrderLateArrivalComponent : RouterComponent<OrderLateArrivalInteractor> {

    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun build(): OrderLateArrivalComponent
    }

}
