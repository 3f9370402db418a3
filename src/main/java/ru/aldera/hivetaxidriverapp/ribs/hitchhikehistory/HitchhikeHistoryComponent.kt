/*
 * Dagger-style component contract for the hitchhike history screen. The router calls
 * ticketInfoBuilder() on it to build the child ticket-info screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.ComponentBuilderProvider

interface HitchhikeHistoryComponent : RouterComponent<HitchhikeHistoryInteractor>, ComponentBuilderProvider {

    interface Builder {

        /**
         * The origin id may be null; the builder passes it on unchanged.
         */
        fun setOriginId(originId: Long?): Builder

        fun build(): HitchhikeHistoryComponent
    }
}
