/*
 * Sets up the Dagger subcomponent for the address search screen, binding the screen type, the
 * selection callback and the current location so the module and factory can inject them.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import dagger.BindsInstance
import dagger.Subcomponent
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.geo.LocationFix

@Subcomponent(modules = [HitchhikeAddressesModule::class])
interface HitchhikeAddressesComponent : RouterComponent<HitchhikeAddressesInteractor> {

    /**
     * Each bound value must be set before build() is called.
     */
    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun setType(type: Byte): Builder
        @BindsInstance
        fun setCallback(callback: HitchhikeAddressesInteractor.AddressCallback): Builder
        @BindsInstance
        fun setLocationPoint(locationPoint: LocationFix): Builder
        fun build(): HitchhikeAddressesComponent
    }
}
