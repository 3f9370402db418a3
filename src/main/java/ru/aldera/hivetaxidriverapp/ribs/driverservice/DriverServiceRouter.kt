/*
 * Opens driver-facing screens from the service side: offer and preorder screens, plus two
 * one-button notice dialogs, all registered with Navigation. The offer paths first make sure a
 * MainRouter is attached. They then build an OfferRouter for the given offer id, enter its
 * controller, attach it and bring MainActivity to the front. The dialog paths skip all work when a
 * router with their tag is already attached, so repeated events show a single dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.content.Intent
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogButtons
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferRouter

class DriverServiceRouter(
    component: DriverServiceComponent
) : BaseRouter<DriverServiceInteractor, DriverServiceComponent>(component) {

    /**
     * Does the same work as showOffer; the only difference is the tag TagPreorder set on the
     * OfferRouter.
     */
    fun showPreorder(offerId: Long) {
        // Creates and enters a MainRouter only when none is attached under its class name, so
        // repeated calls reuse one.
        if (!Navigation.hasRouter(MainRouter::class.java.simpleName)) {
            val mainRouter = component.builder2()
                .build().let { MainRouter(it) }
            mainRouter.controller.also {
                it.withRouter(mainRouter)
                it.onEnter()
            }
            Navigation.attachRouter(mainRouter, false)
        }

        val router = component.builder()
            .apply { setOfferId(offerId) }
            .build()
            .let { OfferRouter(it) }
            .apply { tag = "TagPreorder" }

        router.controller.also {
            it.withRouter(router)
            it.onEnter()
        }
        Navigation.attachRouter(router, true)
        // FLAG_ACTIVITY_NEW_TASK is required when Navigation's context is not an Activity.
        // Combined with CLEAR_TOP, an existing MainActivity is brought forward and the activities
        // above it are finished.
        val intent = Intent(Navigation.getContext(), MainActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Navigation.getContext().startActivity(intent)
    }

    /**
     * No tag check guards this path, so each call builds and attaches a new OfferRouter, even for
     * an offer id already shown.
     */
    fun showOffer(offerId: Long) {
        if (!Navigation.hasRouter(MainRouter::class.java.simpleName)) {
            val mainRouter = component.builder2()
                .build().let { MainRouter(it) }
            mainRouter.controller.also {
                it.withRouter(mainRouter)
                it.onEnter()
            }
            Navigation.attachRouter(mainRouter, false)
        }

        val router = component.builder()
            .apply { setOfferId(offerId) }
            .build()
            .let { OfferRouter(it) }
            .apply { tag = "TagOffer" }

        router.controller.also {
            it.withRouter(router)
            it.onEnter()
        }
        Navigation.attachRouter(router, true)
        val intent = Intent(Navigation.getContext(), MainActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Navigation.getContext().startActivity(intent)
    }

    fun showOrderRemovedDialog() {
        // The tag set below is the same string checked here, so a second cancellation event while
        // the dialog is attached is dropped.
        if (Navigation.hasRouter("dialog_order_removed")) return

        val defaultDialogModel = DefaultDialogButtons.DefaultDialogButton(
            message = Navigation.getContext().getString(R.string.order_was_canceled),
            button1 = Navigation.getContext().getString(R.string.ok)
        )

        component.defaultDialogBuilder()
            .defaultDialogModel(defaultDialogModel)
            .build()
            .let { DefaultDialogRouter(it) }
            .apply { tag = "dialog_order_removed" }
            .also {
                ((it.controller) as DefaultDialogPresenter).withRouter(it)
                // Unlike the offer routers, this controller is only given its router and is not
                // entered. attachRouter is called with its default arguments.
                Navigation.attachRouter(it)
            }
    }

    fun showPreorderTimeChangedDialog() {
        // Uses the same duplicate check as the order-removed dialog, keyed by the tag
        // dialog_preorder_time_changed.
        if (Navigation.hasRouter("dialog_preorder_time_changed")) return

        val defaultDialogModel = DefaultDialogButtons.DefaultDialogButton(
            message = Navigation.getContext().getString(R.string.time_was_changed),
            button1 = Navigation.getContext().getString(R.string.ok)
        )

        component.defaultDialogBuilder()
            .defaultDialogModel(defaultDialogModel)
            .build()
            .let { DefaultDialogRouter(it) }
            .apply { tag = "dialog_preorder_time_changed" }
            .also {
                ((it.controller) as DefaultDialogPresenter).withRouter(it)
                Navigation.attachRouter(it)
            }
    }

}
