/*
 * Keeps the chat content in place when the view's height changes. After each layout it records the
 * change in height, and when that change is reported it scrolls by the opposite amount, unless the
 * last item is fully visible. Android calls onLayout before it notifies layout-change listeners,
 * so the listener reads a heightDelta taken from the same pass.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatRecyclerView : RecyclerView {

    /**
     * Height from the previous onLayout; it starts at 0, so the first delta equals the full
     * height.
     */
    private var previousHeight: Int = 0
    private var heightDelta: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A change with oldBottom 0 is the first layout and is skipped, so the first, full-height
        // delta is never applied.
        addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (bottom != oldBottom && oldBottom != 0) {
                val itemCount = this.adapter?.itemCount ?: return@addOnLayoutChangeListener
                val manager = layoutManager as LinearLayoutManager?
                val lastVisibleItemPosition = manager?.findLastCompletelyVisibleItemPosition()
                // With no items, findLastCompletelyVisibleItemPosition returns -1, which equals
                // itemCount - 1, so nothing scrolls. With a null or non-linear manager the
                // position is null, and the scroll does happen.
                if (lastVisibleItemPosition != itemCount - 1) {
                    // Example: the height falls from 1000 to 600, so heightDelta is -400, and
                    // scrollBy(0, 400) moves the content up by the height that was lost.
                    scrollBy(0, -heightDelta)
                }
            }
        }
    }

    /**
     * Registers the same listener as the two-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (bottom != oldBottom && (oldBottom != 0)) {
                val itemCount = this.adapter?.itemCount ?: return@addOnLayoutChangeListener
                val manager = layoutManager as LinearLayoutManager?
                val lastVisibleItemPosition = manager?.findLastCompletelyVisibleItemPosition()
                if (lastVisibleItemPosition != itemCount - 1)
                    scrollBy(0, -heightDelta)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Computed on every layout pass, even when nothing changed; a pass without a size change
        // leaves the delta at 0.
        val height = b - t
        heightDelta = height - previousHeight
        previousHeight = height
    }

}
