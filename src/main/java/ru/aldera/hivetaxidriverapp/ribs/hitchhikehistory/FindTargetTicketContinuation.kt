/*
 * Flags the ticket with the given id as new in historyItems and emits its position with true on
 * scrollFlow, then after three seconds clears the flag, emits false, and clears the active ticket
 * id on the main dispatcher.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.items.HistoryItem2

internal suspend fun HitchhikeHistoryInteractor.findTargetTicket(ticketId: Long) {
    val ticket = historyItems.firstOrNull { it.itemId == ticketId }
    if (ticket is HistoryItem2.Ticket) {
        val position = historyItems.indexOf(ticket)
        historyItems[position] = ticket.copy(isNewItem = true)
        scrollFlow.emit(position to true)
        // Keep the ticket marked as new for three seconds
        delay(3000)

        // Looked up again because the list may change during the delay.
        val ticketNew = historyItems.firstOrNull { it.itemId == ticketId }
        if (ticketNew is HistoryItem2.Ticket) {
            val position = historyItems.indexOf(ticketNew)
            historyItems[position] = ticketNew.copy(isNewItem = false)
            scrollFlow.emit(position to false)
        }
        withContext(Dispatchers.Main) { clearActiveTicketId() }
    }
}
