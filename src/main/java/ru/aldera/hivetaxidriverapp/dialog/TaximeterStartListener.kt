/*
 * Handles a click that moves the driver from the current taximeter screen to the hive taximeter
 * for the given order. It writes the taximeter type to driver settings and removes the old
 * taximeter router. It then builds the hive component from the main router's current component,
 * enters and pushes the new router, and closes the dialog.
 */
package ru.aldera.hivetaxidriverapp.dialog

import android.app.Dialog
import android.view.View
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.di.AppComponent
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeter.TaximeterRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveComponent
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveInteractor
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.TaximeterHiveRouter

class TaximeterStartListener(private val activity: MainActivity, private val template: Order, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            val settingsDriver = (App.component() as AppComponent).settingsDriver()
            // The type is written before any navigation, so it stays changed even if a later step
            // throws.
            settingsDriver.taximeterType = 1

            // The old router is looked up by its class simple name, the same key findRouter uses
            // below for MainRouter.
            Navigation.removeRouter(TaximeterRouter::class.java.simpleName)

            //получение билдера чтоб предать параметры
            //получение компонента, чтоб получить интерактор и его передать в роутер
            //получение роутера точки назначения

            val mainRouter = Navigation.findRouter(MainRouter::class.java.simpleName) as MainRouter
            val builder = mainRouter.currentComponent().taximeterHiveBuilder
            // The order number becomes the order id of the new component, tying the hive screen to
            // this order.
            val component = builder.setOrderId(template.number).build()

            //переход c помощью роутера на точку назначения
            val targetRouter: BaseRouter<TaximeterHiveInteractor, TaximeterHiveComponent> =
                TaximeterHiveRouter(
                    component
                )


            //переход с помощью интерактора
            targetRouter.controller.withRouter(targetRouter)
            // The controller is linked to its router and entered before the router is pushed for
            // display.
            targetRouter.controller.onEnter()

            //открываем View точки назначения
            Navigation.pushRouter(targetRouter, false)

            // The dialog closes only if every step above succeeded, because an
            // IllegalArgumentException jumps straight to the catch.
            if (dialog.isShowing)
                dialog.dismiss()

        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught: it is printed and the dialog stays open,
            // while other exceptions reach the caller.
            e.printStackTrace()

        }
    }

}
