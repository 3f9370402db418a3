/*
 * Builds a horizontal header in code. It holds a fixed-size left image button, a weighted column
 * with title and subtitle, and a fixed-size right image button that stays hidden until it gets an
 * icon. The many setter names funnel into a few methods: the title property, setSubtitle,
 * navigationIcon, setRightIcon and the two click-listener setters. The buttons keep the caller's
 * listeners until release clears them.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.hivetaxi.driver.severskcomfort.R

/**
 * Screen header: a navigation button on the left (back arrow unless another icon is set), the title
 * with an optional subtitle, and a right button shown once it gets an icon. The setters with
 * different names are the ones the screens call.
 */
class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Implementers override either name; a tap calls onNavigationClick.
     */
    interface NavigationClickListener {
        /**
         * By default this chains to onNavigateUp, which does nothing. An implementer overriding
         * neither gets a no-op tap, and one overriding onNavigationClick bypasses onNavigateUp.
         */
        fun onNavigationClick() = onNavigateUp()
        fun onNavigateUp() {}
    }

    private val leftButton = ImageView(context)
    private val titleText = TextView(context)
    private val subtitleText = TextView(context)
    private val rightButton = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Converts 48 density-independent pixels to pixels for both square buttons; for example,
        // at density 2.0 each button is 96 px on a side.
        val buttonSize = (48 * resources.displayMetrics.density).toInt()
        leftButton.scaleType = ImageView.ScaleType.CENTER
        leftButton.setImageResource(R.drawable.ic_arrow_back)
        addView(leftButton, LayoutParams(buttonSize, buttonSize))
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        subtitleText.visibility = GONE
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleText)
            addView(subtitleText)
        }
        // Width 0 with weight 1 gives the text column all the width left after the two buttons.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightButton.scaleType = ImageView.ScaleType.CENTER
        rightButton.visibility = GONE
        addView(rightButton, LayoutParams(buttonSize, buttonSize))
    }

    /**
     * The JvmName accessors keep this property's Java setter from clashing with the
     * setTitle(CharSequence?) function below.
     */
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: CharSequence?
        get() = titleText.text
        set(value) {
            titleText.text = value
        }

    fun setTitle(title: CharSequence?) {
        this.title = title
    }

    /**
     * The string is resolved once here, so the shown title is fixed text and not a resource
     * reference.
     */
    fun setTitle(@StringRes resId: Int) = setTitle(context.getString(resId))
    fun title(title: CharSequence?) = setTitle(title)
    fun setTitleText(title: CharSequence?) = setTitle(title)
    fun setTitleRes(@StringRes resId: Int) = setTitle(resId)

    /** An empty or null subtitle hides it. */
    fun setSubtitle(subtitle: CharSequence?) {
        subtitleText.text = subtitle
        subtitleText.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * The field only records the id. The setter pushes it to the left button, while init sets the
     * same default drawable directly.
     */
    @DrawableRes
    var navigationIcon: Int = R.drawable.ic_arrow_back
        set(value) {
            field = value
            leftButton.setImageResource(value)
        }

    fun setLeftIcon(@DrawableRes resId: Int) {
        navigationIcon = resId
    }

    fun setRightIcon(@DrawableRes resId: Int) {
        rightButton.setImageResource(resId)
        // Setting an icon is what reveals the right button, and nothing in this class hides it
        // again.
        rightButton.visibility = VISIBLE
    }

    fun setNavigationClickListener(listener: NavigationClickListener) {
        // Each call replaces the previous left listener, because a View keeps one click listener.
        leftButton.setOnClickListener { listener.onNavigationClick() }
    }

    fun setNavigationClickListener(action: Runnable) {
        leftButton.setOnClickListener { action.run() }
    }

    fun setListener(listener: NavigationClickListener) = setNavigationClickListener(listener)
    fun setLeftClickListener(listener: NavigationClickListener) = setNavigationClickListener(listener)
    fun setOnBackClickListener(action: Runnable) = setNavigationClickListener(action)
    fun setBackClickListener(action: Runnable) = setNavigationClickListener(action)
    fun setOnBackListener(action: Runnable) = setNavigationClickListener(action)
    fun setOnNavigateListener(action: Runnable) = setNavigationClickListener(action)

    fun setRightClickListener(action: Runnable) {
        rightButton.setOnClickListener { action.run() }
    }

    fun setRightAction(action: Runnable) = setRightClickListener(action)

    /** Drops both click listeners, so the toolbar no longer holds its screen. */
    fun release() {
        leftButton.setOnClickListener(null)
        rightButton.setOnClickListener(null)
    }
}
