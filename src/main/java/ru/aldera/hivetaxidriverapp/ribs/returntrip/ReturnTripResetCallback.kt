/*
 * Reset-dialog yes handler that sends the return-trip reset request; the interactor detaches the
 * flow once a successful BusReturnTripReset arrives.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripReset
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class ReturnTripResetCallback(private val router: ReturnTripRouter) : DefaultDialogPresenter.PositiveCallback {

    override fun onClick() {
        WSReturnTripReset.request()
    }

}
