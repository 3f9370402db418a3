/*
 * Handles a failed location settings check. When the user can resolve the failure, it opens the
 * system dialog, whose result returns to the activity under the given request code. Other API
 * errors show their message in a short toast.
 */
package ru.aldera.hivetaxidriverapp.utils

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener

class ResolutionFailureListener(private val activity: Activity, private val REQUEST_CHECK_SETTINGS: Int) : OnFailureListener {

    override fun onFailure(e: Exception) {
        if (e is ApiException) {
            if (e.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                // An exception with this status that is not resolvable is passed over without a
                // message.
                if (e is ResolvableApiException) {
                    e.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                }
            } else {
                Toast.makeText(activity, e.message?:"Location settings error", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
