/*
 * Holds the tariff selection for the free-ride tariff screen. The view writes the chosen index,
 * and confirming or closing forwards to the listener supplied at construction.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

class FreeRideTariffsInteractor
internal constructor(private val tariffs: List<WS_ClientTariff>,
                     private val listener: FreeRideTariffsListener) : BaseController(), FreeRideTariffsViewModel {
    // Starts at 0, so confirming without a tap reports the first tariff. The index is not checked
    // against the list size.
    private var selectedTariffIndex: Int = 0

    interface FreeRideTariffsListener {
        fun onTariffSelected(tariffIndex: Int)
        fun onClose2()
    }

    override fun setSelectedTariffIndex(selectedTariffIndex: Int) {
        this.selectedTariffIndex = selectedTariffIndex
    }

    override fun confirmTariff() {
        listener.onTariffSelected(selectedTariffIndex)
    }

    override fun getTariffs(): List<WS_ClientTariff> {
        return tariffs
    }

    override fun getSelectedTariffIndex(): Int {
        return selectedTariffIndex
    }

    override fun closeScreen() {
        listener.onClose2()
    }
}
