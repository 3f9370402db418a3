package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every card the same offsets: top and bottom between rows, start and end from the list
 * edges.
 */
class HitchhikeItemDecoration(
    private val top: Int,
    private val bottom: Int,
    private val start: Int,
    private val end: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(start, top, end, bottom)
    }
}
