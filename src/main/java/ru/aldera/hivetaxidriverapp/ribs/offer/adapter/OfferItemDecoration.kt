package ru.aldera.hivetaxidriverapp.ribs.offer.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets list items: left and right for every item, top for every item but the first,
 * bottom for the last item.
 *
 * @param applyTopToFirst  set true if top should be applied to the first item
 */
class OfferItemDecoration(
    @DimenRes top: Int,
    @DimenRes bottom: Int,
    @DimenRes left: Int,
    @DimenRes right: Int,
    context: Context,
    private val applyTopToFirst: Boolean
) : RecyclerView.ItemDecoration() {
    /**
     * These sizes are turned into pixels once, when the decoration is built.
     */
    private val topSpacing = context.resources.getDimensionPixelSize(top)
    private val bottomSpacing = context.resources.getDimensionPixelSize(bottom)
    private val leftSpacing = context.resources.getDimensionPixelSize(left)
    private val rightSpacing = context.resources.getDimensionPixelSize(right)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views being removed report NO_POSITION (-1), which counts as "not first" and gets the
        // top inset.
        val index = parent.getChildAdapterPosition(view)
        outRect.left = leftSpacing
        outRect.right = rightSpacing

        // For example, with top=8dp and applyTopToFirst false, item 0 gets no top inset and every
        // other item gets 8dp.
        if (index != 0 || applyTopToFirst) {
            outRect.top = topSpacing
        }
        // With no adapter the right side is null, so no item gets the bottom inset.
        if (index == parent.adapter?.let { it.itemCount - 1 }) {
            outRect.bottom = bottomSpacing
        }
    }
}
