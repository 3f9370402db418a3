package ru.aldera.hivetaxidriverapp.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.aldera.hivetaxidriverapp.stubserver.StubServer

/**
 * The host, not a test: Robolectric plays the device and Android's activity manager. It starts the
 * stand-in server on the port the shipped central_login_url names, launches the manifest's launcher
 * activity, opens every activity the app starts, types what a driver types on the registration and
 * PIN screens (the seed driver's credentials), and prints each screen shown with a PNG of it in
 * target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp")
class StartHost {
    /** What the driver types on a screen, by activity name: the fields in order, then the button. */
    private val driverInput = mapOf(
        "ActivityStartRegistration" to listOf(),
        "ActivityRegistration" to listOf("driver-1001", "UdzwWuupIxKUswGXe/XY9jlAd1nPwm68+nt9SMdyKxA="),
        "ActivityInitPin" to listOf("4321")
    )

    @Test
    fun run() {
        // frames run as the clock moves, so an animation that repeats while an error shows doesn't stall the looper
        ShadowChoreographer.setPaused(true)
        val server = StubServer.start(8090)
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent: Intent? = launcher
        var shown = 0
        val screens = File("target/screens").apply { mkdirs() }
        val deadline = System.currentTimeMillis() + 60_000
        try {
            while (intent != null && System.currentTimeMillis() < deadline) {
                val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                run(3_000)
                shown++
                val name = activity.javaClass.simpleName
                println("screen $shown: $name")
                capture(activity.window.decorView, File(screens, "%02d-%s.png".format(shown, name)))
                driverInput[name]?.let { type(activity.window.decorView, it) }
                intent = waitForNextActivity(deadline)
            }
        } finally {
            server.stop()
        }
    }

    private fun waitForNextActivity(deadline: Long): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (System.currentTimeMillis() < deadline) {
            app.nextStartedActivity?.let { if (it.component != null) return it }
            run(200)
        }
        return null
    }

    private fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun type(root: View, input: List<String>) {
        val fields = views(root).filterIsInstance<EditText>()
        fields.zip(input).forEach { (field, text) -> field.setText(text) }
        views(root).filterIsInstance<Button>().firstOrNull()?.performClick()
    }

    private fun views(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    private fun capture(root: View, file: File) {
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
