package ru.aldera.hivetaxidriverapp.ribs.push

import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J37: a push pops up on the main screen; its notification opens the list, where it is read and swiped away. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aPushPopsUpAndItsNotificationOpensTheListWhereItIsReadAndSwipedAway() {
        session.register()
        val main = session.startUntil(MainActivity::class.java)!!
        var screen = Screen(main)
        assertTrue(screen.waitForHome())
        assertTrue(Device.runUntil(5_000) { !Screen.driver(session.server).get("fcmToken").isJsonNull })

        session.server.admin("push", """{"identity":"${DriverSession.IDENTITY}","title":"Car wash","message":"Free wash today"}""")
        assertTrue(screen.waitFor("Free wash today"))
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))
        assertTrue(Device.runUntil(2_000) { !screen.shows("Free wash today") })

        val notifications = shadowOf(Device.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        notifications.single { it.extras.getString("android.title") == "Car wash" }.contentIntent.send()
        val list = Device.nextActivity(5_000)!!
        screen = Screen(list)
        assertTrue(screen.waitFor("Free wash today"))
        val row = { Device.views(list.window.decorView).filter { it.id == R.id.cont_view && it.isShown } }
        val unreadMark = { row().single().findViewById<View>(R.id.ok_button).visibility == View.VISIBLE }
        assertTrue(unreadMark())
        assertTrue(screen.tap("Free wash today"))
        assertTrue(Device.runUntil(2_000) { !unreadMark() })

        swipeLeft(row().single().parent.parent as View)
        assertTrue(Device.runUntil(2_000) { screen.tap(R.id.button1) })
        assertTrue(Device.runUntil(2_000) { row().isEmpty() })
    }

    /** A finger drawn from the row's right side to its left. */
    private fun swipeLeft(row: View) {
        val list = row.parent as RecyclerView
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, step: Int) =
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, row.width * 0.9f, 0)
        for (step in 1..10) {
            touch(MotionEvent.ACTION_MOVE, row.width * (0.9f - step * 0.08f), step)
            Device.run(20)
        }
        touch(MotionEvent.ACTION_UP, row.width * 0.1f, 11)
        Device.run(500)
    }
}
