/*
 * Positive-button handler that opens the system location-source settings screen from the current
 * activity. If no activity is available, the click does nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.Intent
import android.provider.Settings
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class OpenLocationSettingsAction(
    private val router: MainRouter
): DefaultDialogPresenter.PositiveCallback {
    override fun onClick() {
        Navigation.currentActivity()?.let { activity ->
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
