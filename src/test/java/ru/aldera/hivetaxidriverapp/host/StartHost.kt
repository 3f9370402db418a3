package ru.aldera.hivetaxidriverapp.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.EditText
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.aldera.hivetaxidriverapp.stubserver.StubServer

/**
 * The host, not a test: Robolectric plays the phone (see Device) and Android's activity manager. It
 * starts the stand-in server on the port the shipped central_login_url names, launches the manifest's
 * launcher activity, opens every activity the app starts, types what a driver types on the
 * registration and PIN screens (the seed driver's credentials), and prints each screen shown with a
 * PNG of it in target/screens/. Run it with the README's start command.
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
        Device.prepare()
        val port = DriverSession.lockPort()
        val server = StubServer.start(DriverSession.PORT)
        val screens = File("target/screens").apply { mkdirs() }
        try {
            val app = Device.app
            var activity = Device.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            var shown = 0
            while (true) {
                Device.run(4_000)
                shown++
                val name = activity.javaClass.simpleName
                println("screen $shown: $name")
                capture(activity.window.decorView, File(screens, "%02d-%s.png".format(shown, name)))
                driverInput[name]?.let { type(activity.window.decorView, it) }
                activity = Device.nextActivity(20_000) ?: break
            }
        } finally {
            server.stop()
            port.release()
        }
    }

    private fun type(root: View, input: List<String>) {
        val views = Device.views(root)
        views.filterIsInstance<EditText>().zip(input).forEach { (field, text) -> field.setText(text) }
        views.filterIsInstance<Button>().firstOrNull()?.performClick()
    }

    private fun capture(root: View, file: File) {
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
