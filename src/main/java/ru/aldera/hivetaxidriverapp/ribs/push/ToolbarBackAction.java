/*
 * Toolbar navigation listener that passes a click to the hosting activity's back handling;
 * requireActivity throws IllegalStateException if the fragment is not attached.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ToolbarBackAction implements Toolbar.NavigationClickListener {

    public final FragmentPushNews fragment;

    public ToolbarBackAction(FragmentPushNews fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNavigationClick() {
        fragment.requireActivity().onBackPressed();
    }

}
