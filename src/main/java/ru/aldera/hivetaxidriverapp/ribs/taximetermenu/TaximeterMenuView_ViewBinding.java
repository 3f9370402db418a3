/*
 * Connects TaximeterMenuView to its layout. Two view fields are looked up by id, and two other
 * views get debounced click listeners that call onAddAddress and onShowOrderWorkInfo. unbind()
 * nulls the fields, then detaches both listeners through the saved views, and may run only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of TaximeterMenuView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class TaximeterMenuView_ViewBinding implements Unbinder {
    private TaximeterMenuView target;
    /**
     * Saved because neither clicked view is stored in a target field, so this is unbind()'s only
     * way to reach it.
     */
    private View view_other_layout_addresses;
    private View view_other_layout_info;

    @UiThread
    public TaximeterMenuView_ViewBinding(final TaximeterMenuView target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException naming the field if the id is missing or holds another view
        // type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_taximiter_other_toolbar, "field 'toolbar'", Toolbar.class);
        target.contNameDisallowContractor = Utils.findRequiredViewAsType(source, R.id.cont_name_disallow_contractor, "field 'contNameDisallowContractor'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.other_layout_addresses, "method 'onAddAddress'");
        view_other_layout_addresses = view;
        // Debounced: a second tap before the main thread runs the posted reset is dropped, which
        // keeps a double tap from calling onAddAddress twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.other_layout_info, "method 'onShowOrderWorkInfo'");
        view_other_layout_info = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowOrderWorkInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaximeterMenuView target = this.target;
        // Fails a repeated call before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.contNameDisallowContractor = null;
        view_other_layout_addresses.setOnClickListener(null);
        view_other_layout_addresses = null;
        view_other_layout_info.setOnClickListener(null);
        view_other_layout_info = null;
    }
}
