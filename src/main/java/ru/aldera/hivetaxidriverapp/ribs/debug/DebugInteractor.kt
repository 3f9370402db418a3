package ru.aldera.hivetaxidriverapp.ribs.debug

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DebugInteractor : BaseController(), DebugPresenter {

    override fun navigateBack() {
        Navigation.popRouter(router as DebugRouter)
    }
}
