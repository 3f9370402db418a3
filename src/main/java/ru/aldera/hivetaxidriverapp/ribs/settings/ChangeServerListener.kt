/*
 * Confirm callback for the change-server dialog that forwards the click to
 * SettingsPresenter.logout() through the router's controller.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class ChangeServerListener(val router: SettingsRouter) : DefaultDialogPresenter.PositiveCallback {

    override fun onClick() {
        (router.controller as SettingsPresenter).logout()
    }

}
