/*
 * Sends the toolbar's navigation click to ChooseAddressView.handleBack, the same method the
 * router's back press calls.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import ru.aldera.hivetaxidriverapp.common.views.Toolbar

class ToolbarBackListener(
    private val view: ChooseAddressView
) : Toolbar.NavigationClickListener {

    override fun onNavigationClick() {
        view.handleBack()
    }
}
