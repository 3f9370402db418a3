/*
 * Declares the taximeter menu's dependency graph as one interface that extends the router
 * component and the parent components for the dialog, order details and address list, so the menu
 * can build those child screens.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.ParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsComponent

/**
 * Нужно для определения зависимостей
 */
interface TaximeterMenuComponent : RouterComponent<TaximeterMenuInteractor>,
    DefaultDialogParentComponent,
    OrderDetailsComponent,
    ParentComponent {

    interface Builder{
        fun orderId(orderId: Long): Builder
        fun build(): TaximeterMenuComponent
    }
}
