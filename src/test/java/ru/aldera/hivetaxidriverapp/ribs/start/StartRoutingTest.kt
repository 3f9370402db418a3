/*
 * Four tests each seed the state the start screen reads (nothing, a saved registration step, or a
 * registration with or without a verified PIN), then start the app and pass only if startUntil
 * returns non-null for the expected activity class.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.content.Context
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.Device
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityInitPin
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityRegistration
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration

/** J01: the start screen routes a driver by registration and PIN state (stand-in server on 8090). */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aDriverWithNoCredentialsIsSentToRegistration() {
        assertNotNull(session.startUntil(ActivityStartRegistration::class.java))
    }

    @Test
    fun anUnfinishedRegistrationResumesBeforeAnyServerCall() {
        // commit() writes synchronously, so the saved "credentials" step is already stored before
        // the start screen reads it.
        Device.app.getSharedPreferences("regstate", Context.MODE_PRIVATE).edit().putString("state", "credentials").commit()
        assertNotNull(session.startUntil(ActivityRegistration::class.java))
    }

    @Test
    fun aRegisteredCarDriverWithoutAVerifiedPinIsAskedForIt() {
        // Registration is stored with only the PIN left unverified.
        session.register(pinVerified = false)
        assertNotNull(session.startUntil(ActivityInitPin::class.java))
    }

    @Test
    fun aRegisteredDriverWithAVerifiedPinConnectsAndReachesTheMainScreen() {
        session.register()
        assertNotNull(session.startUntil(MainActivity::class.java))
    }
}
