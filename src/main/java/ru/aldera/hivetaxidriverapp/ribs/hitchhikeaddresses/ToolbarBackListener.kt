/*
 * Sends toolbar navigation clicks to the view model's back action.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import ru.aldera.hivetaxidriverapp.common.views.Toolbar

class ToolbarBackListener(val viewModel: HitchhikeAddressesViewModel) : Toolbar.NavigationClickListener {
    override fun onNavigationClick() {
        viewModel.onBackClicked()
    }
}
