/*
 * View model contract for hitchhike history: exposes the item list and flows of update, highlight
 * (an Int paired with a flag) and dismiss events, and takes highlight, clear and loading commands.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.items.HistoryItem2

interface HitchhikeHistoryView2 : BaseViewModel {
    fun getItems(): List<HistoryItem2>
    fun clearTickets()
    fun getUpdateEvents(): Flow<Pair<Int, Int>>
    fun getHighlightEvents(): Flow<Pair<Int, Boolean>>
    fun getDismissEvents(): Flow<Any>
    fun highlightTicket(show: Boolean, ticketId: Long)
    fun showLoading()
}
