/*
 * The constructor binds a QiwiBillView to its layout, and unbind() undoes it. The toolbar and the
 * amount field are looked up by id and stored in the target's fields. The send view gets a
 * debounced click listener that calls onClickSend. The binding keeps the target and the send view
 * so unbind() can clear both, and unbind() works only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of QiwiBillView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class QiwiBillView_ViewBinding implements Unbinder {
    private QiwiBillView target;
    private View view_send;

    @UiThread
    public QiwiBillView_ViewBinding(final QiwiBillView target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
        target.amountEditCost = Utils.findRequiredViewAsType(source, R.id.amount_edit_cost, "field 'amountEditCost'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send, "method 'onClickSend'");
        view_send = view;
        // ButterKnife's debouncing is shared by all its listeners. After one handled click,
        // further clicks on any such view are dropped until a reset posted to the main thread
        // runs, so a double tap calls onClickSend once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QiwiBillView target = this.target;
        // A second unbind() fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.amountEditCost = null;
        // The anonymous listener holds target, so removing it keeps the send view from holding the
        // QiwiBillView after unbinding.
        view_send.setOnClickListener(null);
        view_send = null;
    }
}
