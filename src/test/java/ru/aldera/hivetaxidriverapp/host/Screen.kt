package ru.aldera.hivetaxidriverapp.host

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hivetaxi.driver.severskcomfort.R
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.stubserver.StubServer

/**
 * For the job tests: what a driver sees on the shown screen and what they tap, found by the text on
 * it; views drawn later lie on top, so the last match is the one a finger reaches.
 */
class Screen(val activity: Activity) {
    private fun shown(): List<View> = Device.views(activity.window.decorView).filter { it.isShown && it.width > 0 && it.height > 0 }

    fun texts(): List<String> = shown().filterIsInstance<TextView>().map { it.text.toString() }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /** Waits until [text] is shown. */
    fun waitFor(text: String, millis: Long = 5_000): Boolean =
        Device.runUntil(millis) { shows(text) } || false.also { println("not shown: \"$text\"; shown: ${texts()}") }

    /** Taps the top-most shown text holding [text]. */
    fun tap(text: String): Boolean = tap(shown().filterIsInstance<TextView>().lastOrNull { it.text.toString().contains(text) })

    /** Taps the top-most shown view with this id. */
    fun tap(id: Int): Boolean = tap(top(id))

    /** Taps the top-most shown view with this id once a finger can (see [tapWhenReady]). */
    fun tapWhenReady(id: Int, millis: Long = 5_000): Boolean = tapWhenReady(millis) { top(id) }

    /** Taps the top-most shown text holding [text] once a finger can (see [tapWhenReady]). */
    fun tapWhenReady(text: String, millis: Long = 5_000): Boolean =
        tapWhenReady(millis) { shown().filterIsInstance<TextView>().lastOrNull { it.text.toString().contains(text) } }

    /**
     * Taps what [find] gives once a driver would: enabled, its middle inside the window, and lying
     * where it lay a moment ago (a sheet that slides in has stopped).
     */
    fun tapWhenReady(millis: Long = 5_000, find: () -> View?): Boolean {
        var last: List<Int>? = null
        val ready = Device.runUntil(millis) {
            val view = find()?.takeIf { it.isEnabled }
            val at = view?.let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { listOf(it[0] + v.width / 2, it[1] + v.height / 2) } }
            val window = view?.rootView
            (at != null && at == last && at[0] < window!!.width && at[1] < window.height).also { last = at }
        }
        return ready && tap(find())
    }

    /** The top-most shown view with this id. */
    fun top(id: Int): View? = shown().lastOrNull { it.id == id }

    /** The button at the left of the top-most toolbar: back on a screen, the drawer on Home. */
    fun tapToolbarLeft(): Boolean = tap(shown().filterIsInstance<Toolbar>().lastOrNull()?.getChildAt(0))

    /**
     * A finger's tap at the middle of [view]: a touch down and up through its window, which lands on
     * whatever lies on top there. False if the view has no size or its middle is off the window.
     */
    fun tap(view: View?): Boolean {
        if (view == null || !view.isShown || view.width == 0 || view.height == 0) return false
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val window = view.rootView
        if (x < 0 || y < 0 || x >= window.width || y >= window.height) return false
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /**
     * A finger's swipe from the middle of [view] by [dy] pixels (up when negative): a touch down,
     * moves 10 ms apart and up, through its window; a list scrolls, a panel slides.
     */
    fun swipe(view: View?, dy: Float): Boolean {
        if (view == null || !view.isShown || view.width == 0 || view.height == 0) return false
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(time, time + step * 10L, action, x, y + dy * minOf(step, 10) / 10, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /** The phone's back button: Android hands the press to the shown activity. */
    @Suppress("DEPRECATION")
    fun back() = activity.onBackPressed()

    /** Home is shown: its shift switch can be reached. */
    fun waitForHome(millis: Long = 10_000): Boolean = Device.runUntil(millis) { top(R.id.fl_home_shift_switch) != null }

    /** From Home: goes on shift with its one car and takes [plan] on the plans screen that opens. */
    fun goOnShift(plan: String) {
        tap(R.id.fl_home_shift_switch)
        waitFor(plan)
        tap(plan)
        waitFor(activity.getString(R.string.yes))
        tap(activity.getString(R.string.yes))
        Device.runUntil(5_000) { !shows(activity.getString(R.string.yes)) && activity.findViewById<View>(R.id.cv_home_button_tariff).isEnabled }
    }

    /** From Home on shift: the orders card comes enabled once the phone's fix is in; the driver taps it. */
    fun openOrders(): Boolean =
        Device.runUntil(8_000) { Device.fix(56.6, 84.88); top(R.id.cv_home_button_orders)?.isEnabled == true } && tap(R.id.cv_home_button_orders)

    companion object {
        /** The stand-in server's view of a driver (admin "driver"). */
        fun driver(server: StubServer, identity: String = DriverSession.IDENTITY): JsonObject =
            JsonParser.parseString(server.admin("driver", """{"identity":"$identity"}""")).asJsonObject
    }
}
