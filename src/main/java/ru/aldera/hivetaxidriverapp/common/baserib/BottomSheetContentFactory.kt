/*
 * Builds the visible body of a bottom sheet as a full-width, wrap-height FrameLayout. The frame
 * holds the sheet's binding root, a rounded background and a horizontally centered drag pin. It is
 * invoked as a no-argument function returning Any, so callers cast the result to a View.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.intuit.sdp.R
import kotlin.math.roundToInt

internal class BottomSheetContentFactory(
    private val context: Context,
    private val sheet: BaseBottomSheet<*, *>
) : () -> Any {

    override fun invoke(): Any {
        val parentLayout = FrameLayout(context).apply {
            // These params only take effect once the frame is added to a CoordinatorLayout.
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // The binding root is added directly, so it must have no parent yet; invoking this factory
        // twice for the same sheet makes addView throw.
        val contentView: View = sheet.viewBinding.root
        with(parentLayout) {
            addView(contentView)
            background = ContextCompat.getDrawable(
                context,
                com.hivetaxi.driver.severskcomfort.R.drawable.bg_cornered_dialog
            )
        }

        // Scalable dimension resources are rounded to whole pixels, so a value of 12.6 px becomes
        // 13.
        val dragPinWidth = sheet.resources.getDimension(R.dimen._28sdp).roundToInt()
        val dragPinHeight = sheet.resources.getDimension(R.dimen._5sdp).roundToInt()
        val dragPinMarginTop = sheet.resources.getDimension(R.dimen._6sdp).roundToInt()
        val dragPinMarginBottom = sheet.resources.getDimension(R.dimen._13sdp).roundToInt()

        val dragPinView = View(context)
        dragPinView.background = ContextCompat.getDrawable(
            context,
            com.hivetaxi.driver.severskcomfort.R.drawable.bottom_sheet_drag_pin
        )

        val dragPinParams = FrameLayout.LayoutParams(dragPinWidth, dragPinHeight)
        dragPinParams.setMargins(0, dragPinMarginTop, 0, dragPinMarginBottom)
        dragPinParams.gravity = Gravity.CENTER_HORIZONTAL

        // The pin is added after the content, so it is drawn above it; the top margin sets its gap
        // from the sheet's edge.
        parentLayout.addView(dragPinView, dragPinParams)

        return parentLayout
    }
}
