/*
 * Passes text confirmed in the edit dialog to the router's controller, cast to the interactor, as
 * a tip and always returns false to the dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs

class OrderFinishCommentListener(val router: OrderFinishRouter) : EditDialogArgs.OkAction {
  override fun onOk(value: String): Boolean {
    val interactor = router.controller as OrderFinishInteractor
    interactor.updateTipFromText(value)

    return false
  }

}
