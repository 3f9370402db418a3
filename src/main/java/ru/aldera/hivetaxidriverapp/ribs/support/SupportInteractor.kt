/*
 * Handles the support screen's back action: goBack casts the router to SupportRouter and passes it
 * to Navigation.showRouter, and the cast throws if the router is any other type.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class SupportInteractor : BaseController(), SupportPresenter {

    override fun goBack() = Navigation.showRouter(router as SupportRouter)
}
