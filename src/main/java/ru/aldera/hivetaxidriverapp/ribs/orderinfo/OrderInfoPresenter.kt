/*
 * Contract between OrderInfoView and OrderInfoInteractor: the view observes state, null until an
 * order is loaded, and forwards its taps to the four actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.model.OrderModel

/**
 * What OrderInfoView reads and calls; OrderInfoInteractor implements it.
 */
interface OrderInfoPresenter : BaseViewModel {

    val state: StateFlow<OrderModel?>

    fun acceptOrder()
    fun declineOrder()
    fun showDetails()
    fun onDismiss()
}
