/*
 * Attached by HitchhikeAdapter to the origin clear button; a click sends index 0 and CLEAR to its
 * filterActionListener, if one is set.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.n

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickets.m.FilterAction

class ClearOriginFilterListener(private val adapter: HitchhikeAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0: origin filter
        adapter.filterActionListener?.invoke(0, FilterAction.CLEAR)
    }
}
