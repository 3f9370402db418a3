/*
 * Builds a sheet placed at the top of its area over a full-size background view, with a
 * CoordinatorLayout whose one container child is driven by CustomBottomSheetBehavior. onCreate
 * puts this tree together and starts the sheet hidden. It then either expands the sheet after the
 * next layout pass (isFadeEnabled) or only fades the background in. The behaviour callback reports
 * each hide through onCollapsed and, once allowed, ties the background's alpha to the slide. Two
 * one-shot global layout listeners carry the show and expand steps, and onDestroy removes both.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.Transition
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

import ru.aldera.hivetaxidriverapp.common.bottomsheet.CustomBottomSheetBehavior

/**
 * Base class for custom bottom sheet (appears from the top on screen)
 */
abstract class BaseBottomSheet<VB: ViewBinding, VM: BaseViewModel>(
    val viewBinding: VB,
    protected val viewModel: VM,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, null, defStyleAttr), BaseViewGroup<VB, VM> {

    /**
     * When true, requestSheetLayout does nothing; it is changed only through setSkipLayout.
     */
    private var skipLayout = false

    /**
     * Kept as a Lazy so onDestroy can ask isInitialized and skip cancelling when nothing ever
     * touched the scope.
     */
    private val scopeRef = lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    override val scope: CoroutineScope by scopeRef

    private fun getContainerView(): ViewGroup = containerLazy

    private fun getBackgroundView(): FrameLayout = backgroundLazy

    /**
     * The lazy reads the behaviour that onCreate attaches to the container's layout params and
     * caches the first value it sees, so calls that reach getBehavior belong after onCreate.
     */
    private fun getBehavior(): CustomBottomSheetBehavior<ViewGroup> = behaviorLazy

    fun requestSheetLayout() {
        // Only a sheet that is not yet expanded gets the one-shot hideLayoutListener; it fires on
        // the layout pass that requestLayout starts and expands the sheet if it is still hidden
        // then.
        if (!skipLayout && getBehavior().state != BottomSheetBehavior.STATE_EXPANDED) {
            viewTreeObserver.addOnGlobalLayoutListener(hideLayoutListener)
            requestLayout()
        }
    }

    fun toggleSheet() {
        // A hidden sheet is not opened here; onCollapsed runs directly. For any other state the
        // sheet is set to HIDDEN, and the callback's HIDDEN branch then calls onCollapsed as well.
        if (getBehavior().state == BottomSheetBehavior.STATE_HIDDEN) {
            onCollapsed()
        } else {
            getBehavior().state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun onCreate() {
        addView(
            backgroundLazy,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        // The top margin applies only to the coordinator, so the background still covers the whole
        // view.
        addView(coordinatorLazy, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            this.setMargins(0, getTopMargin(), 0, 0)
        })
        // Reuses the layout params that the content factory gave the container, which must be
        // CoordinatorLayout.LayoutParams, and attaches the behaviour that getBehavior later reads
        // from them.
        coordinatorLazy.addView(containerLazy, (containerLazy.layoutParams as CoordinatorLayout.LayoutParams).apply {
            this.behavior = CustomBottomSheetBehavior<ViewGroup>(context, null)
            this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        })
        // Every sheet starts hidden; the layout listeners below decide how it first shows.
        getBehavior().state = BottomSheetBehavior.STATE_HIDDEN
        getBehavior().addBottomSheetCallback(
            object : CustomBottomSheetBehavior.BottomSheetCallback() {
                // Stays true after the first STATE_EXPANDED, which lets onSlide drive the
                // background for sheets with fade disabled.
                private var hasExpanded = false
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        onCollapsed()
                    }

                    if (!hasExpanded && newState == BottomSheetBehavior.STATE_EXPANDED) {
                        hasExpanded = true
                    }
                    // rows that came while the sheet slid in (a flow renders them) are laid out: the
                    // expanded sheet rises to its full height instead of staying where the slide aimed
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) bottomSheet.requestLayout()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // With fade disabled, the background is left to showLayoutListener's animation
                    // until the sheet has expanded once.
                    if (!isFadeEnabled && !hasExpanded) {
                        return
                    }
                    // The offset maps onto the background's alpha: an offset of -1 gives alpha 0,
                    // and an offset of 0 gives alpha 1.
                    backgroundLazy.alpha = slideOffset + 1
                }
            }
        )
        // Fade-enabled sheets expand after the next layout, unless skipLayout is set; the others
        // only fade the background in and keep the sheet hidden.
        if (isFadeEnabled) {
            requestSheetLayout()
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(showLayoutListener)
        }
    }

    override fun onDestroy() {
        if (scopeRef.isInitialized()) {
            cancelScopes()
        }
        // Both listeners remove themselves when they fire, so removing them here covers a view
        // destroyed before its next layout pass.
        viewTreeObserver.removeOnGlobalLayoutListener(showLayoutListener)
        viewTreeObserver.removeOnGlobalLayoutListener(hideLayoutListener)
    }

    /**
     * observe(flow, action) written on the flow.
     */
    @JvmName("observeFlow")
    fun <T> Flow<T>.observe(action: (T) -> Unit): Job = observe(this, action)

    /**
     * Returning null means a router that detaches with keepState stores nothing, and restoreState
     * later gets null.
     */
    override fun getSavedState(): Bundle? {
        return null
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
        return null
    }

    override fun getExitTransition(): Transition? {
        return null
    }

    override fun getRoot(): ViewGroup = this

    /**
     * Top margin of the sheet area
     */
    open fun getTopMargin(): Int{
        return 0
    }

    /**
     * Defines whether the sheet expands right after creation and its background follows the slide from the start
     */
    open val isFadeEnabled: Boolean = true

    /**
     * Called when the sheet gets hidden, or on [toggleSheet] while it is already hidden
     */
    abstract fun onCollapsed()

    /**
     * Optional view whose visibility is switched while the sheet is shown
     */
    open fun getContentView(): View? {
        return null
    }

    private val coordinatorLazy by lazy { CoordinatorLayout(context) }

    private val containerLazy by lazy { BottomSheetContentFactory(context, this)() as FrameLayout }

    private val backgroundLazy by lazy { BottomSheetScrimFactory(context, this)() as FrameLayout }

    @Suppress("UNCHECKED_CAST")
    private val behaviorLazy by lazy {
        ((getContainerView().layoutParams as CoordinatorLayout.LayoutParams).behavior as CustomBottomSheetBehavior<ViewGroup>).apply {
            // Set once, when the behaviour is first read.
            peekHeight = 0
        }
    }

    private val showLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // Fades the background to full opacity over 190 ms; the content view is made visible
            // only if the sheet is still hidden when the fade ends.
            getBackgroundView().animate().alpha(1f).setDuration(190).withEndAction {
                if (getBehavior().state == BottomSheetBehavior.STATE_HIDDEN) {
                    getContentView()?.visibility = VISIBLE
                }
            }.start()
            // Removing itself makes this listener act on one layout pass only.
            viewTreeObserver.removeOnGlobalLayoutListener(showLayoutListener)
        }

    private val hideLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // The content view is hidden and any running background animation is cleared before
            // the expand, so the slide alone drives the background from here on.
            if (getBehavior().state == BottomSheetBehavior.STATE_HIDDEN) {
                getContentView()?.visibility = GONE
                getBackgroundView().clearAnimation()
                getBehavior().state = BottomSheetBehavior.STATE_EXPANDED
            }
            viewTreeObserver.removeOnGlobalLayoutListener(hideLayoutListener)
        }

    /** The sheet's behaviour, for the scrim's tap handling. */
    val peekBehavior: CustomBottomSheetBehavior<ViewGroup> get() = getBehavior()

    fun setSkipLayout(skip: Boolean) {
        skipLayout = skip
    }
}
