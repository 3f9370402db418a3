/*
 * Static helpers for views and themes: HTML parsing across API levels, a theme color lookup, a
 * light theme check and text scaling from a stored preference.
 */
package ru.aldera.hivetaxidriverapp.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import com.hivetaxi.driver.severskcomfort.R

object UiUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromHtml(html: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }

    @JvmStatic
    @ColorInt
    fun resolveThemeColor(context: Context, attrRes: Int): Int {
        val outValue = TypedValue()
        context.theme.resolveAttribute(attrRes, outValue, true)
        return outValue.data
    }

    @JvmStatic
    fun isLightTheme(context: Context): Boolean {
        val backgroundAttr = TypedValue()
        context.theme.resolveAttribute(R.attr.color_background, backgroundAttr, true)
        val lightAttr = R.color.color_background_light_theme

        // Compares resource ids, so the theme counts as light only when color_background refers to
        // exactly that color resource.
        return backgroundAttr.resourceId == lightAttr
    }

    @JvmStatic
    fun applyTextScale(vararg views: TextView) {
        for (textView in views) {
            val p = textView.context.getSharedPreferences("preferences_drivers",
                    Context.MODE_PRIVATE)
            val scale = p.getFloat("DefTextSize", 1f)
            val size = textView.textSize
            // The scale multiplies the current size, so each call compounds: 14 px at scale 1.2
            // gives 16.8 px, then 20.16 px. A missing preference keeps the scale at 1.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale)
        }
    }
}
