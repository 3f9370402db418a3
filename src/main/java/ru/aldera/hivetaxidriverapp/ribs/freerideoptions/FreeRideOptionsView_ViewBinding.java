/*
 * Built on the UI thread with the view as target and its inflated layout as source, the
 * constructor first fills the toolbar and option list fields, then routes taps on the Next button
 * to onNextClick. The button is kept in a field only so unbind() can detach its listener, and a
 * second unbind() throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of FreeRideOptionsView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class FreeRideOptionsView_ViewBinding implements Unbinder {
    private FreeRideOptionsView target;
    private View view_id_fragment_free_options_btn;

    @UiThread
    public FreeRideOptionsView_ViewBinding(final FreeRideOptionsView target, View source) {
        this.target = target;
        View view;
        // Fails with IllegalStateException naming the field if the id is absent or the view is not
        // a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_free_ride_options, "field 'mToolbar'", Toolbar.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_fragment_free_options_list, "field 'rvOptions'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.id_fragment_free_options_btn, "method 'onNextClick'");
        view_id_fragment_free_options_btn = view;
        // The debouncing listener drops a quick repeated tap, so a double tap on Next does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeRideOptionsView target = this.target;
        // The target is cleared before the fields, so a second call fails here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.rvOptions = null;
        view_id_fragment_free_options_btn.setOnClickListener(null);
        view_id_fragment_free_options_btn = null;
    }
}
