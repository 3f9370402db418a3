/*
 * Runs the driver's long-lived Android service. On creation it builds and attaches a
 * DriverServiceRouter, unless Navigation already holds one. On destruction it hides any taximeter
 * window and detaches the router. onStartCommand works in two modes, chosen by the appIdParent
 * extra: without the extra, the service goes to the foreground with a persistent notification;
 * with it, the service shows or removes a TaximeterWindow. The router is looked up by its class's
 * simple name, so onCreate and onDestroy must use the same key.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import org.osmdroid.library.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.AppConstants
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.window.TaximeterWindow

class DriverService : Service() {

    private var initialized = false
    /**
     * Holds at most one window, because every path that shows a window hides the previous one
     * first.
     */
    private var taximeterWindow: TaximeterWindow? = null
    private var destroyed = false

    override fun onBind(intent: Intent?): IBinder? {
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()

        // Skips building when a router with this name is already attached, so only one
        // DriverServiceRouter is registered at a time.
        if (!Navigation.hasRouter(DriverServiceRouter::class.java.simpleName)) {
            val router = (application as App).componentBuilder.driverServiceBuilder().build().let {
                DriverServiceRouter(it)
            }
            router.controller.also {
                it.withRouter(router)
                it.onEnter()
            }
            Navigation.attachRouter(router, false)
        }

    }

    override fun onDestroy() {
        destroyed = true
        taximeterWindow?.hide()
        taximeterWindow = null
        Navigation.detachRouter(DriverServiceRouter::class.java.simpleName)
        super.onDestroy()
    }

    /**
     * Because the service returns START_STICKY, the system may restart it with a null intent. Then
     * appIdParent is null and isEnabledTaximeterWindow is false, so a restart takes the foreground
     * path.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        destroyed = false

        val isEnabledTaximeterWindow = intent?.getBooleanExtra("enabledWindowTaximetr", false) ?: false
        val appIdParent: String? = intent?.getStringExtra("appIdParent")

        if (appIdParent == null) {

            if (!initialized) {
                initialized = true

                // Read once on the first start; the value itself is not used
                AppConstants.stringArray

            }

            val notificationIntent = Intent(this, MainActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the
            // same intent. Tapping the notification then opens MainActivity with CLEAR_TOP,
            // finishing activities above an existing instance.
            val pendingIntent = PendingIntent.getActivity(
                this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT
            )

            val NOTIFICATION_CHANNEL_ID = "com.hivetaxi.driver.severskcomfort"
            val channelName = getString(R.string.app_name)

            // Notification channels exist only from API 26. On older versions NotificationCompat
            // ignores the channel id passed to the builder.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val chan = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
                chan.enableLights(true)
                chan.lightColor = Color.RED
                chan.setShowBadge(true)
                chan.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
                val service = (getSystemService(Context.NOTIFICATION_SERVICE))
                    as NotificationManager?
                service?.createNotificationChannel(chan)
            }

            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setSound(null)
                    .setSmallIcon(com.hivetaxi.driver.severskcomfort.R.drawable.ic_notification)
                    .setContentIntent(pendingIntent)

            val notification = notificationBuilder.build()
            // FLAG_NO_CLEAR keeps the notification from being removed when the user clears all
            // notifications.
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            // Id 1 identifies this notification, so a later start that reaches this line updates
            // the same notification instead of adding another.
            startForeground(1, notification)

        } else {

            // With appIdParent present, the extra decides the window's fate. For example, true
            // replaces any current window with a new one for that appIdParent, and false hides it
            // and drops the reference.
            if (isEnabledTaximeterWindow) {
                taximeterWindow?.hide()
                taximeterWindow = TaximeterWindow(this@DriverService)
                taximeterWindow!!.show(appIdParent)
            } else {
                taximeterWindow?.hide()
                taximeterWindow = null
            }

        }

        return START_STICKY
    }


}
