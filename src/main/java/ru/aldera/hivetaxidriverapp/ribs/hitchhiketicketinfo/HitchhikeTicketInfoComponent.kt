/*
 * Dependency graph for the ticket info screen. It also acts as the create-ticket builder provider
 * and as the default dialog parent, and HitchhikeTicketInfoRouter casts it to both.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketBuilderProvider

interface HitchhikeTicketInfoComponent : RouterComponent<HitchhikeTicketInfoInteractor>, HitchhikeCreateTicketBuilderProvider, DefaultDialogParentComponent {

    /**
     * Every setter returns the builder so calls can be chained. clientId and the closed listener
     * accept null.
     */
    interface Builder {
        fun ticketType(ticketType: Byte): Builder
        fun ticketId(ticketId: Long): Builder
        fun clientId(clientId: Long?): Builder
        fun args(ticketClosedListener: HitchhikeTicketInfoInteractor.TicketClosedListener?): Builder
        fun build(): HitchhikeTicketInfoComponent
    }
}
