/*
 * Fills StandsView's list and toolbar fields from the layout when constructed and empties them in
 * unbind(), which may run only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds StandsView's list and toolbar for ButterKnife.bind(this); unbind() clears them.
 */
public final class StandsView_ViewBinding implements Unbinder {
    private StandsView target;

    @UiThread
    public StandsView_ViewBinding(StandsView target) {
        // StandsView is itself the view root, so it serves as both the target and the lookup
        // source.
        this(target, target);
    }

    @UiThread
    public StandsView_ViewBinding(StandsView target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is absent or holds another view
        // type.
        target.standsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fragment_select_stand, "field 'standsRecycler'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_select_stand, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        StandsView target = this.target;
        // A second unbind() fails here instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.standsRecycler = null;
        target.toolbar = null;
    }
}
