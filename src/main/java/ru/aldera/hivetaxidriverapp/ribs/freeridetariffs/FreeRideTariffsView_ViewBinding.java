/*
 * The constructor fills the toolbar and tariff list fields from the inflated layout and sends taps
 * on the confirm button to onTariffSelectSuccessClick. unbind() reverses this and throws if run
 * twice. The button is held in a field only so its listener can be removed later.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs;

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
 * ButterKnife's binding of FreeRideTariffsView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class FreeRideTariffsView_ViewBinding implements Unbinder {
    private FreeRideTariffsView target;
    private View view_btn_car_select_label;

    @UiThread
    public FreeRideTariffsView_ViewBinding(final FreeRideTariffsView target, View source) {
        this.target = target;
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_free_ride_tariffs, "field 'toolbar'", Toolbar.class);
        target.rvTariffs = Utils.findRequiredViewAsType(source, R.id.rv_free_ride_tariffs, "field 'rvTariffs'", RecyclerView.class);
        // The description string names the handler, so a layout without this id fails at bind time
        // rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.btn_car_select_label, "method 'onTariffSelectSuccessClick'");
        view_btn_car_select_label = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTariffSelectSuccessClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeRideTariffsView target = this.target;
        // A null target means unbind() already ran; the local copy keeps the view reachable while
        // its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.rvTariffs = null;
        view_btn_car_select_label.setOnClickListener(null);
        view_btn_car_select_label = null;
    }
}
