/*
 * Calls onPagingEvent when a RecyclerView with a LinearLayoutManager is scrolled down to within
 * threshold items of its end.
 */
package ru.aldera.hivetaxidriverapp.common.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PagingScrollListener(private val threshold: Int = 2, private val onPagingEvent: () -> Unit): RecyclerView.OnScrollListener() {

    private var pagingTriggered: Boolean? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Nothing happens when there is no layout manager, no items, or a manager that is not
        // linear.
        val layoutManager = recyclerView.layoutManager ?: return
        val totalItemsCount = layoutManager.itemCount
        if (totalItemsCount == 0) return
        val lastVisiblePosition = when (layoutManager) {
            is LinearLayoutManager -> {
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                layoutManager.findLastCompletelyVisibleItemPosition()
                lastVisible
            }
            else -> return
        }
        val isScrolledDown = dy > 0
        // For example, with 20 items, last visible position 18 and threshold 2, the check is 20 -
        // 18 = 2, so paging is needed.
        val isPagingNeeded = totalItemsCount - lastVisiblePosition <= threshold
        // Only downward scrolls (dy > 0) count, and the event can fire on every such callback
        // while the list is near its end.
        if (isScrolledDown && isPagingNeeded) {
            if (pagingTriggered != null && pagingTriggered == false) {
                pagingTriggered = true
                onPagingEvent()
            } else {
                onPagingEvent()
            }
        }
    }
}
