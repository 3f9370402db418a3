package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.data.AddressFinder
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

class AddressSelectListener(private val interactor: ChooseAddressInteractor) :
    AddressFinder.AddressListener {

    /**
     * Hands each found address to interactor.scope, so setAddressFromTextSearch runs as the
     * interactor's coroutine rather than inside the finder's callback.
     */
    override fun onAddressSelected(point: WS_Address) {
        interactor.getScope().launch {
            interactor.setAddressFromTextSearch(point)
        }
    }
}
