/*
 * On the UI thread the constructor binds eleven fields of the money screen: the toolbar, the
 * balance text, the three filter icons and texts, the add-balance views and the transaction list.
 * It then attaches six debounced click listeners. The add-balance image and the separate
 * add-balance view both call onAddBalanceClicked, each of the three filter rows calls its own
 * handler, and the take-off button calls onTransferBalanceClicked. unbind() clears the target
 * first, then every field, then each listener and its stored view, and throws if called again.
 */
package ru.aldera.hivetaxidriverapp.ribs.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of MoneyView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them. A filter's click goes to the row that holds its icon and its
 * text, as the text shows only while its filter is selected.
 */
public final class MoneyView_ViewBinding implements Unbinder {
    private MoneyView target;
    /**
     * There is one stored view per click listener, six in all, kept only so unbind() can remove
     * them.
     */
    private View view_iv_fragment_money_add_balance;
    private View view_v_fragment_money_add_balance;
    private View view_ll_fragment_money_filter_all;
    private View view_ll_fragment_money_filter_replenishments;
    private View view_ll_fragment_money_filter_withdrawal;
    private View view_btn_fragment_money_take_off;

    @UiThread
    public MoneyView_ViewBinding(final MoneyView target, View source) {
        this.target = target;
        View view;
        // Any id missing from the layout, or bound to a view of another class, makes this lookup
        // throw IllegalStateException with the quoted field name and aborts the bind.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_money, "field 'toolbar'", Toolbar.class);
        target.driverBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_money_balance, "field 'driverBalanceTextView'", TextView.class);
        target.filterAllImageView = Utils.findRequiredViewAsType(source, R.id.iv_fragment_money_filter_all, "field 'filterAllImageView'", ImageView.class);
        target.filterReplenishmentsImageView = Utils.findRequiredViewAsType(source, R.id.iv_fragment_money_filter_replenishments, "field 'filterReplenishmentsImageView'", ImageView.class);
        target.filterWithdrawalImageView = Utils.findRequiredViewAsType(source, R.id.iv_fragment_money_filter_withdrawal, "field 'filterWithdrawalImageView'", ImageView.class);
        target.filterAllTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_money_filter_all, "field 'filterAllTextView'", TextView.class);
        target.filterReplenishmentsTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_money_filter_replenishments, "field 'filterReplenishmentsTextView'", TextView.class);
        target.filterWithdrawalTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_money_filter_withdrawal, "field 'filterWithdrawalTextView'", TextView.class);
        // The same id is looked up again below for the click; both lookups return the same view,
        // so the image is both a target field and a click source.
        target.ivAddBalance = Utils.findRequiredViewAsType(source, R.id.iv_fragment_money_add_balance, "field 'ivAddBalance'", ImageView.class);
        // This field is typed as a plain View, so any view class under this id passes the type
        // check.
        target.vAddBalance = Utils.findRequiredViewAsType(source, R.id.v_fragment_money_add_balance, "field 'vAddBalance'", View.class);
        target.transactionRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fragment_money_list_transactions, "field 'transactionRecycler'", RecyclerView.class);
        // Tapping this image or the view bound next both run onAddBalanceClicked.
        view = Utils.findRequiredView(source, R.id.iv_fragment_money_add_balance, "method 'onAddBalanceClicked'");
        view_iv_fragment_money_add_balance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddBalanceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_fragment_money_add_balance, "method 'onAddBalanceClicked'");
        view_v_fragment_money_add_balance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddBalanceClicked();
            }
        });
        // Each of the three filter rows has its own handler method, so the view tells the filters
        // apart by which method is called rather than by an argument.
        view = Utils.findRequiredView(source, R.id.ll_fragment_money_filter_all, "method 'onFilterAllClicked'");
        view_ll_fragment_money_filter_all = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterAllClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fragment_money_filter_replenishments, "method 'onFilterReplenishmentsClicked'");
        view_ll_fragment_money_filter_replenishments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterReplenishmentsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fragment_money_filter_withdrawal, "method 'onFilterWithdrawalClicked'");
        view_ll_fragment_money_filter_withdrawal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterWithdrawalClicked();
            }
        });
        // This is the last listener attached; its stored view is also the last one cleared in
        // unbind().
        view = Utils.findRequiredView(source, R.id.btn_fragment_money_take_off, "method 'onTransferBalanceClicked'");
        view_btn_fragment_money_take_off = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTransferBalanceClicked();
            }
        });
    }

    /**
     * No argument is needed, because every reference to release is held in this binding's fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        MoneyView target = this.target;
        // A null target means the bindings were already cleared; the exception stops a double
        // unbind from calling setOnClickListener on nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Fields are nulled so the target no longer holds its old child views after unbinding.
        target.toolbar = null;
        target.driverBalanceTextView = null;
        target.filterAllImageView = null;
        target.filterReplenishmentsImageView = null;
        target.filterWithdrawalImageView = null;
        target.filterAllTextView = null;
        target.filterReplenishmentsTextView = null;
        target.filterWithdrawalTextView = null;
        target.ivAddBalance = null;
        target.vAddBalance = null;
        target.transactionRecycler = null;
        // Each listener is removed before its reference drops. The add-balance image loses its
        // listener here even though ivAddBalance on the target was nulled above.
        view_iv_fragment_money_add_balance.setOnClickListener(null);
        view_iv_fragment_money_add_balance = null;
        view_v_fragment_money_add_balance.setOnClickListener(null);
        view_v_fragment_money_add_balance = null;
        view_ll_fragment_money_filter_all.setOnClickListener(null);
        view_ll_fragment_money_filter_all = null;
        view_ll_fragment_money_filter_replenishments.setOnClickListener(null);
        view_ll_fragment_money_filter_replenishments = null;
        view_ll_fragment_money_filter_withdrawal.setOnClickListener(null);
        view_ll_fragment_money_filter_withdrawal = null;
        view_btn_fragment_money_take_off.setOnClickListener(null);
        view_btn_fragment_money_take_off = null;
    }
}
