/*
 * Shows one floating button over other apps with the running cost of the driver's taximeter order.
 * show() finds the order, builds the overlay and adds it. It then starts a self-reposting showCost
 * loop on the main-thread handler. hide() cancels that loop and removes the overlay. The button
 * field is the only record of whether the window is on screen, and it guards against adding a
 * second one.
 */
package ru.aldera.hivetaxidriverapp.ribs.window

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import java.math.RoundingMode
import ru.aldera.hivetaxidriverapp.data.Order
import ru.aldera.hivetaxidriverapp.di.AppComponent

/**
 * Floating taximeter drawn over other apps while a taximeter order (type 4) runs and the app is
 * in the background: a button and the order's running cost, read from its taximeter each second.
 * A tap opens ActivityWindowBox for that order. Needs the overlay permission; without it nothing
 * is shown.
 */
class TaximeterWindow(private val context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var button: LinearLayout? = null
    private val handler = Handler(Looper.getMainLooper())

    fun show(appIdParent: String) {
        // A window already shown makes show() a no-op, so repeated calls do not stack overlays.
        if (button != null) return
        // From Android M the overlay needs the draw-over-apps permission; without it show()
        // quietly does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) return
        val driverState = (App.instance.component() as AppComponent).driverState()
        // Read under the orderFlags lock; with no order of type 4 show() returns and adds nothing.
        val order = synchronized(driverState.orderFlags) {
            driverState.orderFlags.orders.firstOrNull { it.orderType == 4 }
        } ?: return

        // Android O and later accept only TYPE_APPLICATION_OVERLAY for such windows, while older
        // versions use TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.END

        val view = LinearLayout(context)
        view.setBackgroundResource(R.color.color_bg_button_taximiter)
        view.addView(ImageView(context).apply { setImageResource(R.drawable.ic_window_idle_on) })
        val cost = TextView(context).apply { setTextColor(context.getColor(R.color.text_white)) }
        view.addView(cost)
        // The first call fills the text at once and starts the once-a-second refresh.
        showCost(cost, order)
        view.setOnClickListener {
            val intent = Intent(context, ActivityWindowBox::class.java)
            intent.putExtra("orderId_box", order.number)
            intent.putExtra("appIdParent", appIdParent)
            // Needed because the window's context is not necessarily an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        windowManager.addView(view, params)
        // Set only after addView succeeds, so hide() removes only a view that was added.
        button = view
    }

    /** The cost the order's taximeter has reached, again each second while the window shows. */
    private fun showCost(view: TextView, order: Order) {
        // With no tariff calculator yet, the text is left as it was. A sum of 152.345 shows as
        // "152.35 ₽".
        order.tariffCalc.get()?.let { view.text = "${it.getSum(order).setScale(2, RoundingMode.HALF_UP).toPlainString()} ₽" }
        // Reposts itself every 1000 ms for as long as the handler has it; only hide() ends the
        // loop.
        handler.postDelayed({ showCost(view, order) }, 1000)
    }

    fun hide() {
        // Passing null removes every pending callback on this handler, which stops showCost.
        handler.removeCallbacksAndMessages(null)
        button?.let { windowManager.removeView(it) }
        button = null
    }
}
