/*
 * One chat row as the adapter shows it: id, sender, text, time, plus mutable delivery and read
 * flags.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat.message

data class MessageUI(
    val id: Long,
    val owner: Sender,
    val text: String,
    var printableTime: String?,
    var state: DeliveryState = DeliveryState.DELIVERED,
    var wasRead: Boolean = false
) {
    /**
     * ChatAdapter uses the ordinal as the view type and maps it back with values(), so reordering
     * these constants changes that mapping.
     */
    enum class Sender {
        SYSTEM, DRIVER, CLIENT
    }

    enum class DeliveryState {
        DELIVERED, DELIVERING, NOT_DELIVERED
    }
}
