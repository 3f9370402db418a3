/*
 * Component for the options screen. Its builder takes the tariff options and the listener, then
 * build creates the component.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

interface FreeRideOptionsComponent : RouterComponent<FreeRideOptionsInteractor> {

    interface Builder {

        fun options(options: List<WS_ClientTariffOption>): Builder

        fun listener(listener: FreeRideOptionsInteractor.Listener): Builder

        fun build(): FreeRideOptionsComponent
    }
}
