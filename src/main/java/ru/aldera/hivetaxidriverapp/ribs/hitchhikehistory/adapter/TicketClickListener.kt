/*
 * Forwards a tap on a ticket row to the adapter's onItemClick, passing the bound ticket's isActive
 * flag and itemId.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.adapter

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.items.HistoryItem2

class TicketClickListener(
    private val adapter: HitchhikeHistoryAdapter,
    private val ticket: HistoryItem2.Ticket
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.onItemClick.invoke(ticket.isActive, ticket.itemId)
    }
}
