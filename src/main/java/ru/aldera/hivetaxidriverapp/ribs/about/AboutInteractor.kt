/*
 * Controller for the About screen; going back pops its router, which must be an AboutRouter.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class AboutInteractor : BaseController(), AboutPresenter {

    override fun navigateBack() {
        Navigation.popRouter(router as AboutRouter)
    }
}
