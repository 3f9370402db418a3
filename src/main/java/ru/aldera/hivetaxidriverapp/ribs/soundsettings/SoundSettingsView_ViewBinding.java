/*
 * Binds a SoundSettingsView to its layout. Eleven fields are looked up by id: the toolbar, the
 * offer sound switch, the volume slider with its value text, and seven more value texts. Seven
 * menu rows get debounced click listeners, and all of them call the same onClickMenuItemSound with
 * the clicked row. Because one handler serves every row, it can tell them apart only by the view
 * passed in, e.g. by its id. unbind() nulls the fields, then removes each row's listener, and may
 * run only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import com.kyleduo.switchbutton.SwitchButton;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of SoundSettingsView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class SoundSettingsView_ViewBinding implements Unbinder {
    private SoundSettingsView target;
    /**
     * One field per clickable row, kept only so unbind() can reach the row and remove its
     * listener, since the local view is reused for each row.
     */
    private View view_ll_view_sound_settings_new_order;
    private View view_ll_view_sound_settings_set_auto;
    private View view_ll_view_sound_settings_change_order;
    private View view_rl_view_sound_settings_pre_order;
    private View view_ll_view_sound_settings_news;
    private View view_ll_view_sound_settings_push;
    private View view_ll_view_sound_settings_close_tariff;

    @UiThread
    public SoundSettingsView_ViewBinding(final SoundSettingsView target, View source) {
        this.target = target;
        View view;
        // Each lookup throws if its id is missing or the view has another type, naming the field
        // in the message. Fields assigned before a failed lookup stay set on target, and no
        // binding is returned to clear them.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_view_sound_settings, "field 'toolbar'", Toolbar.class);
        target.offerSoundSwitch = Utils.findRequiredViewAsType(source, R.id.sb_view_sound_settings_offer, "field 'offerSoundSwitch'", SwitchButton.class);
        target.volumeSlider = Utils.findRequiredViewAsType(source, R.id.sb_view_sound_settings_volume, "field 'volumeSlider'", AppCompatSeekBar.class);
        target.volumeValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_volume_value, "field 'volumeValueTextView'", AppCompatTextView.class);
        target.newOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_new_order_value, "field 'newOrderTextView'", AppCompatTextView.class);
        target.setAutoTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_set_auto_value, "field 'setAutoTextView'", AppCompatTextView.class);
        target.thisOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_this_order_value, "field 'thisOrderTextView'", AppCompatTextView.class);
        target.preOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_pre_order_value, "field 'preOrderTextView'", AppCompatTextView.class);
        target.newsTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_news_value, "field 'newsTextView'", AppCompatTextView.class);
        target.pushTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_push_value, "field 'pushTextView'", AppCompatTextView.class);
        target.closeTariffTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_close_tariff_value, "field 'closeTariffTextView'", AppCompatTextView.class);
        // Each listener passes p0, the clicked row, to the handler. The handler gets the row view,
        // not its value text.
        view = Utils.findRequiredView(source, R.id.ll_view_sound_settings_new_order, "method 'onClickMenuItemSound'");
        view_ll_view_sound_settings_new_order = view;
        // ButterKnife's debouncing is shared by every debounced listener, not just these rows.
        // After one handled click, taps on any row are dropped until a reset posted to the main
        // thread runs, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuItemSound(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_view_sound_settings_set_auto, "method 'onClickMenuItemSound'");
        view_ll_view_sound_settings_set_auto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuItemSound(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_view_sound_settings_change_order, "method 'onClickMenuItemSound'");
        view_ll_view_sound_settings_change_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuItemSound(p0);
            }
        });
        // This row's id has the rl_ prefix, while the other rows use ll_. findRequiredView returns
        // a plain View and checks no type, so the row's view class does not matter here.
        view = Utils.findRequiredView(source, R.id.rl_view_sound_settings_pre_order, "method 'onClickMenuItemSound'");
        view_rl_view_sound_settings_pre_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuItemSound(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_view_sound_settings_news, "method 'onClickMenuItemSound'");
        view_ll_view_sound_settings_news = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuItemSound(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_view_sound_settings_push, "method 'onClickMenuItemSound'");
        view_ll_view_sound_settings_push = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuItemSound(p0);
            }
        });
        // This is the last row wired. If a lookup above threw, the constructor fails before
        // reaching it, and the rows wired so far keep their listeners with no binding left to
        // remove them.
        view = Utils.findRequiredView(source, R.id.ll_view_sound_settings_close_tariff, "method 'onClickMenuItemSound'");
        view_ll_view_sound_settings_close_tariff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuItemSound(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local and nulled before the fields are cleared, so a second call
        // stops at the check below instead of clearing again.
        SoundSettingsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.offerSoundSwitch = null;
        target.volumeSlider = null;
        target.volumeValueTextView = null;
        target.newOrderTextView = null;
        target.setAutoTextView = null;
        target.thisOrderTextView = null;
        target.preOrderTextView = null;
        target.newsTextView = null;
        target.pushTextView = null;
        target.closeTariffTextView = null;
        // Every anonymous listener captures target. Each is removed so that no row still refers to
        // the SoundSettingsView once unbinding ends, and then the row reference itself is dropped.
        view_ll_view_sound_settings_new_order.setOnClickListener(null);
        view_ll_view_sound_settings_new_order = null;
        view_ll_view_sound_settings_set_auto.setOnClickListener(null);
        view_ll_view_sound_settings_set_auto = null;
        view_ll_view_sound_settings_change_order.setOnClickListener(null);
        view_ll_view_sound_settings_change_order = null;
        view_rl_view_sound_settings_pre_order.setOnClickListener(null);
        view_rl_view_sound_settings_pre_order = null;
        view_ll_view_sound_settings_news.setOnClickListener(null);
        view_ll_view_sound_settings_news = null;
        view_ll_view_sound_settings_push.setOnClickListener(null);
        view_ll_view_sound_settings_push = null;
        view_ll_view_sound_settings_close_tariff.setOnClickListener(null);
        view_ll_view_sound_settings_close_tariff = null;
    }
}
