/*
 * Positive-button handler that asks the router to request storage permissions again.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class RefreshAction(private val router: MainRouter) : DefaultDialogPresenter.PositiveCallback {
    override fun onClick() {
        router.requestStoragePermissions()
    }
}
