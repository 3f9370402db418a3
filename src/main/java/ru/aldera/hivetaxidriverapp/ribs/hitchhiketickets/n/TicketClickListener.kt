/*
 * Attached by HitchhikeAdapter to each ticket row; a click passes the held ticket's id, equal to
 * its ticketId, to itemClickListener, if one is set.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.n

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.HitchhikeItem

class TicketClickListener(
    private val adapter: HitchhikeAdapter,
    private val ticket: HitchhikeItem.ClientTicket2
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.itemClickListener?.invoke(ticket.id)
    }
}
