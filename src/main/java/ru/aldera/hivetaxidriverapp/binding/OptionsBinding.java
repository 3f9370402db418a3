/*
 * Inflates the view_options layout, whose root is a CoordinatorLayout, and exposes its progress
 * frame, options list and toolbar. The static inflate looks up four required views in order and
 * throws NullPointerException naming the first absent id; the app bar at abl_options must exist
 * but gets no field of its own.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class OptionsBinding implements ViewBinding {
  /**
   * CoordinatorLayout root returned by getRoot; inflate casts the inflated view to this type, so
   * another root class fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flOptionsProgress;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final Toolbar toolbarOptions;

  private OptionsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout ablOptions,
      @NonNull FrameLayout flOptionsProgress, @NonNull RecyclerView rvOptions,
      @NonNull Toolbar toolbarOptions, @NonNull CoordinatorLayout rootCoordinator) {
    this.rootView = rootView;
    this.flOptionsProgress = flOptionsProgress;
    this.rvOptions = rvOptions;
    this.toolbarOptions = toolbarOptions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; when attachToParent is true it is added to below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // abl_options is checked first, so a layout missing both it and later views reports
      // abl_options.
      id = R.id.abl_options;
      AppBarLayout ablOptions = root.findViewById(id);
      if (ablOptions == null) {
        break missingId;
      }

      id = R.id.fl_options_progress;
      FrameLayout flOptionsProgress = root.findViewById(id);
      if (flOptionsProgress == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = root.findViewById(id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.toolbar_options;
      Toolbar toolbarOptions = root.findViewById(id);
      if (toolbarOptions == null) {
        break missingId;
      }

      // The same root goes in as rootView and rootCoordinator; only rootView is kept in a field.
      return new OptionsBinding((CoordinatorLayout) root, ablOptions, flOptionsProgress,
          rvOptions, toolbarOptions, (CoordinatorLayout) root);
    }
    // Example: if rv_options alone is missing, id is R.id.rv_options and the message carries its
    // package:type/entry name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
