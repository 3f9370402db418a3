/*
 * Adds fixed offsets around each item of a RecyclerView, with the four dimension resources read
 * into pixels once, in init. Every item gets the left and right spacing. The first item gets top
 * spacing only when includeFirst is set, while every other item gets it. Only the last item gets
 * bottom spacing, and only when includeLast is set.
 */
package ru.aldera.hivetaxidriverapp.ui.list

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

class SpacingItemDecoration(
    @DimenRes topSpacingResId: Int,
    @DimenRes bottomSpacingResId: Int,
    @DimenRes leftSpacingResId: Int,
    @DimenRes rightSpacingResId: Int,
    context: Context,
    private val includeFirst: Boolean,
    private val includeLast: Boolean,
) :
    ItemDecoration() {
    /**
     * Pixel sizes, filled in by init from the resource ids.
     */
    private var topSpacing = 0
    private var bottomSpacing = 0
    private var leftSpacing = 0
    private var rightSpacing = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Can be NO_POSITION (-1) for a view being removed; since that is not 0, such a view still
        // gets the top spacing.
        val currentPosition = parent.getChildAdapterPosition(view)
        outRect.left = leftSpacing
        outRect.right = rightSpacing
        if (currentPosition != 0 || includeFirst) {
            outRect.top = topSpacing
        }
        // With 5 items, only position 4 gets bottom spacing; with no adapter, the comparison is
        // against null and fails.
        if (includeLast && currentPosition == parent.adapter?.itemCount?.minus(1)) {
            outRect.bottom = bottomSpacing
        }
    }

    /**
     * Runs after the zero initialisers above, because Kotlin runs property initialisers and init
     * blocks in the order they are written.
     */
    init {
        topSpacing = context.resources.getDimensionPixelSize(topSpacingResId)
        bottomSpacing = context.resources.getDimensionPixelSize(bottomSpacingResId)
        leftSpacing = context.resources.getDimensionPixelSize(leftSpacingResId)
        rightSpacing = context.resources.getDimensionPixelSize(rightSpacingResId)
    }
}
