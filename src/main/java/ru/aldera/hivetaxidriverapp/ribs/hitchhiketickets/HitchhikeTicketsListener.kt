/*
 * Contract between the tickets screen and its model: the screen reads items and watches three
 * flows for change signals, and reports refresh, paging, filter field actions, ticket clicks,
 * ticket creation, closing and back.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.FilterAction
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.HitchhikeItem

interface HitchhikeTicketsListener : BaseViewModel {

    val items: List<HitchhikeItem>

    val itemsFlow: Flow<Any?>
    val errorFlow: Flow<Any?>
    val textFlow: Flow<String?>

    fun ensureLoaded()
    fun loadActiveTicketsCount()
    fun onRefresh()

    // field: 0 - pickup, 1 - drop-off, 2 - date, 3 - time
    fun onFieldAction(field: Byte, action: FilterAction)
    fun onCloseClick()
    fun onTicketClick(itemId: Long)
    fun onCreateTicketClick()
    fun onBack()
}
