/*
 * Positive-button handler that opens this app's store details page through a market: URI built
 * from the package name.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class RateAppAction(private val context: Context) : DefaultDialogPresenter.PositiveCallback {
    override fun onClick() {
        val appPackageName = context.packageName
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            // Devices without an app for market links end here. The error is only logged and no
            // fallback is tried.
            anfe.printStackTrace()
        }
    }
}
