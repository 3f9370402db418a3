/*
 * Binds PaymentsView's toolbar and list view from its inflated layout and nulls both on unbind.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments;

import android.view.View;
import android.widget.ListView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of PaymentsView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class PaymentsView_ViewBinding implements Unbinder {
    private PaymentsView target;

    @UiThread
    public PaymentsView_ViewBinding(final PaymentsView target, View source) {
        this.target = target;
        // A missing or wrongly typed view throws IllegalStateException naming the field, at bind
        // time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fphome_toolbar, "field 'toolbar'", Toolbar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.payments_list_view, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentsView target = this.target;
        // A second unbind() throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.listView = null;
    }
}
