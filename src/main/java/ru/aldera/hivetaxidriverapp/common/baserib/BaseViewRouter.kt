package ru.aldera.hivetaxidriverapp.common.baserib

import android.os.Bundle
import android.view.ViewGroup

import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding

abstract class BaseViewRouter<V: BaseViewGroup<out ViewBinding, VM>, VM: BaseViewModel, I: BaseController, out C: RouterComponent<I>>(
    component: C
) : BaseRouter<I, C>(component) {

    private var savedState: Bundle? = null
    @get:JvmName("currentViewValue")
    protected var currentView: V? = null
        private set

    abstract fun createView(parentViewGroup: ViewGroup): V

    open fun showView(parentViewGroup: ViewGroup, addToFront: Boolean = false, isAnimatedAdd: Boolean = true) {
        val newView = createView(parentViewGroup)
        newView.onCreate()
        val newViewRoot = newView.getRoot()
        newViewRoot.tag = getTag()
        if (isAnimatedAdd) {
            newView.getEnterTransition()?.let {
                TransitionManager.beginDelayedTransition(parentViewGroup, it)
            }
        }
        if (addToFront) {
            parentViewGroup.addView(newViewRoot, 0)
        } else {
            parentViewGroup.addView(newViewRoot)
        }
        newView.restoreState(savedState)
        currentView = newView
    }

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

    protected fun getCurrentView():V? {
        return currentView
    }

    @Suppress("UNCHECKED_CAST")
    protected val viewModel: VM get() = getController() as VM

    abstract fun shouldAnimate(): Boolean

    open fun resumeView(){
        currentView?.onStart()
    }

    open fun pauseView(){
        currentView?.onStop()
    }
}
