package ru.aldera.hivetaxidriverapp.ribs.start

import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.host.DriverSession
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** J01: the start screen routes a driver by registration and PIN state (stand-in server on 8090). */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    @get:Rule
    val session = DriverSession()

    @Test
    fun aRegisteredDriverWithAVerifiedPinConnectsAndReachesTheMainScreen() {
        session.register()
        assertNotNull(session.startUntil(MainActivity::class.java))
    }
}
