/*
 * Router that owns at most one view at a time. showView builds it through createView, runs
 * onCreate and tags its root with the router's tag. It then adds the root to the parent,
 * optionally inside a delayed transition, and hands it any saved state. detachView saves the
 * view's state when asked and destroys it. removeViewFromParent finds the view by tag, destroys it
 * and removes it, with the exit transition if requested. resumeView and pauseView forward to the
 * view's onStart and onStop.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.os.Bundle
import android.view.ViewGroup

import androidx.transition.TransitionManager

/**
 * Typed like BaseRouter, by its controller and component; the controller is also the view model
 * its view gets.
 */
abstract class BaseViewRouter<I: BaseController, out C: RouterComponent<I>>(
    component: C
) : BaseRouter<I, C>(component) {

    /**
     * Set by detachView(keepState = true) and passed to restoreState by every later showView; it
     * is never cleared after use.
     */
    private var savedState: Bundle? = null
    @get:JvmName("currentViewValue")
    protected var currentView: BaseViewGroup<*, *>? = null
        private set

    abstract fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *>

    open fun showView(parentViewGroup: ViewGroup, addToFront: Boolean = false, isAnimatedAdd: Boolean = true) {
        val newView = createView(parentViewGroup)
        newView.onCreate()
        val newViewRoot = newView.getRoot()
        // removeViewFromParent searches the parent by this tag, so the root must carry it.
        newViewRoot.tag = getTag()
        if (isAnimatedAdd) {
            newView.getEnterTransition()?.let {
                // Begun before addView so the transition captures the state before the view is
                // added and animates the addition.
                TransitionManager.beginDelayedTransition(parentViewGroup, it)
            }
        }
        if (addToFront) {
            // Index 0 places the view behind the parent's existing children.
            parentViewGroup.addView(newViewRoot, 0)
        } else {
            parentViewGroup.addView(newViewRoot)
        }
        // Restored after the view is attached; null when nothing was saved.
        newView.restoreState(savedState)
        currentView = newView
    }

    /**
     * Destroys the view but leaves it in its parent; removeViewFromParent takes it out.
     */
    open fun detachView(keepState: Boolean) {
        currentView?.let {
            if (keepState) {
                savedState = it.getSavedState()
            }
            it.onDestroy()
        }
        currentView = null
    }

    open fun removeViewFromParent(parentViewGroup: ViewGroup, isAnimatedRemove: Boolean) {
        // currentView is cleared even when no view with the tag is found.
        currentView = null
        (parentViewGroup.findViewWithTag<ViewGroup>(getTag()) as? BaseViewGroup<*, *>)?.let {
            if (isAnimatedRemove) {
                it.getExitTransition()?.let {
                    TransitionManager.beginDelayedTransition(parentViewGroup, it)
                }
            }
            it.onDestroy()
            parentViewGroup.removeView(it as ViewGroup)
        }
    }

    override fun getType(): Byte {
        return 2
    }

    protected fun getCurrentView(): BaseViewGroup<*, *>? {
        return currentView
    }

    /** The shown view, or null while there is none. */
    fun view(): BaseViewGroup<*, *>? = currentView
    fun viewOrNull(): BaseViewGroup<*, *>? = currentView

    protected val viewModel: I get() = getController()

    abstract fun onBackPressed(): Boolean

    open fun resumeView(){
        currentView?.onStart()
    }

    open fun pauseView(){
        currentView?.onStop()
    }
}
