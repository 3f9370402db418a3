/*
 * The constructor binds a QiwiSuccessView to its layout. The toolbar and two text views, for the
 * sum and the phone, are stored in the target's fields. The finish button gets a debounced
 * listener that calls onFinishClick. unbind() nulls those three fields, detaches the listener and
 * may run only once, because it clears the binding's own reference to the target first.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of QiwiSuccessView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class QiwiSuccessView_ViewBinding implements Unbinder {
    private QiwiSuccessView target;
    private View view_f_fpfinish_money_button_finish;

    @UiThread
    public QiwiSuccessView_ViewBinding(final QiwiSuccessView target, View source) {
        this.target = target;
        View view;
        // Every lookup throws if the layout lacks the id or the view is of another type, so the
        // layout must hold all four ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
        target.textViewSumma = Utils.findRequiredViewAsType(source, R.id.f_fpfinish_money_text_summa, "field 'textViewSumma'", TextView.class);
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.f_fpfinish_money_text_phone, "field 'textViewPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.f_fpfinish_money_button_finish, "method 'onFinishClick'");
        view_f_fpfinish_money_button_finish = view;
        // The debounce state is shared by all ButterKnife debounced listeners, so a second tap
        // before the posted reset runs does not call onFinishClick again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QiwiSuccessView target = this.target;
        // Calling unbind() twice throws here, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.textViewSumma = null;
        target.textViewPhone = null;
        // The listener refers to target, so it is detached before the field is dropped.
        view_f_fpfinish_money_button_finish.setOnClickListener(null);
        view_f_fpfinish_money_button_finish = null;
    }
}
