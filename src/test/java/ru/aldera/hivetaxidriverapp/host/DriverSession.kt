package ru.aldera.hivetaxidriverapp.host

import android.app.Activity
import java.io.File
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.file.StandardOpenOption
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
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

    private lateinit var port: FileLock

    override fun before() {
        Device.prepare()
        port = lockPort()
        // a failed start runs no after(): hand the port on, or every later test of this process fails on the lock
        server = try { StubServer.start(PORT) } catch (e: Exception) { port.release(); port.channel().close(); throw e }
    }

    override fun after() {
        try {
            App.closeSession()
            server.stop()
            // the next test's App starts with no routers, as a new process does; a process's end runs
            // no screen callbacks, so what they throw on the way is not this test's; a router is off
            // the stack before its callbacks run, so each retry goes on past the one that threw
            while (runCatching { Navigation.clearStack() }.isFailure) Unit
            listOf(MainRouter::class, DriverServiceRouter::class).map { it.java.simpleName }
                .forEach { while (Navigation.hasRouter(it)) runCatching { Navigation.remove(it) } }
        } finally {
            port.release()
            port.channel().close()
        }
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

    /**
     * From the app's start to Home on shift with [plan], the OSM map chosen in the settings
     * (Google's map needs Play services, which the host lacks).
     */
    fun startOnShift(plan: String): Screen {
        App.instance.getComponent().userSettings().setSelectedMapIndex(1)
        val screen = startAtHome()
        screen.goOnShift(plan)
        return screen
    }

    /** From the app's start, a seed driver (the first unless named) registered, to Home with its shift switch shown. */
    fun startAtHome(identity: String = IDENTITY, secret: String = SECRET, pin: String = PIN): Screen {
        register(identity, secret, pin)
        val screen = Screen(startUntil(MainActivity::class.java)!!)
        assertTrue(screen.waitForHome())
        return screen
    }

    companion object {
        /** The port the shipped central_login_url names. */
        const val PORT = 8090

        /** Waits until no other test process on this machine holds the port, and holds it. */
        fun lockPort(): FileLock =
            FileChannel.open(File(System.getProperty("java.io.tmpdir"), "stubserver-$PORT.lock").toPath(),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock()

        const val IDENTITY = "driver-1001"
        const val SECRET = "UdzwWuupIxKUswGXe/XY9jlAd1nPwm68+nt9SMdyKxA="
        const val PIN = "4321"
    }
}
