/*
 * Declares the main RIB's dependency component. It extends the router component for MainInteractor
 * and the builder-provider and parent-component interfaces of the child RIBs, so a single instance
 * meets every child's parent contract.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.home.HomeBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.news.HasNewsComponentBuilder
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterComponentProvider
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.ComponentProvider

interface MainSubcomponent : RouterComponent<MainInteractor>,
    HomeBuilderProvider,
    DriverPlansBuilderProvider,
    TaximeterComponentProvider,
    OrderInfoParentComponent,
    OrdersParentComponent,
    ComponentProvider,
    OrderWorkBuilderProvider,
    HasNewsComponentBuilder,
    PushBuilderProvider,
    DefaultDialogParentComponent,
    ChatBuilderProvider {
    /**
     * Builder returned by BuilderProvider.builder2. Its build() takes no arguments, so nothing is
     * handed to the component at build time.
     */
    interface Builder {
        fun build(): MainSubcomponent
    }
}
