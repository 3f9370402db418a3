/*
 * Fills OrderDetailsView's divider, address list, comment layout and toolbar fields from the
 * inflated view, and nulls them again on unbind.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of OrderDetailsView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class OrderDetailsView_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); while it is set, the target's fields are still bound.
     */
    private OrderDetailsView target;

    @UiThread
    public OrderDetailsView_ViewBinding(final OrderDetailsView target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException with the quoted description when the id is
        // missing or the view has another type, so a layout change fails at bind time.
        target.divider = Utils.findRequiredViewAsType(source, R.id.order_layout_info_comment_divider, "field 'divider'", View.class);
        target.orderInfoAddressList = Utils.findRequiredViewAsType(source, R.id.order_info_address_list, "field 'orderInfoAddressList'", LinearLayout.class);
        target.orderLayoutInfoComment = Utils.findRequiredViewAsType(source, R.id.order_layout_info_comment, "field 'orderLayoutInfoComment'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsView target = this.target;
        // A second unbind() fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.divider = null;
        target.orderInfoAddressList = null;
        target.orderLayoutInfoComment = null;
        target.toolbar = null;
    }
}
