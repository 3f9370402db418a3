/*
 * Connects TaximeterView to its layout. The constructor fills 23 view fields from source by id,
 * then puts a debounced click listener on six views, each calling the matching handler on the
 * view. Three clickable ids, cont_rel, tt_button_exempt and tt_button_idle, are also fields, so
 * they are looked up twice. The six view_ fields keep the clicked views so unbind() can detach
 * their listeners after the target's fields are nulled. Construct it on the main thread over an
 * inflated layout, and call unbind() once when done.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of TaximeterView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class TaximeterView_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run; this is how a repeated unbind() is detected.
     */
    private TaximeterView target;
    /**
     * Kept apart from the target's fields because unbind() can reach the clicked views only
     * through these. tt_button_navi, tt_button_finish and tt_menu_order are not bound to any
     * target field here.
     */
    private View view_cont_rel;
    private View view_tt_button_exempt;
    private View view_tt_button_idle;
    private View view_tt_button_navi;
    private View view_tt_button_finish;
    private View view_tt_menu_order;

    @UiThread
    public TaximeterView_ViewBinding(final TaximeterView target, View source) {
        this.target = target;
        View view;
        // Each lookup throws IllegalStateException naming the field when the id is missing from
        // source or the view has another type. A layout change therefore fails here at once rather
        // than later with a null.
        target.vConnectionState = Utils.findRequiredViewAsType(source, R.id.iv_fragment_taximeter_gps, "field 'vConnectionState'", ConnectionStateView.class);
        target.shortName = Utils.findRequiredViewAsType(source, R.id.tt_short_name, "field 'shortName'", TextView.class);
        target.rub = Utils.findRequiredViewAsType(source, R.id.tt_rub, "field 'rub'", TextView.class);
        target.timeRoute = Utils.findRequiredViewAsType(source, R.id.tt_time_route, "field 'timeRoute'", TextView.class);
        target.speedRoute = Utils.findRequiredViewAsType(source, R.id.tt_speede_route, "field 'speedRoute'", TextView.class);
        target.kmRoute = Utils.findRequiredViewAsType(source, R.id.tt_km_route, "field 'kmRoute'", TextView.class);
        target.infoWait = Utils.findRequiredViewAsType(source, R.id.tt_info_wait, "field 'infoWait'", TextView.class);
        target.bonusCont = Utils.findRequiredViewAsType(source, R.id.tt_bonus_cont, "field 'bonusCont'", View.class);
        target.bonusValue = Utils.findRequiredViewAsType(source, R.id.tt_bonus_value, "field 'bonusValue'", TextView.class);
        target.adressStart = Utils.findRequiredViewAsType(source, R.id.adress_start, "field 'adressStart'", TextView.class);
        target.buttonStatusIdle = Utils.findRequiredViewAsType(source, R.id.tt_button_ic_status, "field 'buttonStatusIdle'", ImageView.class);
        target.contTipeCost = Utils.findRequiredViewAsType(source, R.id.tt_cont_tipe_cost, "field 'contTipeCost'", View.class);
        target.iconTipeCost = Utils.findRequiredViewAsType(source, R.id.tt_icon_tipe_cost, "field 'iconTipeCost'", ImageView.class);
        target.textTipeCost = Utils.findRequiredViewAsType(source, R.id.tt_text_tipe_cost, "field 'textTipeCost'", TextView.class);
        target.buttonIdle = Utils.findRequiredViewAsType(source, R.id.tt_button_idle, "field 'buttonIdle'", LinearLayout.class);
        target.buttonExempt = Utils.findRequiredViewAsType(source, R.id.tt_button_exempt, "field 'buttonExempt'", LinearLayout.class);
        target.ttIdleTime = Utils.findRequiredViewAsType(source, R.id.tt_idle_time, "field 'ttIdleTime'", TextView.class);
        target.ttIdleTimeOnValue = Utils.findRequiredViewAsType(source, R.id.tt_idle_time_value, "field 'ttIdleTimeOnValue'", TextView.class);
        // Bound again below for onContRel; both lookups return the same view.
        target.contRel = Utils.findRequiredViewAsType(source, R.id.cont_rel, "field 'contRel'", View.class);
        target.icTimeRoute = Utils.findRequiredViewAsType(source, R.id.tt_ic_time_route, "field 'icTimeRoute'", View.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_taximiter, "field 'toolbar'", Toolbar.class);
        target.chatButtonFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_view_taximeter_chat_icon_layout, "field 'chatButtonFrameLayout'", FrameLayout.class);
        target.chatBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_taximeter_chat_badge, "field 'chatBadgeImageView'", AppCompatImageView.class);
        // The "method" description appears only in the exception message when this id is missing.
        view = Utils.findRequiredView(source, R.id.cont_rel, "method 'onContRel'");
        view_cont_rel = view;
        // Debouncing drops a click that arrives before the reset the listener posts to the main
        // thread has run, so a double tap reaches onContRel once. The suppression holds across all
        // debounced views, not per view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContRel();
            }
        });
        // Same id as the buttonExempt field, so the exempt button is both referenced and
        // clickable.
        view = Utils.findRequiredView(source, R.id.tt_button_exempt, "method 'onExemptClicked'");
        view_tt_button_exempt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExemptClicked();
            }
        });
        // Likewise shares its view with buttonIdle.
        view = Utils.findRequiredView(source, R.id.tt_button_idle, "method 'onIdleButtonClicked'");
        view_tt_button_idle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdleButtonClicked();
            }
        });
        // tt_button_navi, tt_button_finish and tt_menu_order are looked up only for clicks; this
        // binding sets no target field for them.
        view = Utils.findRequiredView(source, R.id.tt_button_navi, "method 'onNaviClicked'");
        view_tt_button_navi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNaviClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tt_button_finish, "method 'onFinishClicked'");
        view_tt_button_finish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tt_menu_order, "method 'onMenuClicked'");
        view_tt_menu_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaximeterView target = this.target;
        // Guarding before any clearing means a repeated call leaves nothing half-cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the guard above trips on any later call, even if a step below throws.
        this.target = null;
        // Nulling drops the target's hold on views from the old layout. Touching these fields
        // after unbind() gives a NullPointerException.
        target.vConnectionState = null;
        target.shortName = null;
        target.rub = null;
        target.timeRoute = null;
        target.speedRoute = null;
        target.kmRoute = null;
        target.infoWait = null;
        target.bonusCont = null;
        target.bonusValue = null;
        target.adressStart = null;
        target.buttonStatusIdle = null;
        target.contTipeCost = null;
        target.iconTipeCost = null;
        target.textTipeCost = null;
        target.buttonIdle = null;
        target.buttonExempt = null;
        target.ttIdleTime = null;
        target.ttIdleTimeOnValue = null;
        target.contRel = null;
        target.icTimeRoute = null;
        target.toolbar = null;
        target.chatButtonFrameLayout = null;
        target.chatBadgeImageView = null;
        // Listeners are removed through the saved views because the target's fields are already
        // null and three clicked views never had one. Removal also frees each listener's hold on
        // the target.
        view_cont_rel.setOnClickListener(null);
        view_cont_rel = null;
        view_tt_button_exempt.setOnClickListener(null);
        view_tt_button_exempt = null;
        view_tt_button_idle.setOnClickListener(null);
        view_tt_button_idle = null;
        view_tt_button_navi.setOnClickListener(null);
        view_tt_button_navi = null;
        view_tt_button_finish.setOnClickListener(null);
        view_tt_button_finish = null;
        view_tt_menu_order.setOnClickListener(null);
        view_tt_menu_order = null;
    }
}
