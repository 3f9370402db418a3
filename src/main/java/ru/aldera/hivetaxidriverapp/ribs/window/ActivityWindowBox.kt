/*
 * Shows a small window for one order where the driver toggles idle time or returns to the full
 * taximeter. onNewIntent reads the order id and parent app id from the extras. The idle toggle
 * looks the order up in the shared driver state and its idle state in IdleStateRegistry. While the
 * window is visible it asks DriverService to turn the window taximeter off. onPause turns it back
 * on unless toTaximeter cleared restartService first.
 */
package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.di.AppComponent
import ru.aldera.hivetaxidriverapp.domain.taximeter.IdleStateRegistry
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

class ActivityWindowBox : AppCompatActivity() {

    @BindView(R.id.icon_idle)
    @JvmField
    internal var iconIdle: ImageView? = null
    @BindView(R.id.tv_set_idle)
    @JvmField
    internal var setIdle: TextView? = null

    /**
     * Order whose idle state is shown. It stays 0 until an intent carries "orderId_box", and every
     * lookup below passes it to driverState.orderFlags.findOrder.
     */
    private var orderIdBox: Long = 0
    private var restartService: Boolean = true
    /**
     * Both collaborators are fetched from the App component when the activity object is
     * constructed, so App.instance must already be set by then.
     */
    private val driverState = (App.instance.component() as AppComponent).driverState()
    private val locationMonitor = (App.instance.component() as AppComponent).locationMonitor()
    private var parentAppId: String? = null
    private var idleOn: Boolean = false

    private val idleActive: Boolean
        get() {
            // True only when the order exists, the registry holds a state under its title, and
            // that state's currentState() is not 3. A missing order or state counts as not idle.
            val o = driverState.orderFlags.findOrder(orderIdBox) ?: return false
            val st = IdleStateRegistry.getInstance().findState(o.title)
            return st != null && st.currentState() != 3
        }

    private fun updateIdleView() {
        idleOn = idleActive
        val idleText = setIdle ?: return
        val idleIcon = iconIdle ?: return
        if (idleOn) {
            val of = VectorDrawableCompat.create(resources, R.drawable.ic_window_idle_of, theme)
            idleText.text = getString(R.string.window_on_idle_text)
            idleIcon.setImageDrawable(of)
        } else {
            val on = VectorDrawableCompat.create(resources, R.drawable.ic_window_idle_on, theme)
            idleText.text = getString(R.string.window_of_idle_text)
            idleIcon.setImageDrawable(on)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_window_box)
        ButterKnife.bind(this)

        // The launching intent does not go through onNewIntent by itself, so it is passed in here
        // to read the order id and parent app id before the first redraw.
        if (intent != null) {
            onNewIntent(intent)
        }
        // Tells DriverService to hide the window taximeter while this screen is up; onPause sends
        // the opposite request.
        val log = Intent(this, DriverService::class.java)
        log.putExtra("enabledWindowTaximetr", false)
        log.putExtra("appIdParent", "home")
        startService(log)

        updateIdleView()
    }

    @OnClick(R.id.lyt_to_idle)
    fun onIdleItem() {
        // update flag!
        if (idleOn != idleActive) {
            updateIdleView()
            return
        }

        val loc = locationMonitor.lastLocation
        if (loc != null) {
            // With a fix under 30 m accuracy and providerStatus above 15, an idle that is already
            // active gets this error toast. The method does not return here and goes on to the
            // free time check.
            if (loc.accuracy < 30f && locationMonitor.providerStatus > 15) {
                if (idleActive) {
                    val toastInfoError = Toast.makeText(this, R.string.window_error_edit_idle, Toast.LENGTH_LONG)
                    toastInfoError.setGravity(Gravity.CENTER, 0, -200)
                    toastInfoError.show()
                }
            }
        }

        val driverOrder = driverState.orderFlags.findOrder(orderIdBox) ?: return

        var allowIdle = false
        val tcr = driverOrder.tariffCalc.get()
        val inclusion = tcr?.fsmState?.inclusion
        // Without tariff calculation data or an inclusion, allowIdle stays false and the tap ends
        // with no toggle and no message.
        if (inclusion != null) {
            val ms = inclusion.freeTime
            allowIdle = ms == 0L
            if (!allowIdle) {
                // Remaining free time is shown as [h:]m:ss. For example, 125000 ms gives 125 s, m
                // 2, s 5, h 0 and the text "2:05". 3725000 ms gives m 62, s 5, h 1, then m becomes
                // 2 and the text is "1:02:05".
                val sec = ms / 1000
                var m = (sec / 60).toInt()
                val s = (sec % 60).toInt()
                val h = m / 60
                if (h > 0) m %= 60
                val mm = (if (m < 10) "0" else "") + m
                val htxt = if (h > 0) "$h:$mm" else m.toString()
                val res = String.format("%s %s", getString(R.string.tt_info_error_idle), "$htxt:${if (s < 10) "0" else ""}$s")
                Toast.makeText(this, res, Toast.LENGTH_LONG).show()
            }
        }

        if (allowIdle) {
            // Idle is switched for both states that exist, the one registered under the order
            // title and the one under the container id.
            val st = IdleStateRegistry.getInstance().findState(driverOrder.orderTitle)
            if (st != null) st.switchState(true)
            val st2 = IdleStateRegistry.getInstance().findState(driverOrder.containerId)
            if (st2 != null) st2.switchState(true)
            // The toast and the redraw use the title state when present, otherwise the container
            // one. A currentState() of 3 after the switch selects the idle_timer_on text.
            val ss = if (st != null) st else st2
            if (ss != null) {
                val ti = Toast.makeText(this, if (ss.currentState() == 3) R.string.idle_timer_on else R.string.idle_timer_off, Toast.LENGTH_LONG)
                ti.setGravity(Gravity.CENTER, 0, -200)
                ti.show()

                updateIdleView()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val extras = intent.extras
        // Without extras, the previous order id and parent app id are kept.
        if (extras == null) {
            return
        }

        orderIdBox = extras.getLong("orderId_box", 0)
        parentAppId = extras.getString("appIdParent")
    }

    override fun onResume() {
        super.onResume()
        // Disables the window taximeter again after onPause turned it back on.
        val log = Intent(this, DriverService::class.java)
        log.putExtra("enabledWindowTaximetr", false)
        log.putExtra("appIdParent", "home")
        startService(log)
    }

    override fun onPause() {
        if (parentAppId == null) parentAppId = "home"
        // Skipped after toTaximeter, so moving to MainActivity does not bring the window taximeter
        // back.
        if (restartService) {
            val log = Intent(this, DriverService::class.java)
            log.putExtra("enabledWindowTaximetr", true)
            log.putExtra("appIdParent", parentAppId)
            startService(log)
        }
        super.onPause()
    }

    @OnClick(R.id.btn_to_taximeter)
    fun toTaximeter() {
        restartService = false
        val iActm = Intent(this, MainActivity::class.java)
        iActm.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        iActm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(iActm)
        finish()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
