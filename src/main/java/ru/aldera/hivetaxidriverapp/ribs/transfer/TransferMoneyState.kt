/*
 * Holds a begin result; callsign and amount are not kept as properties.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

class TransferMoneyState(
    val name: String?,
    callsign: String?,
    amount: Float?,
    val transferId: String?,
    val errorCode: Int?
)
