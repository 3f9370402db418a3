/*
 * Sends a toolbar navigation click to the view's back handling, the same call the router makes on
 * a back press.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import ru.aldera.hivetaxidriverapp.common.views.Toolbar

class ToolbarClickListener(val view: TaximeterHiveView) : Toolbar.NavigationClickListener {

    override fun onNavigationClick() {
        view.handleBackPressed()
    }
}
