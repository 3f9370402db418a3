/*
 * Negative-button handler that closes the app through the router on click.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class DismissCancelAction(private val router: MainRouter) : DefaultDialogPresenter.NegativeCallback {
    override fun onClick() {
        router.closeApp()
    }
}
