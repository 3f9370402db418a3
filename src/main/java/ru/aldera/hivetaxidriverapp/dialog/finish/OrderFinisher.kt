package ru.aldera.hivetaxidriverapp.dialog.finish

/**
 * Starts finishing a taximeter order: the screen goes on to validating the destination, which it
 * may edit.
 */
class OrderFinisher {
    fun finish(contract: TaximeterContract, orderId: Long) {
        contract.onOrderUpdated(orderId, true)
    }
}
