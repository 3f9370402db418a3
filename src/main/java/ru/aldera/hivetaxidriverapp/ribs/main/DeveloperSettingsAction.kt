/*
 * Positive-button handler that tries to open the system developer-options screen, then closes the
 * app through the router.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.Context
import android.content.Intent
import android.provider.Settings
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class DeveloperSettingsAction(
    private val context: Context,
    private val router: MainRouter,
) : DefaultDialogPresenter.PositiveCallback {
    override fun onClick() {
        // A failed launch is only logged, so closeApp still runs in both cases.
        try {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        router.closeApp()
    }
}
