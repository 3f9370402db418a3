package ru.aldera.hivetaxidriverapp.host

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import butterknife.internal.DebouncingOnClickListener
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.UUID
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.aldera.hivetaxidriverapp.stubserver.PushGateway

/**
 * Robolectric as the driver's phone, for the start host and the job tests: location permissions
 * granted, location on with a GPS fix, the clock moving with real time, Android's part of
 * starting the activities and services the app asks for, and Play services' part of pushes.
 */
object Device {
    val app get() = RuntimeEnvironment.getApplication()

    /** The services the app started and has not stopped, by class name. */
    private val services = HashMap<String, Service>()

    /** The push token Play services gave the app in this test. */
    private var pushToken: String? = null

    fun prepare() {
        services.clear()
        pushToken = null
        // ButterKnife's clicks wait for a static flag the main looper sets again after each click;
        // a test that ended before that leaves it unset, so it starts set as in a new process
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        // frames run as the clock moves, so an animation that repeats while an error shows doesn't stall the looper
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        fix(56.6, 84.88)
    }

    fun fix(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
    }

    /** Drives east from the seed's pick-up point at 50 km/h, a fix each km, 1.5 s apart (the app takes one a second at most). */
    fun drive(km: Int) {
        for (i in 0..km) {
            val fix = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 56.6031; longitude = 84.8867 + i / 61.3; accuracy = 5f; speed = 50 / 3.6f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            }
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
            run(1_500)
        }
    }

    /** Lets the app run for a while: the main looper's clock follows real time. */
    fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            drawFrames()
            runServices()
            Thread.sleep(20)
        }
    }

    /** The phone draws each window that changed, as a frame: what slides or scrolls (a drawer) moves only as it is drawn. */
    private fun drawFrames() {
        val changed = WindowManagerGlobal.getInstance().windowViews.filter { it.isDirty && it.width > 0 }
        if (changed.isEmpty()) return
        val screen = app.resources.displayMetrics.let { Canvas(Bitmap.createBitmap(it.widthPixels, it.heightPixels, Bitmap.Config.ARGB_8888)) }
        changed.forEach { it.draw(screen) }
    }

    /** Android's part: a started service is created once and given each start; a stopped one ends. */
    private fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component?.className ?: continue
            service(name, intent).onStartCommand(intent, 0, 0)
        }
        while (true) {
            val intent = shadowOf(app).nextStoppedService ?: break
            services.remove(intent.component?.className)?.onDestroy()
        }
        deliverPushes()
    }

    private fun service(name: String, intent: Intent): Service =
        @Suppress("UNCHECKED_CAST")
        services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get() }

    /**
     * Play services' part: the app's messaging service gets a token once, then each push the push
     * stand-in holds for that token.
     */
    private fun deliverPushes() {
        val intent = Intent(MESSAGING_EVENT).setPackage(app.packageName)
        val name = app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo?.name ?: return
        val service = service(name, intent) as FirebaseMessagingService
        val token = pushToken ?: "token-${UUID.randomUUID()}".also { pushToken = it; service.onNewToken(it) }
        PushGateway.take(token).forEach { data ->
            service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }))
        }
    }

    private const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"

    private const val SLOW = 3

    /**
     * Runs until the app has shown what [done] waits for, or the time is up: [millis] as on an idle
     * machine, given [SLOW] times over, as a loaded one runs the app that much slower (it ends as soon as [done]).
     */
    fun runUntil(millis: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis * SLOW
        while (System.currentTimeMillis() < end) {
            if (done()) return true
            run(40)
        }
        return done()
    }

    /** Android's part: the next activity the app started, created and shown; null if none came in time. */
    fun nextActivity(millis: Long): Activity? {
        var intent: Intent? = null
        runUntil(millis) { intent = shadowOf(app).nextStartedActivity?.takeIf { it.component != null }; intent != null }
        return intent?.let { launch(it) }
    }

    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun views(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)
}
