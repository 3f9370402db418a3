/*
 * Attached by HitchhikeAdapter to the destination clear button; a click sends index 1 and CLEAR to
 * its filterActionListener, if one is set.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.n

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.FilterAction

class ClearDestinationFilterListener(private val adapter: HitchhikeAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 1: destination filter
        adapter.filterActionListener?.invoke(1, FilterAction.CLEAR)
    }
}
