/*
 * Confirm callback for the delete-profile dialog that forwards the click to
 * SettingsPresenter.clearAccountData() through the router's controller.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class DeleteProfileListener(val router: SettingsRouter) : DefaultDialogPresenter.PositiveCallback {

    override fun onClick() {
        (router.controller as SettingsPresenter).clearAccountData()
    }

}
