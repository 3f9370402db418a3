/*
 * Inflates the f_gps_driver layout, a LinearLayout root that must hold fourteen children: text
 * views, two radio buttons, a radio group and a status image. inflate checks each one by id and
 * returns a binding that exposes only the root through getRoot. A missing child aborts with a
 * NullPointerException that names its resource.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class FGpsDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Receives every checked view along with the root; of these, only the root is kept in a field.
   */
  private FGpsDriverBinding(@NonNull LinearLayout rootView, @NonNull TextView fgAccur,
      @NonNull TextView fgGetTimeGps, @NonNull RadioButton fgGoogle, @NonNull RadioButton fgGps,
      @NonNull RadioGroup fgGpsRadioGroup, @NonNull ImageView fgIcStatusGps,
      @NonNull TextView fgLat, @NonNull TextView fgLon, @NonNull TextView fgMonitorTimeServerGps,
      @NonNull TextView fgMonitorTimeStartGps, @NonNull TextView fgMonitorTimeoutCount,
      @NonNull TextView fgSpeed, @NonNull TextView fgTime, @NonNull TextView fgTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FGpsDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params, and attachment happens below when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.f_gps_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups run in parameter order, each overwriting id first. For example, a layout lacking
    // fg_lat passes six lookups and breaks on the seventh with id equal to R.id.fg_lat.
    missingId: {
      id = R.id.fg_accur;
      TextView fgAccur = (TextView) root.findViewById(id);
      if (fgAccur == null) {
        break missingId;
      }

      id = R.id.fg_get_time_gps;
      TextView fgGetTimeGps = (TextView) root.findViewById(id);
      if (fgGetTimeGps == null) {
        break missingId;
      }

      id = R.id.fg_google;
      // The radio buttons and the group are cast to their exact widget types, so a view with the
      // right id but another class throws ClassCastException rather than the missing-view error.
      RadioButton fgGoogle = (RadioButton) root.findViewById(id);
      if (fgGoogle == null) {
        break missingId;
      }

      id = R.id.fg_gps;
      RadioButton fgGps = (RadioButton) root.findViewById(id);
      if (fgGps == null) {
        break missingId;
      }

      id = R.id.fg_gps_radio_group;
      RadioGroup fgGpsRadioGroup = (RadioGroup) root.findViewById(id);
      if (fgGpsRadioGroup == null) {
        break missingId;
      }

      id = R.id.fg_ic_status_gps;
      ImageView fgIcStatusGps = (ImageView) root.findViewById(id);
      if (fgIcStatusGps == null) {
        break missingId;
      }

      id = R.id.fg_lat;
      TextView fgLat = (TextView) root.findViewById(id);
      if (fgLat == null) {
        break missingId;
      }

      id = R.id.fg_lon;
      TextView fgLon = (TextView) root.findViewById(id);
      if (fgLon == null) {
        break missingId;
      }

      id = R.id.fg_monitor_time_server_gps;
      TextView fgMonitorTimeServerGps = (TextView) root.findViewById(id);
      if (fgMonitorTimeServerGps == null) {
        break missingId;
      }

      id = R.id.fg_monitor_time_start_gps;
      TextView fgMonitorTimeStartGps = (TextView) root.findViewById(id);
      if (fgMonitorTimeStartGps == null) {
        break missingId;
      }

      id = R.id.fg_monitor_timeout_count;
      TextView fgMonitorTimeoutCount = (TextView) root.findViewById(id);
      if (fgMonitorTimeoutCount == null) {
        break missingId;
      }

      id = R.id.fg_speed;
      TextView fgSpeed = (TextView) root.findViewById(id);
      if (fgSpeed == null) {
        break missingId;
      }

      id = R.id.fg_time;
      TextView fgTime = (TextView) root.findViewById(id);
      if (fgTime == null) {
        break missingId;
      }

      id = R.id.fg_title;
      TextView fgTitle = (TextView) root.findViewById(id);
      if (fgTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found, so a wrong root
      // type surfaces after the child checks.
      return new FGpsDriverBinding((LinearLayout) root, fgAccur, fgGetTimeGps, fgGoogle, fgGps,
          fgGpsRadioGroup, fgIcStatusGps, fgLat, fgLon, fgMonitorTimeServerGps,
          fgMonitorTimeStartGps, fgMonitorTimeoutCount, fgSpeed, fgTime, fgTitle);
    }
    // The name is resolved through the inflated root's resources, in a form such as
    // package:id/fg_lat.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
