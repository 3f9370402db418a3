/*
 * Defines the dependency component for the hitchhike tickets screen. It is the router component
 * for HitchhikeTicketsInteractor and also extends every builder provider that
 * HitchhikeTicketsRouter casts it to when opening child screens, so those casts succeed on any
 * implementation. A nested Builder with a single build method produces it.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.ComponentBuilderProvider as AddressesBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.HitchhikeCreateTicketBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory.HitchhikeHistoryParent
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.ComponentBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerBuilderProvider

/**
 * Extends every builder provider the router casts its component to.
 */
interface HitchhikeTicketsComponent :
    RouterComponent<HitchhikeTicketsInteractor>,
    HitchhikeHistoryParent,
    AddressesBuilderProvider,
    DatePickerBuilderProvider,
    TimePickerBuilderProvider,
    HitchhikeCreateTicketBuilderProvider,
    ComponentBuilderProvider {
    /**
     * Has only build, so any inputs must come from the implementing builder itself.
     */
    interface Builder {
        fun build(): HitchhikeTicketsComponent
    }
}
