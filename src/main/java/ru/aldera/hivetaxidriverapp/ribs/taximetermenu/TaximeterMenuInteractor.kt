/*
 * Controller for the taximeter menu: it holds the order id and reaches its component and
 * Navigation through its router, which both members cast to TaximeterMenuRouter.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class TaximeterMenuInteractor(override val orderId: Long): BaseController(), TaximeterMenuViewModel {
    override fun close() {
        Navigation.removeRouter(router as TaximeterMenuRouter)
    }

    override val component: TaximeterMenuComponent
        get() = (router as TaximeterMenuRouter).getTaximeterMenuComponent()
}
