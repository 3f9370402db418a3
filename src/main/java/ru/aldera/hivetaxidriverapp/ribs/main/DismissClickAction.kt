/*
 * Positive-button handler that closes the app through the router, the same body as DismissAction.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class DismissClickAction(private val router: MainRouter) : DefaultDialogPresenter.PositiveCallback {
    override fun onClick() {
        router.closeApp()
    }
}
