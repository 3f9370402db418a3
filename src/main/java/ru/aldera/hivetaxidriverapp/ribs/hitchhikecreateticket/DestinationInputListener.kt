/*
 * Accepts an edit dialog's OK by passing the raw text, unchanged, to the interactor's cost setter;
 * it always returns true.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs

class DestinationInputListener(val router: HitchhikeCreateTicketRouter): EditDialogArgs.OkAction {

    override fun onOk(rawValue: String): Boolean {
        (router.controller as HitchhikeCreateTicketInteractor).setCostValue(rawValue)
        return true
    }
}
