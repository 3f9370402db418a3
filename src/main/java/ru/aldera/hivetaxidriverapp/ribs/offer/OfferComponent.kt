/*
 * Declares the offer RIB's dependency component. It yields the router for OfferInteractor and also
 * acts as parent component for the orders, default-dialog and cars children. Its builder takes the
 * offer id before build.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersParentComponent

interface OfferComponent : RouterComponent<OfferInteractor>,
    OrdersParentComponent,
    DefaultDialogParentComponent,
    CarsParentComponent {

    interface Builder {

        fun setOfferId(offerId: Long): OfferComponent.Builder

        fun build(): OfferComponent
    }
}
