/*
 * When the success dialog is dismissed, pops navigation back to the router identified by
 * MoneyRouter's simple class name, like its positive button.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter

class TransferMoneyDismissListener : DefaultDialogPresenter.DismissCallback {
    override fun onDismiss() {
        Navigation.popTo(MoneyRouter::class.java.simpleName)
    }
}
