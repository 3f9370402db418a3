/*
 * Called on the UI thread with the drawer view and its inflated layout, the constructor assigns
 * the eleven text, radio group and image fields from their ids. It then wires two buttons:
 * fg_google to onGoogleClick and fg_gps to onGpsClick. Both buttons are kept in fields so unbind()
 * can strip their listeners after nulling every target field. A second unbind() throws because the
 * target is cleared first.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;

/**
 * ButterKnife's binding of GpsDrawerView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class GpsDrawerView_ViewBinding implements Unbinder {
    private GpsDrawerView target;
    /**
     * No field of the target points at this button, so the binding keeps its own reference for
     * unbind().
     */
    private View view_fg_google;
    private View view_fg_gps;

    @UiThread
    public GpsDrawerView_ViewBinding(final GpsDrawerView target, View source) {
        this.target = target;
        View view;
        // Each lookup throws IllegalStateException naming the field when the id is missing or the
        // view has another type, so the whole bind fails before any listener is set.
        target.timeCurrent = Utils.findRequiredViewAsType(source, R.id.fg_time, "field 'timeCurrent'", TextView.class);
        target.timeStartGps = Utils.findRequiredViewAsType(source, R.id.fg_monitor_time_start_gps, "field 'timeStartGps'", TextView.class);
        target.timeGps = Utils.findRequiredViewAsType(source, R.id.fg_get_time_gps, "field 'timeGps'", TextView.class);
        target.valueLat = Utils.findRequiredViewAsType(source, R.id.fg_lat, "field 'valueLat'", TextView.class);
        target.valueLon = Utils.findRequiredViewAsType(source, R.id.fg_lon, "field 'valueLon'", TextView.class);
        target.valueAccur = Utils.findRequiredViewAsType(source, R.id.fg_accur, "field 'valueAccur'", TextView.class);
        target.errAllCount = Utils.findRequiredViewAsType(source, R.id.fg_monitor_timeout_count, "field 'errAllCount'", TextView.class);
        target.valueSpeed = Utils.findRequiredViewAsType(source, R.id.fg_speed, "field 'valueSpeed'", TextView.class);
        target.gpsRadioGroup = Utils.findRequiredViewAsType(source, R.id.fg_gps_radio_group, "field 'gpsRadioGroup'", RadioGroup.class);
        target.icStatusGps = Utils.findRequiredViewAsType(source, R.id.fg_ic_status_gps, "field 'icStatusGps'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.fg_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fg_google, "method 'onGoogleClick'");
        view_fg_google = view;
        // Debounced: a quick second tap is dropped before it reaches the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoogleClick();
            }
        });
        // The local view variable is reused; the field above already holds the first button.
        view = Utils.findRequiredView(source, R.id.fg_gps, "method 'onGpsClick'");
        view_fg_gps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGpsClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GpsDrawerView target = this.target;
        // This guards against a second unbind(), which would otherwise null already cleared fields
        // and call into null button references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.timeCurrent = null;
        target.timeStartGps = null;
        target.timeGps = null;
        target.valueLat = null;
        target.valueLon = null;
        target.valueAccur = null;
        target.errAllCount = null;
        target.valueSpeed = null;
        target.gpsRadioGroup = null;
        target.icStatusGps = null;
        target.title = null;
        // Listeners are removed before the references drop, so the buttons no longer call into the
        // unbound view.
        view_fg_google.setOnClickListener(null);
        view_fg_google = null;
        view_fg_gps.setOnClickListener(null);
        view_fg_gps = null;
    }
}
