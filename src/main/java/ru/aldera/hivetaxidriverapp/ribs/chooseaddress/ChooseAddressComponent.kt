/*
 * Declares the component for the address chooser: a RouterComponent over ChooseAddressInteractor
 * whose Builder collects the close listener, the search flag, the success callback and an optional
 * address list, then build() returns the component.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressCloseListener
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressInteractor.ChooseAddressSuccessCallback

interface ChooseAddressComponent : RouterComponent<ChooseAddressInteractor> {

    interface Builder {
        /**
         * The close listener is optional and may be passed as null.
         */
        fun setCallbacks(closeListener: ChooseAddressCloseListener?): Builder

        fun setAllowSearch(enabled: Boolean): Builder

        fun setSuccessCallback(successCallback: ChooseAddressSuccessCallback): Builder

        /**
         * A null list is accepted here.
         */
        fun setAddresses(addresses: ArrayList<WS_Address>?): Builder

        fun build(): ChooseAddressComponent
    }
}
