/*
 * Binds only the navigator apps list and the toolbar from the inflated layout. No click handler is
 * wired, so the binding holds no view of its own besides the target. unbind() throws if the target
 * is already cleared; otherwise it nulls both fields.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of NavigatorsView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class NavigatorsView_ViewBinding implements Unbinder {
    private NavigatorsView target;

    @UiThread
    public NavigatorsView_ViewBinding(final NavigatorsView target, View source) {
        this.target = target;
        // Throws IllegalStateException naming the field if the id is absent or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_view_navigator_apps, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_view_navigator_apps, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigatorsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.toolbar = null;
    }
}
