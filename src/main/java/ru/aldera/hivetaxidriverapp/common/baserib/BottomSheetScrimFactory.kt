/*
 * Creates the dimming layer shown behind a bottom sheet: a clickable FrameLayout that starts fully
 * transparent and sends its clicks to OverlayClickListener. If the sheet already has a content
 * view, that view is added to the layer hidden.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout

internal class BottomSheetScrimFactory(
    private val context: Context,
    private val sheet: BaseBottomSheet<*, *>
) : () -> Any {

    override fun invoke(): Any {
        return FrameLayout(context).apply {
            // Being focusable and clickable makes taps on the dimmed area stop here instead of
            // reaching views below, and these taps play no click sound.
            isFocusable = true
            isClickable = true
            alpha = 0f
            isSoundEffectsEnabled = false
            background = ColorDrawable(Color.parseColor("#99000000"))
            setOnClickListener(
                OverlayClickListener(sheet, this)
            )
            sheet.getContentView()?.let { contentView ->
                contentView.visibility = View.GONE
                addView(contentView)
            }
        }
    }
}
