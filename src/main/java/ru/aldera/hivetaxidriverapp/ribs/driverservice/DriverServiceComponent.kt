package ru.aldera.hivetaxidriverapp.ribs.driverservice

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.main.BuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferComponentProvider

/**
 * Supplies the builders DriverServiceRouter uses: builder2 for main, builder for offers, and
 * defaultDialogBuilder.
 */
interface DriverServiceComponent :
    RouterComponent<DriverServiceInteractor>,
    BuilderProvider,
    DefaultDialogParentComponent,
    OfferComponentProvider {

    interface Builder {
        fun build(): DriverServiceComponent
    }

}
