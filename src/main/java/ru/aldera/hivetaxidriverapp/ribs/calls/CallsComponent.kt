/*
 * Declares the Dagger subcomponent for the calls screen, whose builder takes an optional trip id
 * and produces a component that exposes CallsInteractor to its router.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import dagger.BindsInstance
import dagger.Subcomponent
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

@Subcomponent(
    modules = [CallsEmptyModule::class]
)
interface CallsComponent
    : RouterComponent<CallsInteractor>{

    @Subcomponent.Builder
    interface CallsComponentBuilder {
        /**
         * BindsInstance makes this nullable trip id injectable inside the subcomponent.
         */
        fun withTripId(@BindsInstance tripId: Long?): CallsComponentBuilder
        fun build(): CallsComponent
    }
}
