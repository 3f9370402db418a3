/*
 * On the success dialog's positive button, pops navigation back to the router identified by
 * MoneyRouter's simple class name.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter

class TransferMoneyConfirmListener : DefaultDialogPresenter.PositiveCallback {
    override fun onClick() {
        Navigation.popTo(MoneyRouter::class.java.simpleName)
    }
}
