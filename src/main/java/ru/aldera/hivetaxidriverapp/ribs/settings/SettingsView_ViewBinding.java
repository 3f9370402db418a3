/*
 * The constructor stores a SettingsView's options recycler and toolbar, looked up by id. unbind()
 * sets both back to null. No click listeners are wired, so the binding keeps only the target, and
 * unbind() may run once.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of SettingsView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class SettingsView_ViewBinding implements Unbinder {
    private SettingsView target;

    @UiThread
    public SettingsView_ViewBinding(final SettingsView target, View source) {
        this.target = target;
        // Either lookup throws if its id is missing from the layout or the view has another type,
        // so the layout must contain both ids.
        target.optionsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_view_settings, "field 'optionsRecycler'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_settings_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsView target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.optionsRecycler = null;
        target.toolbar = null;
    }
}
