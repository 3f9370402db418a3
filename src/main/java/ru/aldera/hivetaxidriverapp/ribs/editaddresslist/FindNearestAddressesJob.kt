/*
 * Hands a fixed address list to the interactor's channel; run suspends while the channel cannot
 * accept it.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

import java.util.ArrayList

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

class FindNearestAddressesJob(private val interactor: EditAddressListInteractor, private val addresses: ArrayList<WS_Address>) {

    suspend fun run() = interactor.addressesChannel.send(addresses)

}
