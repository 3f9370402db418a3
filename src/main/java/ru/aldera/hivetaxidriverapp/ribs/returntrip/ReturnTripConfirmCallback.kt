/*
 * Confirm-dialog yes handler that makes the router's interactor send the chosen address to the
 * server.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class ReturnTripConfirmCallback(private val router: ReturnTripRouter) : DefaultDialogPresenter.PositiveCallback {

    override fun onClick() {
        router.controller.requestSetUp()
    }

}
