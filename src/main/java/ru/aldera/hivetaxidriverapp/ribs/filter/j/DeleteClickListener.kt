/*
 * Forwards a click to the adapter's delete callback, passing the id of the template captured when
 * the row was bound.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter.j

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.filter.i.FilterItem

/**
 * On delete filter clicked listener implementation
 */

class DeleteClickListener(private val adapter: FilterAdapter, private val template: FilterItem.Template) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onDeleteFilter(template.id)
    }
}
