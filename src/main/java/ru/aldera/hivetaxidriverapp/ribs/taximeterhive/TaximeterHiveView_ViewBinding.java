/*
 * Connects TaximeterHiveView to its layout. The constructor fills 26 view fields from source by
 * id, then attaches a debounced click listener to ten views, each calling one handler on the view.
 * Six clickable ids are also fields: owm_menu_action, owm_menu_cancel_order, owm_button_delay,
 * owm_menu_rel, owm_button_idle and owm_rel_placement. The other four are reached only for clicks.
 * The ten view_ fields hold the clicked views so unbind() can remove their listeners after nulling
 * the target's fields. Build it on the main thread over an inflated layout and unbind it once.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive;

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
 * ButterKnife's binding of TaximeterHiveView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class TaximeterHiveView_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); the guard in unbind() reads it to refuse a second call.
     */
    private TaximeterHiveView target;
    /**
     * One slot per click target, in the order they are wired. unbind() needs them because four of
     * these views, such as owm_button_exempt, have no target field set here.
     */
    private View view_owm_menu_action;
    private View view_owm_menu_cancel_order;
    private View view_owm_button_delay;
    private View view_owm_menu_rel;
    private View view_owm_button_exempt;
    private View view_owm_button_hide_navigation;
    private View view_owm_button_idle;
    private View view_owm_menu_button;
    private View view_owm_menu_items;
    private View view_owm_rel_placement;

    @UiThread
    public TaximeterHiveView_ViewBinding(final TaximeterHiveView target, View source) {
        this.target = target;
        View view;
        // Every lookup fails fast with IllegalStateException naming the field if the layout lacks
        // the id or has a different view type there. A mismatched layout therefore stops
        // construction instead of leaving a null to fail later.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_taximetr_hive, "field 'mToolbar'", Toolbar.class);
        target.mStatCall = Utils.findRequiredViewAsType(source, R.id.iv_fragment_taximetr_hive_call_status, "field 'mStatCall'", ImageView.class);
        target.mStatSms = Utils.findRequiredViewAsType(source, R.id.iv_fragment_taximetr_hive_sms_status, "field 'mStatSms'", ImageView.class);
        target.mWorkHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_fragment_taximetr_hive_status_title, "field 'mWorkHeaderUp'", TextView.class);
        target.mWorkHeader = Utils.findRequiredViewAsType(source, R.id.tv_fragment_taximetr_hive_status_subtitle, "field 'mWorkHeader'", TextView.class);
        target.vConnectionState = Utils.findRequiredViewAsType(source, R.id.iv_fragment_order_work_map_gps, "field 'vConnectionState'", ConnectionStateView.class);
        target.vAddress = Utils.findRequiredViewAsType(source, R.id.owm_address, "field 'vAddress'", TextView.class);
        target.chatButtonFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_view_taximeter_hive_chat_icon_layout, "field 'chatButtonFrameLayout'", FrameLayout.class);
        target.chatBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_taximeter_hive_chat_badge, "field 'chatBadgeImageView'", AppCompatImageView.class);
        // vReleaseOrderPlacement, vDelay, vIdleButton, vMenuRel, vMenuActionButton and
        // vMenuCancelButton sit on ids that also get click handlers below. Each is fetched twice,
        // and both lookups yield the same view.
        target.vReleaseOrderPlacement = Utils.findRequiredViewAsType(source, R.id.owm_rel_placement, "field 'vReleaseOrderPlacement'", View.class);
        target.vReleaseOrderAddress = Utils.findRequiredViewAsType(source, R.id.owm_rel_adress_start, "field 'vReleaseOrderAddress'", TextView.class);
        target.vDelay = Utils.findRequiredViewAsType(source, R.id.owm_button_delay, "field 'vDelay'", View.class);
        target.vIdleButton = Utils.findRequiredViewAsType(source, R.id.owm_button_idle, "field 'vIdleButton'", View.class);
        target.vIdleIcon = Utils.findRequiredViewAsType(source, R.id.owm_button_idle_icon, "field 'vIdleIcon'", ImageView.class);
        target.vIdleTime = Utils.findRequiredViewAsType(source, R.id.owm_button_idle_time, "field 'vIdleTime'", TextView.class);
        target.vRideDist = Utils.findRequiredViewAsType(source, R.id.owm_ride_dist, "field 'vRideDist'", TextView.class);
        target.vRideTime = Utils.findRequiredViewAsType(source, R.id.owm_ride_time, "field 'vRideTime'", TextView.class);
        target.vRideSpeed = Utils.findRequiredViewAsType(source, R.id.owm_ride_speed, "field 'vRideSpeed'", TextView.class);
        // vMenu (owm_menu) and vMenuRideItems (owm_menu_ride_items) are different ids from the
        // clicked owm_menu_button and owm_menu_items.
        target.vMenu = Utils.findRequiredViewAsType(source, R.id.owm_menu, "field 'vMenu'", View.class);
        target.vMenuRel = Utils.findRequiredViewAsType(source, R.id.owm_menu_rel, "field 'vMenuRel'", TextView.class);
        target.vMenuRideItems = Utils.findRequiredViewAsType(source, R.id.owm_menu_ride_items, "field 'vMenuRideItems'", View.class);
        target.vMenuActionButton = Utils.findRequiredViewAsType(source, R.id.owm_menu_action, "field 'vMenuActionButton'", TextView.class);
        target.vMenuCancelButton = Utils.findRequiredViewAsType(source, R.id.owm_menu_cancel_order, "field 'vMenuCancelButton'", TextView.class);
        target.vAddressType = Utils.findRequiredViewAsType(source, R.id.owm_address_type, "field 'vAddressType'", TextView.class);
        target.mStatIndicators = Utils.findRequiredViewAsType(source, R.id.linear_layout_fragment_taximetr_hive_status_indicators, "field 'mStatIndicators'", View.class);
        // TaximeterMenuView's binding uses the same id. Each binding searches only its own source,
        // so the two do not clash.
        target.disallowContractor = Utils.findRequiredViewAsType(source, R.id.cont_name_disallow_contractor, "field 'disallowContractor'", LinearLayout.class);
        // The description string is used only in the exception message when the id is missing.
        view = Utils.findRequiredView(source, R.id.owm_menu_action, "method 'onActionClicked'");
        view_owm_menu_action = view;
        // A debounced listener ignores a click that arrives before its posted re-enable runs on
        // the main thread. The flag is shared, so a tap on a second debounced view in that window
        // is also dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.owm_menu_cancel_order, "method 'onCancelOrderClicked'");
        view_owm_menu_cancel_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelOrderClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.owm_button_delay, "method 'onDelayClicked'");
        view_owm_button_delay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.owm_menu_rel, "method 'onEditRoute'");
        view_owm_menu_rel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditRoute();
            }
        });
        // owm_button_exempt and owm_button_hide_navigation are wired for clicks only; no target
        // field is set for them.
        view = Utils.findRequiredView(source, R.id.owm_button_exempt, "method 'onExemptClicked'");
        view_owm_button_exempt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExemptClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.owm_button_hide_navigation, "method 'onHideNavigationClick'");
        view_owm_button_hide_navigation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHideNavigationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.owm_button_idle, "method 'onIdleClicked'");
        view_owm_button_idle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdleClicked();
            }
        });
        // owm_menu_button and owm_menu_items are likewise click-only here.
        view = Utils.findRequiredView(source, R.id.owm_menu_button, "method 'onMenuClicked'");
        view_owm_menu_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.owm_menu_items, "method 'onMenuDetailsClicked'");
        view_owm_menu_items = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuDetailsClicked();
            }
        });
        // This is the last view wired, so a missing id here throws after the nine listeners above
        // are already attached.
        view = Utils.findRequiredView(source, R.id.owm_rel_placement, "method 'onReleaseOrderClicked'");
        view_owm_rel_placement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReleaseOrderClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaximeterHiveView target = this.target;
        // Checked before any clearing, so a second call throws without touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that even an exception further down leaves the binding marked as spent.
        this.target = null;
        // After these assignments the view's fields are null, so any code in the view that runs
        // after unbind() must not touch them.
        target.mToolbar = null;
        target.mStatCall = null;
        target.mStatSms = null;
        target.mWorkHeaderUp = null;
        target.mWorkHeader = null;
        target.vConnectionState = null;
        target.vAddress = null;
        target.chatButtonFrameLayout = null;
        target.chatBadgeImageView = null;
        target.vReleaseOrderPlacement = null;
        target.vReleaseOrderAddress = null;
        target.vDelay = null;
        target.vIdleButton = null;
        target.vIdleIcon = null;
        target.vIdleTime = null;
        target.vRideDist = null;
        target.vRideTime = null;
        target.vRideSpeed = null;
        target.vMenu = null;
        target.vMenuRel = null;
        target.vMenuRideItems = null;
        target.vMenuActionButton = null;
        target.vMenuCancelButton = null;
        target.vAddressType = null;
        target.mStatIndicators = null;
        target.disallowContractor = null;
        // Listeners are detached through the saved views, since the target's fields are gone and
        // four clicked views never had one. This also releases each listener's reference to the
        // target.
        view_owm_menu_action.setOnClickListener(null);
        view_owm_menu_action = null;
        view_owm_menu_cancel_order.setOnClickListener(null);
        view_owm_menu_cancel_order = null;
        view_owm_button_delay.setOnClickListener(null);
        view_owm_button_delay = null;
        view_owm_menu_rel.setOnClickListener(null);
        view_owm_menu_rel = null;
        view_owm_button_exempt.setOnClickListener(null);
        view_owm_button_exempt = null;
        view_owm_button_hide_navigation.setOnClickListener(null);
        view_owm_button_hide_navigation = null;
        view_owm_button_idle.setOnClickListener(null);
        view_owm_button_idle = null;
        view_owm_menu_button.setOnClickListener(null);
        view_owm_menu_button = null;
        view_owm_menu_items.setOnClickListener(null);
        view_owm_menu_items = null;
        view_owm_rel_placement.setOnClickListener(null);
        // Every saved view is nulled too, so the binding object keeps no part of the old layout.
        view_owm_rel_placement = null;
    }
}
