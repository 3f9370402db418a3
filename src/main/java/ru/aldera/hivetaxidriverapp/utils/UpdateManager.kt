package ru.aldera.hivetaxidriverapp.utils

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * In-app update through the store: type 1 is an immediate (blocking) update, 0 a flexible one
 * downloaded in the background, after which the listener is told it is ready to install.
 */
class UpdateManager private constructor(private val activity: Activity) {

    private var updateType = AppUpdateType.FLEXIBLE
    private var listener: (() -> Unit)? = null

    private val stateListener = InstallStateUpdatedListener { state ->
        val status = state.installStatus()
        if (status == InstallStatus.DOWNLOADED) {
            releaseStateListener()
            listener?.invoke()
        } else if (status == InstallStatus.FAILED || status == InstallStatus.CANCELED) {
            releaseStateListener()
        }
    }

    private fun releaseStateListener() {
        appUpdateManager?.unregisterListener(stateListener)
        if (registeredListener === stateListener) registeredListener = null
    }

    fun setUpdateType(type: Int) {
        updateType = if (type == 1) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    /**
     * Starts the store's update flow when an update of the chosen type is offered.
     */
    fun checkUpdate() {
        val manager = appUpdateManager ?: return
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType)) {
                if (updateType == AppUpdateType.FLEXIBLE) {
                    // Only the latest check's listener stays registered, so checks do not pile up.
                    registeredListener?.let { manager.unregisterListener(it) }
                    registeredListener = stateListener
                    manager.registerListener(stateListener)
                }
                manager.startUpdateFlowForResult(info, updateType, activity, REQUEST_CODE)
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 4530

        private var appUpdateManager: AppUpdateManager? = null
        private var registeredListener: InstallStateUpdatedListener? = null

        fun create(activity: Activity): UpdateManager {
            if (appUpdateManager == null) appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
            return UpdateManager(activity)
        }

        /**
         * Installs a downloaded flexible update, restarting the app.
         */
        fun completeUpdate() {
            appUpdateManager?.completeUpdate()
        }
    }
}
