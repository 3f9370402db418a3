package ru.aldera.hivetaxidriverapp.ribs.push

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen

/** J37: a push pops up on the main screen; its notification opens the list, where it is read and swiped away; the list is left by its arrow and by back. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aPushPopsUpAndItsNotificationOpensTheListWhereItIsReadAndSwipedAway() {
        // the driver reads at night: the night theme chosen earlier
        App.instance.getComponent().settingsDriver().themeStyle = R.style.AppTheme_Dark
        var screen = session.startAtHome()
        assertTrue(Device.runUntil(5_000) { !Screen.driver(session.server).get("fcmToken").isJsonNull })
        session.server.admin("push", """{"identity":"${DriverSession.IDENTITY}","title":"Fleet news","message":"Winter tyres by November","kind":"1"}""")
        Device.run(1_000)

        session.server.admin("push", """{"identity":"${DriverSession.IDENTITY}","title":"Car wash","message":"Free wash today"}""")
        assertTrue(screen.waitFor("Free wash today"))
        assertTrue(screen.tap(Device.app.getString(R.string.ok)))
        assertTrue(Device.runUntil(2_000) { !screen.shows("Free wash today") })

        val notifications = shadowOf(Device.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        notifications.single { it.extras.getString("android.title") == "Car wash" }.contentIntent.send()
        val list = Device.nextActivity(5_000)!!
        screen = Screen(list)
        assertTrue(screen.waitFor("Free wash today"))
        // the rows of the page in the window (the pager keeps the other page beside it)
        val row = { Device.views(list.window.decorView).filter { it.id == R.id.cont_view && it.isShown && IntArray(2).also(it::getLocationInWindow)[0] in 0 until it.rootView.width } }
        val unreadMark = { row().single().findViewById<View>(R.id.ok_button).visibility == View.VISIBLE }
        assertTrue(unreadMark())
        assertReadable(row().single())
        assertTrue(screen.tap("Free wash today"))
        assertTrue(Device.runUntil(2_000) { !unreadMark() })

        swipeLeft(row().single().parent.parent as View)
        assertTrue(Device.runUntil(2_000) { screen.tap(R.id.button1) })
        assertTrue(Device.runUntil(2_000) { row().isEmpty() })
        // the News tab holds the news push, as readable
        assertTrue(screen.tapWhenReady(R.id.tab_news))
        assertTrue(Device.runUntil(3_000) { row().singleOrNull()?.let { r -> Device.views(r).any { it is TextView && it.text == "Winter tyres by November" } } == true })
        assertReadable(row().single())

        // the list is left by its arrow, and, opened again from the drawer, by the phone's back button
        assertTrue(screen.tapToolbarLeft())
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.tab_push) == null })
        assertTrue(screen.tapToolbarLeft())
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.tv_home_drawer_notifications) })
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.tab_push) != null })
        screen.back()
        assertTrue(Device.runUntil(5_000) { screen.top(R.id.tab_push) == null })
        assertTrue(screen.waitForHome())
    }

    /** The row's title stands out from the row's background. */
    private fun assertReadable(row: View) {
        val background = (row.background as GradientDrawable).color!!.defaultColor
        val title = row.findViewById<TextView>(R.id.title).currentTextColor
        assertTrue(ColorUtils.calculateContrast(title, background) >= 4.5)
    }

    /** A finger drawn through the window from the row's right side to its left. */
    private fun swipeLeft(row: View) {
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val y = at[1] + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, step: Int) =
            row.rootView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, at[0] + x, y, 0))
        touch(MotionEvent.ACTION_DOWN, row.width * 0.9f, 0)
        for (step in 1..10) {
            touch(MotionEvent.ACTION_MOVE, row.width * (0.9f - step * 0.08f), step)
            Device.run(20)
        }
        touch(MotionEvent.ACTION_UP, row.width * 0.1f, 11)
        Device.run(500)
    }
}
