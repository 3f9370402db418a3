/*
 * Inflates the filters layout and exposes its list and switch as typed fields, with the linear
 * root available through getRoot. inflate looks up both children in order, throws an exception
 * naming the first one missing, and builds the binding only after both are found.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class FiltersBinding implements ViewBinding {
  /**
   * Returned by getRoot; inflate casts the root to LinearLayoutCompat only after both child
   * lookups pass.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvViewRadarList;

  @NonNull
  public final SwitchButton sbViewFilter;

  private FiltersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvViewRadarList, @NonNull SwitchButton sbViewFilter) {
    this.rootView = rootView;
    this.rvViewRadarList = rvViewRadarList;
    this.sbViewFilter = sbViewFilter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout parameters but the view is not attached here; with attachToParent
    // true, parent must be non-null for addView.
    View rootView = inflater.inflate(R.layout.view_filters, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // If rv_view_radar_list is absent, the block breaks at once with id still set to it, so the
    // switch is never searched and the error names the list.
    missingId: {
      id = R.id.rv_view_radar_list;
      RecyclerView rvViewRadarList = rootView.findViewById(id);
      if (rvViewRadarList == null) {
        break missingId;
      }

      id = R.id.sb_view_filter;
      SwitchButton sbViewFilter = rootView.findViewById(id);
      if (sbViewFilter == null) {
        break missingId;
      }

      return new FiltersBinding((LinearLayoutCompat) rootView, rvViewRadarList, sbViewFilter);
    }
    // Resolves the ID left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
