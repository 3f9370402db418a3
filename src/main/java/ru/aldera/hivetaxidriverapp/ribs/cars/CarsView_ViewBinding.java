/*
 * Connects CarsView's list container from the source view when built and releases it in unbind,
 * keeping the target only between the two calls.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;

/**
 * ButterKnife's binding of CarsView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class CarsView_ViewBinding implements Unbinder {
    private CarsView target;

    @UiThread
    public CarsView_ViewBinding(final CarsView target, View source) {
        this.target = target;
        // Throws when ll_cars_list is absent or not a LinearLayout; the quoted field name appears
        // in that error.
        target.llCarListLayout = Utils.findRequiredViewAsType(source, R.id.ll_cars_list, "field 'llCarListLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarsView target = this.target;
        // A second unbind fails here, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llCarListLayout = null;
    }
}
