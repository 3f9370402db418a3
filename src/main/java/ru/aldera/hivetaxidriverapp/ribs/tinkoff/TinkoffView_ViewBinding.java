/*
 * Connects TinkoffView to its layout. Seven view fields are found by id, then pc_add, oferta_link
 * and pc_continue get debounced click listeners that call the view's handlers. oferta_link and
 * pc_continue are also fields, so each is fetched twice; pc_add is reached only for its click.
 * unbind() nulls the fields, then removes the three listeners through saved references, and may
 * run only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff;

import android.view.View;
import android.widget.EditText;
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
 * ButterKnife's binding of TinkoffView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class TinkoffView_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); a later unbind() sees that and throws.
     */
    private TinkoffView target;
    /**
     * Kept so unbind() can clear pc_add's listener, since no target field holds that view.
     */
    private View view_pc_add;
    private View view_oferta_link;
    private View view_pc_continue;

    @UiThread
    public TinkoffView_ViewBinding(final TinkoffView target, View source) {
        this.target = target;
        View view;
        // Lookups throw IllegalStateException naming the field if an id is missing or the view
        // type differs, for example if pc_money_summ were not an EditText.
        target.vCardList = Utils.findRequiredViewAsType(source, R.id.pc_cardlist, "field 'vCardList'", LinearLayout.class);
        target.vContinue = Utils.findRequiredViewAsType(source, R.id.pc_continue, "field 'vContinue'", View.class);
        target.ofertaLink = Utils.findRequiredViewAsType(source, R.id.oferta_link, "field 'ofertaLink'", View.class);
        target.comissionValue = Utils.findRequiredViewAsType(source, R.id.pc_comission_value, "field 'comissionValue'", TextView.class);
        target.vToolbar = Utils.findRequiredViewAsType(source, R.id.pc_toolbar, "field 'vToolbar'", Toolbar.class);
        target.vMoneyPlacement = Utils.findRequiredViewAsType(source, R.id.pc_money_placement, "field 'vMoneyPlacement'", LinearLayout.class);
        target.vMoneySum = Utils.findRequiredViewAsType(source, R.id.pc_money_summ, "field 'vMoneySum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.pc_add, "method 'onAddCardClicked'");
        view_pc_add = view;
        // Debouncing drops a repeat tap that arrives before the posted main-thread reset runs, so
        // one double tap does not call onAddCardClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCardClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.oferta_link, "method 'onOfertaLink'");
        view_oferta_link = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOfertaLink();
            }
        });
        // Same view as vContinue, so the field and the click handler act on one button.
        view = Utils.findRequiredView(source, R.id.pc_continue, "method 'onContinueClicked'");
        view_pc_continue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TinkoffView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vCardList = null;
        target.vContinue = null;
        target.ofertaLink = null;
        // target is cleared first so a second unbind() throws, even if clearing stops partway.
        target.comissionValue = null;
        target.vToolbar = null;
        target.vMoneyPlacement = null;
        target.vMoneySum = null;
        // Removing the listeners releases their hold on the target.
        view_pc_add.setOnClickListener(null);
        view_pc_add = null;
        view_oferta_link.setOnClickListener(null);
        view_oferta_link = null;
        view_pc_continue.setOnClickListener(null);
        view_pc_continue = null;
    }
}
