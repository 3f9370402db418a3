/*
 * Sets out the calls the order-finish view makes into its logic: actions that open editors,
 * navigate back or complete the order, read-only facts about the order, and two flows carrying
 * reestimate answers and the formatted bonus state.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.i.Bonuses

interface OrderFinishContract : BaseViewModel {
    fun showCostEditor()
    fun proceedToPayment()
    fun goBack()
    fun completeOrder()
    fun getReestimateFlow(): Flow<WS_OrderReestimate>
    fun getResultState(): Flow<Bonuses?>
    val isCostEditable: Boolean
    val paymentType: String
    val order: Order?
}
