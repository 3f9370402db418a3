/*
 * Fills the address row holder's two TextView fields from the row view when the binding is built,
 * and sets them back to null in unbind(). The holder may use addressValue and city only after the
 * constructor has run and before unbind(). unbind() may run once per binding.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress.recycler;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;

/**
 * ButterKnife's binding of ChooseAddressAdapter.AddressViewHolder: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class ChooseAddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind() knows which holder to clear. It is null once unbind() has run.
     */
    private ChooseAddressAdapter.AddressViewHolder target;

    @UiThread
    public ChooseAddressAdapter$AddressViewHolder_ViewBinding(final ChooseAddressAdapter.AddressViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the row layout lacks this id or the view is not a
        // TextView. The quoted field name goes into that error.
        target.addressValue = Utils.findRequiredViewAsType(source, R.id.tv_item_edit_address_map_search_address, "field 'addressValue'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.tv_item_edit_address_map_search_city, "field 'city'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAddressAdapter.AddressViewHolder target = this.target;
        // A second unbind() fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.addressValue = null;
        target.city = null;
    }
}
