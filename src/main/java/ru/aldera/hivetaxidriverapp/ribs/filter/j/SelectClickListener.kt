/*
 * Sends a row tap to the adapter's select callback with the template id captured at bind time.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter.j

import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.filter.i.FilterItem

class SelectClickListener(private val adapter: FilterAdapter, private val template: FilterItem.Template) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onSelectFilter(template.id)
    }
}
