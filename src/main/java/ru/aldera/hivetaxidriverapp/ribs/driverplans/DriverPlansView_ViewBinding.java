/*
 * Fills DriverPlansView's toolbar and plan list fields from the inflated view in the constructor,
 * and clears them in unbind(). The fields are usable only between these two calls.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of DriverPlansView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class DriverPlansView_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() knows which view to clear. It is null after unbind().
     */
    private DriverPlansView target;

    @UiThread
    public DriverPlansView_ViewBinding(final DriverPlansView target, View source) {
        this.target = target;
        // Throws if toolbar_fragment_tariffs is missing from the layout or is not the app's
        // Toolbar type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_tariffs, "field 'toolbar'", Toolbar.class);
        target.rvTariffList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_tariffs, "field 'rvTariffList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverPlansView target = this.target;
        // A second unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.rvTariffList = null;
    }
}
