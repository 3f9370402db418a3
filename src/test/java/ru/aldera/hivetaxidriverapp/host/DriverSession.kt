package ru.aldera.hivetaxidriverapp.host

import android.app.Activity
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
        Device.prepare()
        // Navigation outlives the App of a previous test in this JVM: it follows this test's App
        Device.app.unregisterActivityLifecycleCallbacks(Navigation)
        Device.app.registerActivityLifecycleCallbacks(Navigation)
        server = StubServer.start(8090)
    }

    override fun after() {
        App.closeSession()
        // what a process's end drops: the screens and the background routers the session attached
        Navigation.clearStack()
        listOf(MainRouter::class.java, DriverServiceRouter::class.java).forEach { Navigation.detachRouter(it.simpleName) }
        server.stop()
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
