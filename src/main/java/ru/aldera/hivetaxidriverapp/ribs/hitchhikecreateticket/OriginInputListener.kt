/*
 * Accepts an edit dialog's OK by passing the raw text, unchanged, to the interactor's comment
 * setter; it always returns true.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs

class OriginInputListener(val router: HitchhikeCreateTicketRouter): EditDialogArgs.OkAction {

    override fun onOk(rawValue: String): Boolean {
        (router.controller as HitchhikeCreateTicketInteractor).setComment(rawValue)
        return true
    }
}
