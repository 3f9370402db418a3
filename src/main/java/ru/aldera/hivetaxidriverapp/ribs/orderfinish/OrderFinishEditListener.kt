/*
 * Passes text confirmed in the edit dialog to the router's controller, cast to the interactor, as
 * a new cost and always returns false.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs

class OrderFinishEditListener(val router: OrderFinishRouter) : EditDialogArgs.OkAction {
  override fun onOk(value: String): Boolean {
    val interactor = router.controller as OrderFinishInteractor
    interactor.updateCostFromText(value)

    return false
  }

}
