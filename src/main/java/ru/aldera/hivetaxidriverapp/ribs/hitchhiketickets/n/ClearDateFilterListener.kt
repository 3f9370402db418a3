/*
 * Attached by HitchhikeAdapter to the date clear button; a click sends index 2 and CLEAR to its
 * filterActionListener, if one is set.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.n

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.FilterAction

class ClearDateFilterListener(private val adapter: HitchhikeAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 2: date filter
        adapter.filterActionListener?.invoke(2, FilterAction.CLEAR)
    }
}
