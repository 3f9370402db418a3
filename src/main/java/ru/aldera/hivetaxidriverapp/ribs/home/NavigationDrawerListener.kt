/*
 * Opens the home layout's drawer from the start edge whenever the toolbar's navigation button is
 * clicked.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import androidx.core.view.GravityCompat

import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.binding.HomeLayoutBinding

class NavigationDrawerListener(val binding: HomeLayoutBinding) : Toolbar.NavigationClickListener {

    override fun onNavigationClick() {
        // GravityCompat.START follows layout direction, so the drawer opens from the right in
        // right-to-left locales.
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }
}
