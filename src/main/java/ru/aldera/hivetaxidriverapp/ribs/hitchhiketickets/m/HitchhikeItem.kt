/*
 * Models rows of the hitchhike list: a filter row whose four values are null when unset and whose
 * id is always -1, and ticket rows whose id is their ticketId.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m

sealed class HitchhikeItem(val id: Long) {

    data class FilterItem(
        val origin: String? = null,
        val destination: String? = null,
        val date: String? = null,
        val time: String? = null,
    ) : HitchhikeItem(-1L)

    class ClientTicket2(
        val ticketId: Long,
        val timestamp: Long,
        val origin: String,
        val destination: String,
        val time: String,
        val cost: String,
    ) : HitchhikeItem(ticketId)
}
