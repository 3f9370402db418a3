/*
 * Router for the calls bottom sheet. It inflates the view, handles back presses and removes itself
 * from navigation. It also carries out the screen's side effects: a snackbar about an invalid
 * distance and a dialer intent. The snackbar colours are taken from the opposite theme so that it
 * stands out against the current screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.CallsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.utils.UiUtils

class CallsRouter(
    component: CallsComponent
) : BaseViewRouter<CallsInteractor, CallsComponent>(component) {

    /**
     * The binding is inflated without attaching it to the parent, and the router's viewModel
     * serves as the view's actions.
     */
    override fun createView(parentViewGroup: ViewGroup) = CallsView(
        viewBinding = CallsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context), parentViewGroup, false
        ),
        viewModel = viewModel,
        context = parentViewGroup.context
    )

    // The back press is always consumed here
    override fun onBackPressed(): Boolean {
        (currentView as? CallsView)?.toggleSheet() ?: showCalls()
        // Before this point, a shown CallsView toggles its sheet; when currentView is not a
        // CallsView, showCalls removes the router instead.
        return true
    }

    fun showCalls() {
        // This closes the calls screen by detaching this router from navigation.
        Navigation.removeRouter(this)
    }

    fun showInvalidDistanceMessage() {
        // Does nothing if no CallsView is currently shown.
        val view = currentView as? CallsView ?: return
        val context = view.context

        // In light theme the dark-theme text and toolbar colours are used, and the reverse in dark
        // theme, which gives a contrasting short snackbar.
        val isLightTheme = UiUtils.isLightTheme(context)
        val textColor = if (isLightTheme)
            ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
        else
            ContextCompat.getColor(context, R.color.color_text_primary_light_theme)

        val backgroundColor = if (isLightTheme)
            ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
        else
            ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)

        Snackbar.make(view, R.string.dialog_call_invalid_distance, Snackbar.LENGTH_SHORT)
            .setTextColor(textColor)
            .setBackgroundTint(backgroundColor)
            .show()
    }

    fun callPhone(number: String) {
        try {
            // On devices without telephony the method returns quietly, and any exception from
            // parsing or starting the activity is only printed.
            if (!Navigation.appContext().packageManager
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                return
            }
            // ACTION_VIEW with a tel: URI asks the system to show the number, which leaves placing
            // the call to the app that handles it. Nothing starts if no activity is current.
            Navigation.currentActivity()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$number")))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
