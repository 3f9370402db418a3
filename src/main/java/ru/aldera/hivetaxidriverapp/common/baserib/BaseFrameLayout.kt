/*
 * Base for views shown by a router. onCreate adds the binding's root, paints the theme's window
 * background and makes the layout clickable. The enter and exit transitions are 130 ms fades
 * targeting this layout, and the router begins them around adding and removing the view. The
 * coroutine scope is created lazily on the immediate main dispatcher and is cancelled in onDestroy
 * only if it was ever created.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.transition.Fade
import androidx.transition.Transition
import androidx.viewbinding.ViewBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

abstract class BaseFrameLayout<VB: ViewBinding, VM: BaseViewModel>(
    protected val viewBinding: VB,
    protected val viewModel: VM,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(context, null, defStyleAttr), BaseViewGroup<VB, VM> {

    /**
     * Dispatchers.Main.immediate runs work at once when already on the main thread instead of
     * posting it.
     */
    private val scopeRef = lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }

    override val scope: CoroutineScope by scopeRef

    private val enterTransition = Fade(Fade.MODE_IN).apply {
        addTarget(this@BaseFrameLayout)
        translationX = 0f
        translationY = 0f
        setDuration(130)
    }
    private val exitTransition = Fade(Fade.MODE_OUT).apply {
        addTarget(this@BaseFrameLayout)
        translationX = width.toFloat()
        translationY = height.toFloat()
        setDuration(130)
    }

    /**
     * observe(flow, action) written on the flow.
     */
    @JvmName("observeFlow")
    fun <T> Flow<T>.observe(action: (T) -> Unit): Job = observe(this, action)

    override fun getSavedState(): Bundle? {
        // Returns an empty bundle rather than null; restoreState ignores whatever it gets.
        return Bundle()
    }

    override fun restoreState(bundle: Bundle?) {
        // no op
    }

    override fun onStart() {
        // no op
    }

    override fun onStop() {
        // no op
    }

    override fun getEnterTransition(): Transition? {
        return enterTransition
    }

    override fun getExitTransition(): Transition? {
        return exitTransition
    }

    override fun getRoot(): ViewGroup = this

    override fun onCreate() {
        addView(viewBinding.root)
        // a screen covers what lies under it, in the window's colour, and takes the touches that land on it
        background = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground)).run { getDrawable(0).also { recycle() } }
        isClickable = true
    }

    override fun onDestroy() {
        // The isInitialized check avoids creating a scope just to cancel it.
        if (scopeRef.isInitialized()) {
            cancelScopes()
        }
    }
}
