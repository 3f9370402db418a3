/*
 * Component for the order route screen; its builder binds the order id before build().
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface OrderRouteBuilder : RouterComponent<OrderRouteInteractor> {

	interface Builder {
		@dagger.BindsInstance
		fun setOrderId(orderId: Long): Builder
		fun build(): OrderRouteBuilder
	}
}
