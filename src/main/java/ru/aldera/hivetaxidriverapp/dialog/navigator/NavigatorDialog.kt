/*
 * Builds a geo: view intent from a point's coordinates and starts it from any Context. It shows
 * the error_cost_navi toast when the point has no coordinates or when no app can open the intent.
 */
package ru.aldera.hivetaxidriverapp.dialog.navigator

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.OrderAddress
import ru.aldera.hivetaxidriverapp.di.AppComponent

/**
 * Hands a route point to the navigator app chosen in the settings; when that app is not installed,
 * the system asks which app to use.
 */
object NavigatorDialog {
    fun show(context: Context, place: OrderAddress) {
        val latLng = place.latLng
        if (latLng == null) {
            Toast.makeText(context, R.string.error_cost_navi, Toast.LENGTH_LONG).show()
            return
        }
        // The same latitude,longitude pair goes into both the path and q, for example
        // geo:56.1,84.9?q=56.1,84.9.
        val point = "${latLng.latitude},${latLng.longitude}"
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point"))
        val selectedPackage = (App.component() as AppComponent).settingsDriver().selectedNavigatorInfo.packageName
        intent.setPackage(selectedPackage)
        // When the chosen package cannot take the intent, the package is cleared before the intent
        // is wrapped in a chooser, so every app that handles geo: is offered.
        if (intent.resolveActivity(context.packageManager) == null) {
            intent.setPackage(null)
            intent = Intent.createChooser(intent, context.getString(R.string.navi_title_dialog))
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not an
        // Activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_cost_navi, Toast.LENGTH_LONG).show()
        }
    }
}
