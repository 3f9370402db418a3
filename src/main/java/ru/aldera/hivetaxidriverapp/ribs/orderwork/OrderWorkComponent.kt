/*
 * The dependency graph for the order-work screen. It exposes the interactor through
 * RouterComponent and also serves as the builder source for calls, late arrival, the default
 * dialog and chat, which OrderWorkRouter reaches by casting. Its Builder takes the order id before
 * build.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.BuilderProvider

interface OrderWorkComponent :
    RouterComponent<OrderWorkInteractor>,
    CallsBuilderProvider,
    BuilderProvider,
    DefaultDialogParentComponent,
    ChatBuilderProvider {

    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun build(): OrderWorkComponent
    }
}
