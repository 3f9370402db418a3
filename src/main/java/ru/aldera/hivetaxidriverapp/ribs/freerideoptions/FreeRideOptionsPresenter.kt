/*
 * Contract the options view calls to read options and selected ids and to report Next and back
 * clicks.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

interface FreeRideOptionsPresenter: BaseViewModel {
    fun onNextClick()
    fun getOptions(): List<WS_ClientTariffOption>
    fun onBack()
    fun getSelectedOptionIds(): Set<Long>
}
