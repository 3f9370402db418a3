/*
 * Dialog positive-button handler that opens the system app-details settings page for this app,
 * started for a result so the caller can match the returned request code.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

object AppDetailsAction : DefaultDialogPresenter.PositiveCallback {

    private const val STORAGE_CODE = 14

    override fun onClick() {
        // With no current activity the click does nothing.
        Navigation.currentActivity()?.let { activity ->
            activity.startActivityForResult(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.packageName)
                ), STORAGE_CODE
            )
        }
    }
}
