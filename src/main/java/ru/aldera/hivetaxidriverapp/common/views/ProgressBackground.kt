/*
 * Draws a horizontal bar. The whole view is filled with the background color, and over it, from
 * the left edge, a rectangle progress pixels wide is drawn in the progress color. Both colors come
 * from the ProgressBackground styleable attributes and default to black and green when they are
 * missing or when reading them throws. animateProgress runs a ProgressAnimation whose
 * transformation turns a percentage between from and to into a pixel width. It stores that width
 * in progress, whose setter requests a new layout.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import com.hivetaxi.driver.severskcomfort.R
import timber.log.Timber

class ProgressBackground: View {
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, style: Int) : super(context, attr, style) {
        val array = context.theme.obtainStyledAttributes(attr, R.styleable.ProgressBackground, style, 0)
        try {
            backgroundColor = array.getColor(R.styleable.ProgressBackground_pb_backgroundColor, Color.BLACK)
            progressColor = array.getColor(R.styleable.ProgressBackground_pb_progressColor, Color.GREEN)
        } catch (exception: Exception) {
            Timber.tag("ProgressBackground").e(exception, "Some error occurs on attributes obtaining. Please check layout and define attributes correctly.")
            backgroundColor = Color.BLACK
            progressColor = Color.GREEN
        } finally {
            // The typed array is recycled whether or not reading the attributes succeeded.
            array.recycle()
        }
    }

    // Width in pixels of the filled part
    private var progress: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }
    private val paint: Paint =  Paint()
    @ColorInt
    private var backgroundColor: Int = 0
    @ColorInt
    private var progressColor: Int = 0

    fun animateProgress(@IntRange(from = 0, to = 100) from: Int, @IntRange(from = 0, to = 100) to: Int, duration: Long) {
        // A negative duration is ignored, and no animation starts.
        if (duration < 0) return
        val animation = ProgressAnimation(from, to)
        animation.duration = duration
        startAnimation(animation)
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width: Float = width.toFloat()
        val height: Float = height.toFloat()
        canvas?.apply {
            paint.color = backgroundColor
            drawRect(0f, 0f, width, height, paint)
            paint.color = progressColor
            drawRect(0f, 0f, progress, height, paint)
        }
    }

    private inner class ProgressAnimation(
        private val fromProgress: Int,
        private val toProgress: Int
    ): Animation() {
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
            // For example, going from 20 to 80 at interpolated time 0.5 gives 50 percent, and on a
            // 300 px wide view progress becomes 300 / 100 * 50 = 150 px.
            val progress: Float = fromProgress + ((toProgress-fromProgress) * interpolatedTime)
            this@ProgressBackground.progress = (this@ProgressBackground.width.toFloat() / 100) * progress
        }
    }
}
