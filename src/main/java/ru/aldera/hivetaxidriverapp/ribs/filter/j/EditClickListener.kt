/*
 * Forwards a click to the adapter's edit callback with the id of the template captured when its
 * row was bound.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter.j

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.filter.i.FilterItem

/**
 * On edit filter clicked listener implementation
 */

class EditClickListener(private val adapter: FilterAdapter, private val template: FilterItem.Template) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onEditFilter(template.id)
    }
}
