/*
 * Component of the return-trip RIB that, through its parents, gives the router its interactor plus
 * dialog and address-picker builders. Its Builder takes the mode before build.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent

interface ReturnTripComponent : RouterComponent<ReturnTripInteractor>,
    DefaultDialogParentComponent,
    ChooseAddressBuilderProvider {

    interface Builder {
        fun setMode(mode: Byte): Builder
        fun build(): ReturnTripComponent
    }
}
