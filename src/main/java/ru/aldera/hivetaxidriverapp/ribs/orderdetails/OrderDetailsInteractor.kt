/*
 * What the details view reads from its view model: the order id and a close action.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface OrderDetailsInteractor : BaseViewModel {

    val orderId: Long

    fun onClose()

}
