/*
 * Binds ValidateAddressView's views and clicks. The constructor fills nine target fields with
 * required views found by id. It then sets debouncing click listeners that call onAdd, onRepl and
 * onEditAddressOrder on the target. The three clicked views are kept in this binding so that
 * unbind() can detach them. unbind() then nulls every field it set. Once cleared, the binding
 * throws on any further unbind().
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of ValidateAddressView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class ValidateAddressView_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); a second call finds it null and throws.
     */
    private ValidateAddressView target;
    /**
     * Each of these three fields holds a view with a click listener, kept only for unbind().
     */
    private View view_cont_case2_order1;
    private View view_button_validate_order0;
    private View view_button_edit_address;

    @UiThread
    public ValidateAddressView_ViewBinding(final ValidateAddressView target, View source) {
        this.target = target;
        View view;
        // A missing id or a view of another class makes this throw, with the quoted text naming
        // the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_work_toolbar, "field 'toolbar'", Toolbar.class);
        target.buttonValidateOrder0 = Utils.findRequiredViewAsType(source, R.id.button_validate_order0, "field 'buttonValidateOrder0'", TextView.class);
        target.buttonValidateOrder1 = Utils.findRequiredViewAsType(source, R.id.button_validate_order1, "field 'buttonValidateOrder1'", TextView.class);
        target.buttonValidateOrderPrev0 = Utils.findRequiredViewAsType(source, R.id.button_validate_order_prev0, "field 'buttonValidateOrderPrev0'", TextView.class);
        target.validateOrderInfo = Utils.findRequiredViewAsType(source, R.id.validate_order_info, "field 'validateOrderInfo'", TextView.class);
        target.buttonAddAddress = Utils.findRequiredViewAsType(source, R.id.button_add_address, "field 'buttonAddAddress'", LinearLayout.class);
        // cont_case2_order1 is stored here as a field and given the onAdd click below, so the two
        // share one view.
        target.buttonCase2AddresscontOrder1 = Utils.findRequiredViewAsType(source, R.id.cont_case2_order1, "field 'buttonCase2AddresscontOrder1'", LinearLayout.class);
        target.contButtonOne = Utils.findRequiredViewAsType(source, R.id.cont_button_one, "field 'contButtonOne'", LinearLayout.class);
        target.icAddAddress = Utils.findRequiredViewAsType(source, R.id.ic_button_add_address, "field 'icAddAddress'", ImageView.class);
        // Looked up again by the same id; the result is the view already stored in
        // buttonCase2AddresscontOrder1.
        view = Utils.findRequiredView(source, R.id.cont_case2_order1, "method 'onAdd'");
        view_cont_case2_order1 = view;
        // The debouncing listener drops clicks that follow too soon, until the main thread's next
        // pass, so onAdd does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdd();
            }
        });
        // button_validate_order0 likewise backs a field and the onRepl click.
        view = Utils.findRequiredView(source, R.id.button_validate_order0, "method 'onRepl'");
        view_button_validate_order0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepl();
            }
        });
        // button_edit_address is only clicked, never stored on the target.
        view = Utils.findRequiredView(source, R.id.button_edit_address, "method 'onEditAddressOrder'");
        view_button_edit_address = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditAddressOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ValidateAddressView target = this.target;
        // Clearing twice is treated as a usage error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.buttonValidateOrder0 = null;
        target.buttonValidateOrder1 = null;
        target.buttonValidateOrderPrev0 = null;
        target.validateOrderInfo = null;
        target.buttonAddAddress = null;
        target.buttonCase2AddresscontOrder1 = null;
        target.contButtonOne = null;
        target.icAddAddress = null;
        // Detaching the listener also releases the anonymous class's reference to the target.
        view_cont_case2_order1.setOnClickListener(null);
        view_cont_case2_order1 = null;
        view_button_validate_order0.setOnClickListener(null);
        view_button_validate_order0 = null;
        view_button_edit_address.setOnClickListener(null);
        view_button_edit_address = null;
    }
}
