/*
 * Dagger subcomponent for the About screen, built through a no-argument Builder with AboutModule
 * installed.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import dagger.Subcomponent
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

@Subcomponent(modules = [AboutModule::class])
interface AboutComponent : RouterComponent<AboutInteractor> {

    @Subcomponent.Builder
    interface Builder {
        fun build(): AboutComponent

    }

}
