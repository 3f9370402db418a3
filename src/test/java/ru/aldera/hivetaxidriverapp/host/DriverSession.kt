package ru.aldera.hivetaxidriverapp.host

import android.app.Activity
import java.net.BindException
import org.junit.rules.ExternalResource
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.stubserver.StubServer

/**
 * For the job tests: the stand-in server on the port the shipped central_login_url names, the phone
 * prepared (Device), and the seed driver's credentials as registration and the PIN screen leave them.
 */
class DriverSession : ExternalResource() {
    lateinit var server: StubServer
        private set

    override fun before() {
        // each test is a new process: the Navigation object outlives the App of the test that made it
        Device.app.unregisterActivityLifecycleCallbacks(Navigation)
        Device.app.registerActivityLifecycleCallbacks(Navigation)
        Device.prepare()
        // the port is the shipped setting's; a test in another checkout may hold it for a while
        val end = System.currentTimeMillis() + 120_000
        while (!::server.isInitialized) {
            try {
                server = StubServer.start(8090)
            } catch (busy: BindException) {
                if (System.currentTimeMillis() > end) throw busy
                Device.run(200)
            }
        }
    }

    override fun after() {
        App.closeSession()
        server.stop()
        Navigation.clearStack()
        listOf(MainRouter::class.java, DriverServiceRouter::class.java).forEach { Navigation.remove(it.simpleName) }
    }

    /** Stores the credentials registration stores; with [pinVerified] the PIN screen is passed too. */
    fun register(identity: String = IDENTITY, secret: String = SECRET, pin: String = PIN, pinVerified: Boolean = true) {
        App.instance.getComponent().getSettings().apply {
            setIdentity(identity)
            setSecret(secret)
            setOwner("car")
            setDriverType("car")
            setPin(pin)
        }
        App.pinVerified = pinVerified
    }

    /** Launches the start screen and follows the activities it starts until [last] is shown. */
    fun <T : Activity> startUntil(last: Class<T>, millis: Long = 20_000): T? {
        var activity: Activity? = Device.launch(android.content.Intent(Device.app, ActivityStart::class.java))
        while (activity != null && !last.isInstance(activity)) activity = Device.nextActivity(millis)
        @Suppress("UNCHECKED_CAST")
        return activity as T?
    }

    companion object {
        const val IDENTITY = "driver-1001"
        const val SECRET = "UdzwWuupIxKUswGXe/XY9jlAd1nPwm68+nt9SMdyKxA="
        const val PIN = "4321"
    }
}
