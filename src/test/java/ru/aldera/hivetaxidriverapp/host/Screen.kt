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
import java.time.Duration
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

    /**
     * The button at the left of the top-most toolbar: back on a screen, the drawer on Home. A driver
     * waits for the drawer to stand still: a touch on it while it slides only stops it.
     */
    fun tapToolbarLeft(): Boolean = tap(shown().filterIsInstance<Toolbar>().lastOrNull()?.getChildAt(0)).also { if (it) settle() }

    /** Runs until nothing on the screen moves any more. */
    private fun settle() {
        fun places() = shown().map { view -> IntArray(2).also { view.getLocationInWindow(it) }.toList() }
        var last = places()
        repeat(50) {
            Device.run(40)
            val now = places()
            if (now == last) return
            last = now
        }
    }

    /**
     * A finger's tap at the middle of [view]: a touch down and up through its window, which lands on
     * whatever lies on top there, once a list that holds it is scrolled to it. False if the view has no
     * size or its middle is off the window.
     */
    fun tap(view: View?): Boolean {
        if (view == null || !view.isShown || view.width == 0 || view.height == 0) return false
        scrollTo(view)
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
        // a frame passes, as on the phone: the click, posted behind the pressed state's redraw, runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return true
    }

    /** As a driver scrolls to a card below the fold: the list that holds [view] is dragged by a finger until its middle shows. */
    private fun scrollTo(view: View) {
        val list = generateSequence(view.parent as? View) { it.parent as? View }
            .firstOrNull { it.canScrollVertically(1) || it.canScrollVertically(-1) } ?: return
        repeat(10) {
            val box = IntArray(2).also { list.getLocationInWindow(it) }
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val by = at[1] + view.height / 2f - (box[1] + list.height / 2f)
            // a list still sliding in (a drawer) is left until it stands in the window
            if (Math.abs(by) < list.height / 2f || box[0] < 0 || box[0] + list.width > list.rootView.width) return
            val move = by.coerceIn(-list.height / 3f, list.height / 3f)
            val from = box[1] + (list.height + move) / 2f
            val time = SystemClock.uptimeMillis()
            fun touch(action: Int, y: Float, step: Int) =
                MotionEvent.obtain(time, time + step * 16L, action, box[0] + list.width / 2f, y, 0).also { list.rootView.dispatchTouchEvent(it); it.recycle() }
            (0..10).forEach { touch(if (it == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, from - move * it / 10, it) }
            // held still before it is lifted: the list stops where the finger left it, with no fling
            touch(MotionEvent.ACTION_MOVE, from - move, 30)
            touch(MotionEvent.ACTION_UP, from - move, 31)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The phone's back button: Android hands the press to the shown activity. */
    @Suppress("DEPRECATION")
    fun back() = activity.onBackPressed()

    /** Home is shown: its shift switch can be reached. */
    fun waitForHome(millis: Long = 10_000): Boolean = Device.runUntil(millis) { top(R.id.fl_home_shift_switch) != null }

    /** From Home: goes on shift with its one car and takes [plan] on the plans screen that opens. */
    fun goOnShift(plan: String) {
        tapWhenReady(R.id.fl_home_shift_switch)
        tapWhenReady(plan)
        tapWhenReady(activity.getString(R.string.yes))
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
