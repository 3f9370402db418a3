/*
 * Attached by HitchhikeAdapter to the time clear button; a click sends index 3 and CLEAR to its
 * filterActionListener, if one is set.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.n

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.FilterAction

class ClearTimeFilterListener(private val adapter: HitchhikeAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 3: time filter
        adapter.filterActionListener?.invoke(3, FilterAction.CLEAR)
    }
}
