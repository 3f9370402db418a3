/*
 * Declares the Dagger subcomponent for the driver plans screen. It installs DriverPlansModule,
 * exposes the router and default dialog parent contracts, and its Builder needs no inputs before
 * build.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import dagger.Subcomponent
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent

@Subcomponent(modules = [DriverPlansModule::class])
interface DriverPlansComponent : RouterComponent<DriverPlansInteractor>, DefaultDialogParentComponent {
    // Builder
    @Subcomponent.Builder
    interface Builder {
        fun build(): DriverPlansComponent
    }
}
