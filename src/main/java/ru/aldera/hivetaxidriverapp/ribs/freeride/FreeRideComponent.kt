/*
 * Free ride component that exposes FreeRideInteractor to its router and, through its parent
 * interfaces, the builders FreeRideRouter uses to open the address list, options and tariffs
 * screens.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeride

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.ParentComponent
import ru.aldera.hivetaxidriverapp.ribs.freeridetariffs.FreeRideTariffsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.FreeRideOptionsBuilderProvider

interface FreeRideComponent :
    RouterComponent<FreeRideInteractor>,
    FreeRideOptionsBuilderProvider,
    FreeRideTariffsParentComponent,
    ParentComponent {

    interface FreeRideBuilder {
        fun build(): FreeRideComponent
    }
}
