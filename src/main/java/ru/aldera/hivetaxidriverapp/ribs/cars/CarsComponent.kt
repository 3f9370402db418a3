/*
 * Dagger subcomponent for the car screen; it installs CarsModule and is created through its
 * Builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import dagger.Subcomponent
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

@Subcomponent(modules = arrayOf(CarsModule::class))
interface CarsComponent : RouterComponent<CarsInteractor> {

    @Subcomponent.Builder
    interface Builder {

        fun build(): CarsComponent
    }
}
