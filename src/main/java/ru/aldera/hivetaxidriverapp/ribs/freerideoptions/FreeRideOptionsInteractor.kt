/*
 * Holds one tariff's option list and a set of selected option ids, and serves both to the view. It
 * hands the set to the listener on Next and reports back presses.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

class FreeRideOptionsInteractor(
    options: List<WS_ClientTariffOption>,
    private val listener: Listener
) : BaseController(), FreeRideOptionsPresenter {
    private val options: List<WS_ClientTariffOption> = options
    private val selectedOptionIds: HashSet<Long> = HashSet()

    override fun onNextClick() {
        listener.onOptionsSelected(selectedOptionIds)
    }

    override fun getOptions(): List<WS_ClientTariffOption> {
        return options
    }

    override fun onBack() {
        listener.onOptionsBack()
    }

    /**
     * Adds the id of every option whose state is true and returns the same mutable set that
     * onNextClick later passes on. Ids are never removed here.
     */
    override fun getSelectedOptionIds(): Set<Long> {
        for (option in options) if (option.state) selectedOptionIds.add(option.id)
        return selectedOptionIds
    }

    interface Listener {
        fun onOptionsSelected(selectedOptions: Set<Long>)
        fun onOptionsBack()
    }
}
