/*
 * Handles taps on the bottom sheet scrim. If the sheet is not hidden, the tap toggles it at once.
 * Otherwise the scrim fades to transparent over 190 ms, and the toggle runs only when the fade
 * ends.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class OverlayClickListener(
    private val sheet: BaseBottomSheet<*, *>,
    private val overlay: FrameLayout
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (sheet.peekBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            sheet.toggleSheet()
        } else {
            // Sheet already hidden: fade the scrim out before toggling
            sheet.setSkipLayout(true)
            overlay.animate()
                .alpha(0f)
                .setDuration(190L)
                .withEndAction(SheetDismissRunnable(sheet))
                .start()
        }
    }
}
