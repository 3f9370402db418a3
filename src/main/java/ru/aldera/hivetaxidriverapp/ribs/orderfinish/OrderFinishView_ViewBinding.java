/*
 * Connects OrderFinishView to its inflated layout: seven views become plain fields, the two edit
 * icons become both fields and click targets, and the check button is a click target only. The
 * constructor does every lookup and listener, and unbind() reverses it. The three click views are
 * kept in fields of their own so their listeners can be removed later.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds OrderFinishView's fields for ButterKnife.bind(this) and wires its bonuses edit, total cost
 * edit and check action taps; unbind() undoes every step.
 */
public final class OrderFinishView_ViewBinding implements Unbinder {
    private OrderFinishView target;
    /**
     * Kept so unbind() can remove the listener; the same view also sits in
     * target.editBonusesImageView.
     */
    private View bonusesEditView;
    private View totalCostEditView;
    private View checkActionView;

    /**
     * For a view that binds itself: the view is both the target and the root searched for ids.
     */
    @UiThread
    public OrderFinishView_ViewBinding(OrderFinishView target) {
        this(target, target);
    }

    @UiThread
    public OrderFinishView_ViewBinding(final OrderFinishView target, View source) {
        this.target = target;

        // A missing id or wrong view type throws IllegalStateException with the quoted
        // description, so layout mismatches show up at bind time.
        target.streetsLayout = Utils.findRequiredViewAsType(source, R.id.ll_view_order_finish_streets, "field 'streetsLayout'", LinearLayoutCompat.class);
        target.bonusesLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_order_finish_bonuses, "field 'bonusesLayout'", RelativeLayout.class);
        target.bonusesValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_bonuses_value, "field 'bonusesValueTextView'", AppCompatTextView.class);
        target.receiptLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_view_order_finish_receipt, "field 'receiptLinearLayout'", LinearLayoutCompat.class);
        target.payTypeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_order_finish_pay_type, "field 'payTypeImageView'", AppCompatImageView.class);
        target.totalCostTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_total_cost, "field 'totalCostTextView'", AppCompatTextView.class);
        target.totalValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_total_cost_value, "field 'totalValueTextView'", AppCompatTextView.class);

        // The two edit icons are fields and click targets at once.
        bonusesEditView = Utils.findRequiredView(source, R.id.iv_view_order_finish_bonuses_edit, "field 'editBonusesImageView' and method 'onBonusesEditClick'");
        // castView reuses the view found above, so the field and the click target are one object;
        // a wrong class throws here.
        target.editBonusesImageView = Utils.castView(bonusesEditView, R.id.iv_view_order_finish_bonuses_edit, "field 'editBonusesImageView'", AppCompatImageView.class);
        // The debouncing listener ignores taps, on this or any other debounced view, until the
        // main thread runs the reset posted by the first tap, so a quick double tap calls
        // onBonusesEditClick once.
        bonusesEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBonusesEditClick();
            }
        });
        totalCostEditView = Utils.findRequiredView(source, R.id.iv_view_order_finish_edit_total_cost, "field 'editTotalCostImageView' and method 'onEditCost'");
        target.editTotalCostImageView = Utils.castView(totalCostEditView, R.id.iv_view_order_finish_edit_total_cost, "field 'editTotalCostImageView'", AppCompatImageView.class);
        totalCostEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditCost();
            }
        });
        // The check button has no field in the view; only its listener is bound.
        checkActionView = Utils.findRequiredView(source, R.id.bt_view_order_finish_check_action, "method 'onCheckActionButtonClicked'");
        checkActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckActionButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OrderFinishView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the resets below, so any later unbind() fails the null check.
        this.target = null;

        target.streetsLayout = null;
        target.bonusesLayout = null;
        target.bonusesValueTextView = null;
        target.editBonusesImageView = null;
        target.receiptLinearLayout = null;
        target.payTypeImageView = null;
        target.totalCostTextView = null;
        target.totalValueTextView = null;
        target.editTotalCostImageView = null;

        // Removing the listeners drops the views' hold on the target, which each anonymous
        // listener captures.
        bonusesEditView.setOnClickListener(null);
        bonusesEditView = null;
        totalCostEditView.setOnClickListener(null);
        totalCostEditView = null;
        checkActionView.setOnClickListener(null);
        checkActionView = null;
    }
}
