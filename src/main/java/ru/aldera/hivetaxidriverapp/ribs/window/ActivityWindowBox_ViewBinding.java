/*
 * Binds ActivityWindowBox's idle icon and label to its fields. It also makes the idle row and the
 * taximeter button call onIdleItem and toTaximeter through debouncing listeners. unbind() nulls
 * the two fields and detaches both listeners, and it may be called only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;

/**
 * ButterKnife's binding of ActivityWindowBox: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class ActivityWindowBox_ViewBinding implements Unbinder {
    private ActivityWindowBox target;
    /**
     * The two clicked views, kept so unbind() can remove their listeners.
     */
    private View view_lyt_to_idle;
    private View view_btn_to_taximeter;

    @UiThread
    public ActivityWindowBox_ViewBinding(final ActivityWindowBox target, View source) {
        this.target = target;
        View view;
        // Throws if the id is absent or the view is not an ImageView.
        target.iconIdle = Utils.findRequiredViewAsType(source, R.id.icon_idle, "field 'iconIdle'", ImageView.class);
        target.setIdle = Utils.findRequiredViewAsType(source, R.id.tv_set_idle, "field 'setIdle'", TextView.class);
        // lyt_to_idle gets only a click listener; no field on the target refers to it.
        view = Utils.findRequiredView(source, R.id.lyt_to_idle, "method 'onIdleItem'");
        view_lyt_to_idle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdleItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_to_taximeter, "method 'toTaximeter'");
        view_btn_to_taximeter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toTaximeter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityWindowBox target = this.target;
        // A second unbind() throws, because this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iconIdle = null;
        target.setIdle = null;
        view_lyt_to_idle.setOnClickListener(null);
        view_lyt_to_idle = null;
        view_btn_to_taximeter.setOnClickListener(null);
        view_btn_to_taximeter = null;
    }
}
