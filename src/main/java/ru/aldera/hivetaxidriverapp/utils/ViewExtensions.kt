package ru.aldera.hivetaxidriverapp.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import java.math.BigDecimal
import java.math.RoundingMode

@ColorInt
fun Context.resolveThemeColor(attrRes: Int): Int = UiUtils.resolveThemeColor(this, attrRes)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.hideKeyboard() = CrashReportUtils.hideKeyboard(this)

/**
 * Focuses the view and asks the input method to show the soft keyboard for it.
 */
fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * A screen whose smallest side is at least 600dp counts as a tablet.
 */
fun isTablet(view: View): Boolean = view.resources.configuration.smallestScreenWidthDp >= 600

/**
 * Kilometres with one decimal, a trailing ".0" dropped: 12.04 gives "12", 12.06 gives "12.1".
 */
fun Float.formatKm(): String =
        BigDecimal(toDouble()).setScale(1, RoundingMode.HALF_UP).toString().replace(".0", "")

/**
 * Seconds as "mm:ss", the form of the taximeter's idle counter: 125 gives "02:05".
 */
fun formatIdleTime(seconds: Long): String = TimeUtils.formatMinutes(seconds.toInt())
