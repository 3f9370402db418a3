/*
 * Defines a router contract that holds a TransferMoneyInteractor and can also act as parent for
 * default dialogs. Its nested Builder produces a single router instance.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent

interface TransferMoneyRouter2 : RouterComponent<TransferMoneyInteractor>,
    DefaultDialogParentComponent {

    interface Builder {

        fun build(): TransferMoneyRouter2
    }

}
