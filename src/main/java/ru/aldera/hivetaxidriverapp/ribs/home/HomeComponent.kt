/*
 * Declares the home screen's dependency graph as one interface. It joins the router component for
 * HomeInteractor with the builder providers and parent components of each child screen the home
 * router opens. HomeRouter reads child builders from this component, so a new child screen opened
 * from home needs its provider or parent interface added to this list. Builder is how the
 * component is made.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.about.AboutComponentProvider
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugParentComponent
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.freeride.FreeRideBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.HitchhikeTicketsBuilderHolder
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyParentComponent
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersParentComponent
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripParentComponent
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.support.SupportParentComponent

interface HomeComponent :
    RouterComponent<HomeInteractor>,
    CallsBuilderProvider,
    DriverPlansBuilderProvider,
    FreeRideBuilderProvider,
    ReturnTripParentComponent,
    OrdersParentComponent,
    CarsParentComponent,
    OptionsParentComponent,
    MoneyParentComponent,
    StandsBuilderProvider,
    SettingsBuilderProvider,
    AboutComponentProvider,
    PushBuilderProvider,
    DebugParentComponent,
    SupportParentComponent,
    CertificateBuilderProvider,
    HitchhikeTicketsBuilderHolder {

    /**
     * build() takes no arguments, so the builder must get everything the component needs from
     * elsewhere.
     */
    interface Builder {

        fun build(): HomeComponent
    }

}
