/*
 * Backs the debug screen. It gives the view its label and value rows, and it pops the debug router
 * on back.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DebugInteractor : BaseController(), DebugPresenter {

    override fun navigateBack() {
        // The cast requires that this interactor's router is a DebugRouter.
        Navigation.popRouter(router as DebugRouter)
    }

    /**
     * Rows are read from the app component at call time. A null identity or server URL shows as a
     * blank value.
     */
    override fun getRows(): List<Pair<Int, String>> {
        val component = App.instance.getComponent()
        return listOf(
            R.string.fragment_home_drawer_version to App.versionName(),
            R.string.registration_identity_hint to component.getSettings().identity.orEmpty(),
            R.string.label_debug_server to component.apiProvider().centralLoginHelper.serverUrl.orEmpty(),
        )
    }
}
