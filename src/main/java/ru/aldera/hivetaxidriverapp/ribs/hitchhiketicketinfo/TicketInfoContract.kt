/*
 * Defines what the ticket info view uses: the details state flow, the ticket type, back navigation
 * and the primary action.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.model.HitchhikeTicketDetails

interface TicketInfoContract : BaseViewModel {
    fun getStateFlow(): Flow<HitchhikeTicketDetails?>
    fun getTicketType(): Byte
    fun goBack()
    fun onPrimaryAction()
}
