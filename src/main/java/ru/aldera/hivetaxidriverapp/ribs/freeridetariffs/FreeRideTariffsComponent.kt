/*
 * Declares the dependency graph for the free-ride tariff screen. Its builder takes the tariff list
 * and the listener before build() yields the component used by FreeRideTariffsRouter.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

interface FreeRideTariffsComponent : RouterComponent<FreeRideTariffsInteractor> {
    interface FreeRideTariffsComponentBuilder {
        fun setTariffs(tariffs: List<WS_ClientTariff>): FreeRideTariffsComponentBuilder
        fun setListener(listener: FreeRideTariffsInteractor.FreeRideTariffsListener): FreeRideTariffsComponentBuilder
        fun build(): FreeRideTariffsComponent
    }
}
