package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Instrumentation
import android.app.NotificationManager
import android.content.Context
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.PhoneSoundFiles
import ru.aldera.hivetaxidriverapp.host.PhoneSoundPool
import ru.aldera.hivetaxidriverapp.host.Screen

/**
 * J18: on shift with the app in the background, a new free order gives a notification and plays the new-order
 * sound (the phone's own, none chosen); the notification's tap opens that order's card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneSoundPool::class, PhoneSoundFiles::class])
class NewOrderNotificationTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aNewOrderInTheBackgroundNotifiesAndSoundsAndItsTapOpensTheCard() {
        val screen = session.startOnShift("Day")
        val activity = screen.activity
        // the driver leaves the app
        Instrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity) }
        PhoneSoundPool.played.clear()

        session.server.createOrder("""{"paymentType":"cash","clientCost":555,"route":{"distance":2.0,"route":[{"formatted":"Railway station"},{"formatted":"Airport"}]}}""")
        val notifications = shadowOf(Device.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(Device.runUntil(5_000) { notifications.allNotifications.any { shadowOf(it).contentText.contains("555") } })
        val newOrder = Device.app.resources.openRawResource(R.raw.new_order).use { it.readBytes() }
        assertTrue(Device.runUntil(3_000) { PhoneSoundPool.played.any { it.contentEquals(newOrder) } })

        // the tap: Android starts the notification's intent
        val tapped = notifications.allNotifications.first { shadowOf(it).contentText.contains("555") }
        val card = Screen(Device.launch(shadowOf(tapped.contentIntent).savedIntent))
        assertTrue(card.waitFor("555"))
        assertTrue(card.shows(Device.app.getString(R.string.dialog_order_info_accept)) || card.shows("Railway station"))
    }
}
