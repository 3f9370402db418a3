/*
 * Drives a registered driver to MainActivity and simulates leaving and returning with location
 * switched off, which makes MainRouter put a DefaultDialog into the main container under its tag.
 * The test then checks the dialog's text, its one visible button and that button's effect: it
 * starts the location settings activity and removes the dialog from both the container and
 * Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** The main screen's location-disabled dialog: a DefaultDialog opened by MainRouter. */
@RunWith(RobolectricTestRunner::class)
class DefaultDialogTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun returningWithLocationOffShowsTheDialogWhoseButtonOpensLocationSettingsAndCloses() {
        session.register()
        val activity = session.startUntil(MainActivity::class.java)!!
        val container = activity.findViewById<ViewGroup>(R.id.fl_main_container)
        val tag = "DialogLocationDisabled"

        // the driver leaves the app, switches location off and comes back
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pause, then disable location through the shadow LocationManager, then resume, in that
        // order: the dialog is expected to appear in response to the resume, so location must
        // already be off when it happens.
        instrumentation.callActivityOnPause(activity)
        shadowOf(Device.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        instrumentation.callActivityOnResume(activity)
        // Runs the device briefly so the work queued on resume adds the dialog before the
        // container is searched by tag.
        Device.run(300)

        val dialog = container.findViewWithTag<View>(tag)
        assertEquals(
            activity.getString(R.string.dialog_enable_location_message),
            dialog.findViewById<TextView>(R.id.tv_default_dialog_message).text.toString()
        )
        val button = dialog.findViewById<TextView>(R.id.tv_default_dialog_positive)
        assertEquals(activity.getString(R.string.dialog_enable_location_positive_button), button.text.toString())
        // Only the positive button shows, so the dialog is a single-button one.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_default_dialog_negative).visibility)

        // Drains the activities started earlier, so the next one read comes only from the button's
        // tap.
        while (shadowOf(Device.app).nextStartedActivity != null) Unit
        assertTrue(Screen(activity).tapWhenReady { button })
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
        // The dialog must be gone both as a view in the container and as a screen Navigation knows
        // by its tag.
        assertNull(container.findViewWithTag<View>(tag))
        assertFalse(Navigation.hasScreen(tag))
    }
}
