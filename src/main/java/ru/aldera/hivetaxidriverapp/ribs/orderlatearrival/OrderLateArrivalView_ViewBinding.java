/*
 * Wires six late-arrival buttons of OrderLateArrivalView to the single method onClickButton,
 * passing the tapped view so the target can tell the buttons apart. Each button view is kept in
 * its own field so unbind() can detach its listener. No view fields of the target are set.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;

/**
 * ButterKnife's binding of OrderLateArrivalView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class OrderLateArrivalView_ViewBinding implements Unbinder {
    private OrderLateArrivalView target;
    /**
     * One field per button; unbind() dereferences each, so the constructor must set all six.
     */
    private View view_fl_view_late_3;
    private View view_fl_view_late_5;
    private View view_fl_view_late_10;
    private View view_fl_view_late_15;
    private View view_fl_view_late_20;
    private View view_fl_view_late_more;

    @UiThread
    public OrderLateArrivalView_ViewBinding(final OrderLateArrivalView target, View source) {
        this.target = target;
        // Reused for each lookup; only the per-button fields outlive the constructor.
        View view;
        // The description names only the method, since the target has no field for this view; a
        // missing id throws IllegalStateException with it.
        view = Utils.findRequiredView(source, R.id.fl_view_late_3, "method 'onClickButton'");
        view_fl_view_late_3 = view;
        // Debouncing ignores taps that arrive before the main thread runs the reset posted by the
        // previous tap, across all debounced views, so two buttons hit together fire once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped button, the only thing telling onClickButton which of the six
                // was pressed.
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_view_late_5, "method 'onClickButton'");
        view_fl_view_late_5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_view_late_10, "method 'onClickButton'");
        view_fl_view_late_10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_view_late_15, "method 'onClickButton'");
        view_fl_view_late_15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_view_late_20, "method 'onClickButton'");
        view_fl_view_late_20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_view_late_more, "method 'onClickButton'");
        view_fl_view_late_more = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderLateArrivalView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeat unbind() fails the check above.
        this.target = null;
        // Removing each listener releases the target, which the anonymous listeners capture.
        view_fl_view_late_3.setOnClickListener(null);
        view_fl_view_late_3 = null;
        view_fl_view_late_5.setOnClickListener(null);
        view_fl_view_late_5 = null;
        view_fl_view_late_10.setOnClickListener(null);
        view_fl_view_late_10 = null;
        view_fl_view_late_15.setOnClickListener(null);
        view_fl_view_late_15 = null;
        view_fl_view_late_20.setOnClickListener(null);
        view_fl_view_late_20 = null;
        view_fl_view_late_more.setOnClickListener(null);
        view_fl_view_late_more = null;
    }
}
