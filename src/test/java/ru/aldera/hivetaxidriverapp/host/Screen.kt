package ru.aldera.hivetaxidriverapp.host

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.stubserver.StubServer

/**
 * For the job tests: what a driver sees on the shown screen and what they tap, found by the text on
 * it; views drawn later lie on top, so the last match is the one a finger reaches.
 */
class Screen(val activity: Activity) {
    private fun shown(): List<View> = Device.views(activity.window.decorView).filter { it.isShown }

    fun texts(): List<String> = shown().filterIsInstance<TextView>().map { it.text.toString() }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /** Waits until [text] is shown. */
    fun waitFor(text: String, millis: Long = 5_000): Boolean =
        Device.runUntil(millis) { shows(text) } || false.also { println("not shown: \"$text\"; shown: ${texts()}") }

    /** Taps the top-most shown text holding [text], or the row it lies in. */
    fun tap(text: String): Boolean {
        var view: View? = shown().filterIsInstance<TextView>().lastOrNull { it.text.toString().contains(text) }
        while (view != null && !view.isClickable) view = view.parent as? View
        return view?.isEnabled == true && view.performClick()
    }

    /** Taps the shown, enabled view with this id. */
    fun tap(id: Int): Boolean = activity.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled }?.performClick() ?: false

    /** The button at the left of the top-most toolbar: back on a screen, the drawer on Home. */
    fun tapToolbarLeft(): Boolean = shown().filterIsInstance<Toolbar>().lastOrNull()?.getChildAt(0)?.performClick() ?: false

    /** The phone's back button: Android hands the press to the shown activity. */
    @Suppress("DEPRECATION")
    fun back() = activity.onBackPressed()

    /** Home is shown: its shift switch can be reached. */
    fun waitForHome(millis: Long = 10_000): Boolean =
        Device.runUntil(millis) { activity.findViewById<View>(R.id.fl_home_shift_switch)?.isShown == true }

    /** From Home: goes on shift with its one car and takes [plan] on the plans screen that opens. */
    fun goOnShift(plan: String) {
        tap(R.id.fl_home_shift_switch)
        waitFor(plan)
        tap(plan)
        waitFor(activity.getString(R.string.yes))
        tap(activity.getString(R.string.yes))
        Device.runUntil(5_000) { !shows(activity.getString(R.string.yes)) && activity.findViewById<View>(R.id.cv_home_button_tariff).isEnabled }
    }

    companion object {
        /** The stand-in server's view of a driver (admin "driver"). */
        fun driver(server: StubServer, identity: String = DriverSession.IDENTITY): JsonObject =
            JsonParser.parseString(server.admin("driver", """{"identity":"$identity"}""")).asJsonObject
    }
}
