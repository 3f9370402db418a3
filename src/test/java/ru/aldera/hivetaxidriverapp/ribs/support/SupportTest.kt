/*
 * Opens the drawer's support row, checks each support name from the resources gets a shown icon,
 * taps the second row and checks the link it launches against the matching URL, then leaves with
 * back.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import android.content.Intent
import android.widget.ImageView
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession

/** J14: from the drawer the driver opens the support list, each row with its icon, a row opens its link, and back returns to Home. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aSupportRowOpensItsLink() {
        val screen = session.startAtHome()
        val main = screen.activity

        screen.tapToolbarLeft()
        // Retried until the tap succeeds, since the drawer row is not tappable at once.
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.tv_home_drawer_support) })
        val names = Device.app.resources.getStringArray(R.array.support_items_names)
        val urls = Device.app.resources.getStringArray(R.array.support_items_urls)
        // Index 1 is both awaited and tapped, so the name and URL arrays need at least two entries
        // in matching order.
        assertTrue(screen.waitFor(names[1]))
        val icons = Device.views(main.window.decorView).filter { it.id == R.id.item_support_icon && it.isShown }
        // Counts only shown icons with a drawable, so every row must have one.
        assertEquals(names.size, icons.count { (it as ImageView).drawable != null })
        assertTrue(screen.tap(names[1]))
        // Drains all started activities and keeps the last link or chooser intent; last() throws
        // if there is none.
        val opened = generateSequence { shadowOf(Device.app).nextStartedActivity }.last { it.action == Intent.ACTION_VIEW || it.action == Intent.ACTION_CHOOSER }
        // A chooser carries the real link intent in EXTRA_INTENT.
        val link = if (opened.action == Intent.ACTION_CHOOSER) (opened.getParcelableExtra(Intent.EXTRA_INTENT) as Intent?)!! else opened
        assertEquals(urls[1], link.dataString)

        // the phone's back button returns to Home
        screen.back()
        // The list must leave before Home is checked.
        assertTrue(Device.runUntil(5_000) { !screen.shows(names[1]) })
        assertTrue(screen.waitForHome())
    }
}
