/*
 * Holds the order id and, on close, navigates back through its router; the cast assumes the router
 * attached to it is an OrderDetailsRouter.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class OrderDetailsInteractorImpl(
    override val orderId: Long
) : BaseController(), OrderDetailsInteractor {

    override fun onClose() {
        val router = getRouter() as OrderDetailsRouter
        Navigation.goBack(router)
    }

}
