/*
 * Formats a count of seconds as a ride time and makes its icon visible. The hours field appears
 * only when there is at least one full hour, so 3599 s still shows as "59:59".
 */
package ru.aldera.hivetaxidriverapp.dialog.finish

import android.view.View
import android.widget.TextView
import java.util.Locale

/**
 * Shows the ride time with its icon: 3725 s gives "01:02:05" and 125 s gives "02:05".
 */
object RouteTimeBinder {
    fun bind(timeSeconds: Long, icon: View, text: TextView) {
        // Negative input is clamped to zero, so it shows as "00:00".
        val time = if (timeSeconds < 0) 0L else timeSeconds
        val h = time / 3600L
        val m = time / 60L % 60L
        val s = time % 60L
        icon.visibility = View.VISIBLE
        text.text = if (h != 0L)
            String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
        else
            String.format(Locale.getDefault(), "%02d:%02d", m, s)
    }
}
