/*
 * Spaces the cells of a GridLayoutManager list. Outer edges get the full spacing, and edges
 * between cells get half of it on each side, so gaps between cells match the border. Items
 * spanning more than one column get no offsets, and neither do lists with another layout manager.
 */
package ru.aldera.hivetaxidriverapp.ui.list

import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

class GridItemDecoration(@param:DimenRes private val spacingResId: Int, smallBottomOffsetOnLastItem: Boolean = false) :
    ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val lm = parent.layoutManager
        if (lm is GridLayoutManager) {
            val spacing = view.context.resources.getDimensionPixelSize(spacingResId)
            val halfSpacing = spacing / 2
            val pos = parent.getChildAdapterPosition(view)
            if (lm.spanSizeLookup.getSpanSize(pos) > 1) // don't process headers
                return
            val cols = lm.spanCount
            // The column is 1-based: with 3 columns, span index 2 gives column 3, which gets the
            // full right spacing.
            val column = lm.spanSizeLookup.getSpanIndex(pos, cols) + 1
            outRect.left = if (column == 1) spacing else halfSpacing
            outRect.right = if (column == cols) spacing else halfSpacing
            // With 3 columns, positions 0 to 3 get the full top spacing and the rest get half.
            if (pos <= cols) outRect.top = spacing else outRect.top = halfSpacing
            // With 10 items and 3 columns, positions 7 to 9 get the full bottom spacing and the
            // rest get half.
            if (pos < lm.itemCount - cols) {
                outRect.bottom = halfSpacing
            } else {
                outRect.bottom = spacing
            }
        }
    }
}
