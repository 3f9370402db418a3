/*
 * Binds TransferMoneyView's views and clicks. The constructor looks up each required view by id
 * and stores it in a target field. It then hooks two buttons to onClickContinue and onClickConfirm
 * through debouncing listeners. The binding keeps those two views so unbind() can detach their
 * listeners, and unbind() also nulls the target's fields. A binding can be cleared only once: a
 * second unbind() throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of TransferMoneyView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class TransferMoneyView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind() sets it to null, and that null is how a repeated unbind() is
     * caught.
     */
    private TransferMoneyView target;
    /**
     * Kept only so unbind() can take the click listener off this view.
     */
    private View view_btn_fragment_transfer_money_continue;
    private View view_btn_fragment_balance_confirm;

    @UiThread
    public TransferMoneyView_ViewBinding(final TransferMoneyView target, View source) {
        this.target = target;
        View view;
        // Each lookup throws if source has no view with the id or the view is not of the given
        // class. The quoted text names the field in that error.
        target.driverEditText = Utils.findRequiredViewAsType(source, R.id.et_fragment_transfer_money_driver, "field 'driverEditText'", EditText.class);
        target.amountEditText = Utils.findRequiredViewAsType(source, R.id.et_fragment_transfer_money_amount, "field 'amountEditText'", EditText.class);
        target.myFab = Utils.findRequiredViewAsType(source, R.id.ib_fragment_transfer_money_next, "field 'myFab'", FloatingActionButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_transfer, "field 'toolbar'", Toolbar.class);
        target.guideline = Utils.findRequiredViewAsType(source, R.id.gl_fragment_transfer_money, "field 'guideline'", Guideline.class);
        // The continue button is looked up twice, here as a field and below for its click
        // listener. Both lookups give the same view.
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.btn_fragment_transfer_money_continue, "field 'continueButton'", Button.class);
        target.driverNameCardView = Utils.findRequiredViewAsType(source, R.id.cv_fragment_transfer_money_driver_name, "field 'driverNameCardView'", CardView.class);
        target.driverNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_transfer_money_driver_name_value, "field 'driverNameTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_fragment_transfer_money_continue, "method 'onClickContinue'");
        view_btn_fragment_transfer_money_continue = view;
        // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
        // quick double tap reaches the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContinue();
            }
        });
        // This button gets a click listener but no field on the target.
        view = Utils.findRequiredView(source, R.id.btn_fragment_balance_confirm, "method 'onClickConfirm'");
        view_btn_fragment_balance_confirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so this.target can be nulled before the target's fields are cleared
        // through the copy.
        TransferMoneyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.driverEditText = null;
        target.amountEditText = null;
        target.myFab = null;
        target.toolbar = null;
        target.guideline = null;
        target.continueButton = null;
        target.driverNameCardView = null;
        target.driverNameTextView = null;
        // Removing the listener drops the anonymous class's hold on the target, so the view no
        // longer keeps the target reachable.
        view_btn_fragment_transfer_money_continue.setOnClickListener(null);
        view_btn_fragment_transfer_money_continue = null;
        view_btn_fragment_balance_confirm.setOnClickListener(null);
        view_btn_fragment_balance_confirm = null;
    }
}
