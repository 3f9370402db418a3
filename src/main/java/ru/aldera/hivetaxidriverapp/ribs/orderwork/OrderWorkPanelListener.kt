/*
 * Links the sliding panel's state to the order-work view. A collapsed panel shows the overlay and
 * an expanded one hides it; touch dragging is turned off in both cases.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.View
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState

internal class OrderWorkPanelListener(private val view: OrderWorkView) : SlidingUpPanelLayout.PanelSlideListener {

    override fun onPanelStateChanged(
        panel: View,
        previousState: PanelState,
        newState: PanelState
    ) {
        // Intermediate states such as DRAGGING or ANCHORED change nothing, so the overlay keeps
        // its last visibility.
        when (newState) {
            PanelState.COLLAPSED -> {
                // The `!!` throws if the view's overlay or panel is not bound yet.
                view.overlayView!!.visibility = View.VISIBLE
                view.slidingPanel!!.setTouchEnabled(false)
            }
            PanelState.EXPANDED -> {
                view.overlayView!!.visibility = View.GONE
                view.slidingPanel!!.setTouchEnabled(false)
            }
            else -> {}
        }
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {}

}
