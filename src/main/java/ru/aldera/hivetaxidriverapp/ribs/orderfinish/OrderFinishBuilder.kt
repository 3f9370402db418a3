/*
 * Declares the order-finish component, which exposes the router for its interactor and an
 * edit-dialog builder, plus a builder that takes the order id before build.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogBuilderProvider

interface OrderFinishBuilder : RouterComponent<OrderFinishInteractor>,
        EditDialogBuilderProvider {

    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun build(): OrderFinishBuilder
    }
}
