/*
 * Dagger subcomponent for the car choice screen. Its builder takes the selection callback and the
 * list of available cars as bound instances, so the interactor can be built from them.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import dagger.BindsInstance
import dagger.Subcomponent

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo

@Subcomponent (modules = arrayOf(HitchhikeCarsModule::class))
interface HitchhikeCarsComponent : RouterComponent<HitchhikeCarsInteractor> {

    @Subcomponent.Builder
    interface Builder {

        @BindsInstance
        fun setCallback(callback: HitchhikeCarsInteractor.Callback): Builder

        @BindsInstance
        fun setAvailableCars(availableCars: List<@JvmSuppressWildcards CarInfo>): Builder

        fun build(): HitchhikeCarsComponent
    }
}
