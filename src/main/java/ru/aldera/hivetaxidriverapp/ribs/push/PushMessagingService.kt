package ru.aldera.hivetaxidriverapp.ribs.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAppRegisterFcm
import ru.aldera.hivetaxidriverapp.domain.bus.BusInsertPush
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateNews
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * The app's push service. A new token goes to the server (App.registerFcm) and is kept for the
 * next start. A push ("title", "message", "kind": 0 a message, 1 news) is stored in the push list,
 * popped up on the main screen and notified; the notification opens the list of its kind. A news
 * push also asks for the fleet news again.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        val store = App.instance.getAppComponent().settingsStore()
        store.fcmToken = token
        WSAppRegisterFcm.request(token)
        store.isFcmRegistered = true
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val component = App.instance.getAppComponent()
        val kind = message.data["kind"]?.toIntOrNull() ?: 0
        val item = component.databaseHelper().insertPush(kind, message.data["title"], message.data["message"],
            if (message.sentTime > 0) message.sentTime else System.currentTimeMillis())
        component.eventBus().post(BusInsertPush(item))
        if (kind == 1) {
            App.instance.newsRequested = true
            component.eventBus().post(BusUpdateNews())
        }

        val manager = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                getString(R.string.notifications_channel_name), NotificationManager.IMPORTANCE_HIGH))
        }
        val intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("kindIntent", kind)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(item.title ?: getString(R.string.app_name))
            .setContentText(item.message)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, kind, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(PUSH_NOTIFICATION_ID + item.id.toInt(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "HiveDriverPush"
        /** Push notifications are kept apart from order (order number) and chat (901 + number) ones. */
        private const val PUSH_NOTIFICATION_ID = 100_000
    }
}
