/*
 * Drives the news screen. dismiss detaches its router. openNewsList detaches that router and then
 * opens the push screen in mode 1, built from the main router's current component.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushComponent
import ru.aldera.hivetaxidriverapp.ribs.push.rib.PushRouter

class NewsPresenter(override val dbHelper: DatabaseHelper) : BaseController(), NewsInteractor {

    override fun dismiss() {
        Navigation.detach(router)
    }

    override fun openNewsList() {
        Navigation.detach(router)

        // The router is looked up by simple class name, and the cast assumes the router found
        // there is a MainRouter.
        val mainRouter = Navigation.findRouter(MainRouter::class.simpleName!!) as MainRouter
        val componentController = mainRouter.currentComponent()
        val pushComponent: PushComponent = componentController.createBuilder().setMode(1).build()
        // From here to the end of the method, this local shadows the inherited router property.
        val router = PushRouter(pushComponent)
        // Links the new controller to its router before the router is attached.
        router.getController().withRouter(router)
        Navigation.attach(router)
    }
}
