/*
 * Checks how the PIN screen handles three server answers: a wrong PIN, an unknown identity and the
 * right PIN. Each test reaches the PIN screen through enterPin. The wrong PIN must leave an error
 * and keep the stored credentials. The unknown identity must lead to the registration start with
 * the identity wiped. The right PIN must set App.pinVerified and open MainActivity.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.host.Screen
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J02: the PIN screen signs Session.auth with the typed PIN; the server's answer decides where the driver goes. */
@RunWith(RobolectricTestRunner::class)
class PinLoginTest {
    @get:Rule
    val session = DriverSession()

    /**
     * Registering with pinVerified false makes the session start on ActivityInitPin. The PIN is
     * set directly into the field and the button is tapped once ready. The activity is returned so
     * the caller can read its views.
     */
    private fun enterPin(identity: String, pin: String): ActivityInitPin {
        session.register(identity = identity, pinVerified = false)
        val screen = session.startUntil(ActivityInitPin::class.java)!!
        screen.findViewById<TextView>(R.id.et_init_pin).text = pin
        assertTrue(Screen(screen).tapWhenReady(R.id.btn_init_pin))
        return screen
    }

    @Test
    fun aWrongPinIsRefusedOnThePinScreenAndTheCredentialsStay() {
        val screen = enterPin(DriverSession.IDENTITY, "0000")
        val error = screen.findViewById<TextView>(R.id.tv_init_pin_error)
        // The error text is empty until the server's refusal arrives, so the test waits up to 10
        // seconds for it.
        assertTrue(Device.runUntil(10_000) { error.text.isNotEmpty() })
        assertFalse(App.pinVerified)
        assertEquals(DriverSession.IDENTITY, App.instance.getComponent().getSettings().identity)
        assertEquals(DriverSession.SECRET, App.instance.getComponent().getSettings().secret)
    }

    @Test
    fun anUnknownDriverGoesBackToTheStartWithTheCredentialsWiped() {
        enterPin("driver-9999", DriverSession.PIN)
        var next = Device.nextActivity(10_000)
        // nextActivity gives null on timeout; the loop skips activities started on the way until
        // the expected one or null.
        while (next != null && next !is ActivityStartRegistration) next = Device.nextActivity(10_000)
        assertNotNull(next)
        assertNull(App.instance.getComponent().getSettings().identity)
    }

    @Test
    fun theRightPinIsVerifiedAndOpensTheMainScreen() {
        enterPin(DriverSession.IDENTITY, DriverSession.PIN)
        var next = Device.nextActivity(10_000)
        while (next != null && next !is MainActivity) next = Device.nextActivity(10_000)
        assertNotNull(next)
        assertTrue(App.pinVerified)
    }
}
