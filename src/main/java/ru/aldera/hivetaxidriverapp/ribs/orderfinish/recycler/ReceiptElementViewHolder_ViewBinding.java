/*
 * Looks up a receipt row's two text views, owfName and owfNameValue, in the row's view and nulls
 * them on unbind.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds a receipt row's name and value texts for ButterKnife.bind(this, view).
 */
public final class ReceiptElementViewHolder_ViewBinding implements Unbinder {
    private ReceiptElementViewHolder target;

    @UiThread
    public ReceiptElementViewHolder_ViewBinding(ReceiptElementViewHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the row layout lacks the id.
        target.owfName = Utils.findRequiredViewAsType(source, R.id.owf_name, "field 'owfName'", TextView.class);
        target.owfNameValue = Utils.findRequiredViewAsType(source, R.id.owf_value, "field 'owfNameValue'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiptElementViewHolder target = this.target;
        // Unbinding twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.owfName = null;
        target.owfNameValue = null;
    }
}
