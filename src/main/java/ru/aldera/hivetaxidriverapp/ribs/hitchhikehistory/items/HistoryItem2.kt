/*
 * History list items are headers or tickets sharing itemId, which lookups match on; a ticket's
 * isNewItem defaults to false and findTargetTicket sets it true for a while.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.items

sealed class HistoryItem2(open val itemId: Long) {
    data class Header(
        override val itemId: Long,
        val isActive: Boolean
    ) : HistoryItem2(itemId)

    data class Ticket(
        override val itemId: Long,
        val origin: String,
        val destination: String,
        val date: String,
        val cost: String,
        val isActive: Boolean,
        val isNewItem: Boolean = false
    ) : HistoryItem2(itemId)
}
