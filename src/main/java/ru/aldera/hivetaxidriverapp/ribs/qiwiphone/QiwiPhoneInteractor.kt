package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Interactor for picking the phone number of a Qiwi payment
 */
class QiwiPhoneInteractor : BaseController(), QiwiPhoneListener {

    // Called when the user has picked a phone number from the list.
    override fun submitPhone(selectedPhone: String, amount: Long, phoneNumbers: List<String>) {
        (router as QiwiPhoneRouter).openQiwiBill(selectedPhone, amount, phoneNumbers)
    }

    // Open YouTube tutorial
    override fun openYoutube(uriPart: String) {
        // vnd.youtube is tried first; without a handling activity, startActivity throws
        // ActivityNotFoundException and the web URL follows.
        try {
            val uriString = String.format("vnd.youtube:%s", uriPart)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
            // If currentActivity() is null, nothing starts and the web fallback is not tried.
            Navigation.currentActivity()?.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
            val uriString = String.format("http://www.youtube.com/watch?v=%s", uriPart)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
            // A failure of this fallback is not caught here.
            Navigation.currentActivity()?.startActivity(intent)
        }
    }

    override fun onBack() {
        Navigation.removeRouter(router)
    }
}
