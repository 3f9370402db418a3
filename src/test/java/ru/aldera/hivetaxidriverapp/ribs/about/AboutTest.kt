package ru.aldera.hivetaxidriverapp.ribs.about

import android.content.Intent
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

/** J13: from the drawer the driver opens About, sees the version and opens the privacy policy. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aboutShowsTheVersionAndOpensItsLinksInABrowser() {
        val screen = session.startAtHome()
        val main = screen.activity

        screen.tapToolbarLeft()
        assertTrue(Device.runUntil(5_000) { screen.tap(R.id.tv_home_drawer_about) })
        val version = Device.app.getString(R.string.fragment_home_drawer_version) + " " +
            Device.app.packageManager.getPackageInfo(Device.app.packageName, 0).versionName
        assertTrue(screen.waitFor(version))

        // what the app started before (Main asks for its permissions as it starts, all granted, so
        // the phone answers with no screen) is not the tap's
        while (shadowOf(Device.app).nextStartedActivity != null) Unit
        assertTrue(screen.tapWhenReady(R.id.tv_owner_privacy_policy))
        val chooser = shadowOf(Device.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("http://operator.example/confidential",
            (chooser.getParcelableExtra(Intent.EXTRA_INTENT) as Intent?)!!.dataString)
    }
}
