/*
 * Defines the taximeter component contract. One interface extends the router component for
 * TaximeterInteractor and eight parent and provider interfaces, so one object supplies every child
 * builder the taximeter router uses. TaximeterRouter casts this one component to each supertype to
 * get a builder, and it reads orderRouteBuilder directly.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteBuilder
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.TaximeterMenuBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressBuilderHolder

interface TaximeterParentComponent :
    RouterComponent<TaximeterInteractor>,
    DefaultDialogParentComponent,
    OrdersParentComponent,
    OrderWorkBuilderProvider,
    OrderFinishBuilderProvider,
    CallsBuilderProvider,
    TaximeterMenuBuilderProvider,
    ValidateAddressBuilderHolder,
    ChatBuilderProvider
{
    /** The route preview, opened from the taximeter's row of the driver's next order. */
    val orderRouteBuilder: OrderRouteBuilder.Builder

    // TaximeterComponentProvider.taximeterBuilder returns this builder; setOrderId returns the
    // builder so the order id can be set in a chain before build.
    interface Builder {

        fun setOrderId(orderId: Long): Builder

        fun build(): TaximeterParentComponent
    }
}
