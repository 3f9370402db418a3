/*
 * Shows a pulsing error icon when GPS or the network is lost, and hides it when the state returns
 * to normal. showError picks the drawable from the type, makes the view visible and starts the
 * enlarge animation. The listeners attached in init then alternate the enlarge and shrink
 * animations for as long as looping stays true. hide clears looping, the error type and any
 * running animation before setting the view gone. Tapping the icon shows a long toast whose text
 * depends on the stored error type.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.hivetaxi.driver.severskcomfort.R

class ConnectionStateView : AppCompatImageView {
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * Loaded from the anim resources on first access, which happens in init when the listeners are
     * attached.
     */
    private val enlargeAnimation: Animation by lazy(EnlargeAnimationSupplier(this))
    private val shrinkAnimation: Animation by lazy(ShrinkAnimationSupplier(this))
    private var looping: Boolean = false
    /**
     * STATE_NORMAL means no error. The icon and toast treat any value other than STATE_GPS_ERROR
     * as a network error.
     */
    private var errorType: Byte = STATE_NORMAL

    init {
        initListeners()
    }

    private fun initListeners() {
        // Enlarge and shrink animations restart each other while an error is shown
        enlargeAnimation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                if (looping)
                    startAnimation(shrinkAnimation)
            }

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        shrinkAnimation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                if (looping)
                    startAnimation(enlargeAnimation)
            }

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })

        setOnClickListener { showErrorToast(it) }
    }

    private fun showErrorToast(view: View) {
        Toast.makeText(
                context,
                if (errorType == STATE_GPS_ERROR) R.string.message_gps_not_available else R.string.message_network_not_available,
                Toast.LENGTH_LONG
        ).show()
    }

    fun hide() {
        if (visibility == View.GONE) return
        errorType = STATE_NORMAL
        looping = false
        clearAnimation()
        visibility = View.GONE
    }

    fun showError(type: Byte) {
        // Returns early while the view is visible, so the type and icon can change only after hide
        // has run.
        if (visibility == View.VISIBLE) return
        if (errorType == type) return
        errorType = type
        setImageResource(
                if (type == STATE_GPS_ERROR) R.drawable.fg_ic_gps_error else R.drawable.ic_fail_connection
                                                                              )
        visibility = View.VISIBLE
        this.looping = true
        // Clearing first stops any attached animation, so the loop restarts from the enlarge step.
        clearAnimation()
        startAnimation(enlargeAnimation)
    }

    companion object {
        const val STATE_NORMAL: Byte = -1
        const val STATE_GPS_ERROR: Byte = 0
    }
}
