/*
 * Passes the confirmed geolocation choice index to SettingsPresenter.onGeolocationChanged and
 * never returns false, so it never refuses confirmation.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs

class GeolocationChoiceListener(val router: SettingsRouter) : SingleChoiceDialogArgs.ConfirmAction {

    override fun canConfirm(value: Int): Boolean {
        (router.controller as SettingsPresenter).onGeolocationChanged(value)
        return true
    }

}
