package ru.aldera.hivetaxidriverapp.ribs.filter.j

import android.view.View

/**
 * On create filter clicked listener implementation
 */

class CreateClickListener(private val adapter: FilterAdapter) : View.OnClickListener {

    /**
     * Ignores the clicked view and always forwards to the adapter's create callback.
     */
    override fun onClick(v: View?) {
        adapter.onCreateFilter()
    }
}
