/*
 * Function object that hands every order id to presenter.selectOrder.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

internal class OrdersViewTimeListener3(private val view: OrdersView) : (Long) -> Unit {
    override fun invoke(id: Long) {
        view.presenter.selectOrder(id)
    }
}
