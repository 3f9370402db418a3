/*
 * Describes the dependency component for the edit-address-list screen. Its builder takes the
 * edit-mode flag, the starting addresses and the result callback before build(). Because it also
 * extends ChooseAddressBuilderProvider, the router can cast it to open the choose-address child.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressBuilderProvider

interface EditAddressListComponent : RouterComponent<EditAddressListInteractor>, ChooseAddressBuilderProvider {

    interface Builder {
        fun setEditable(editable: Boolean): Builder
        fun setAddresses(addresses: ArrayList<WS_Address>): Builder
        fun setCallback(callback: EditAddressListInteractor.OnEditAddressCallback): Builder
        fun build(): EditAddressListComponent
    }

}
