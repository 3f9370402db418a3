/*
 * Defines the contract between the tariff view and its controller. The view reads the tariffs and
 * selected index, and sends selection, confirm and close.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

interface FreeRideTariffsViewModel : BaseViewModel {
    fun setSelectedTariffIndex(selectedTariffIndex: Int)

    fun confirmTariff()

    fun getTariffs(): List<WS_ClientTariff>

    fun getSelectedTariffIndex(): Int

    fun closeScreen()
}
