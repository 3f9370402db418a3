/*
 * Inflates the view_driver_plan layout and checks that its app bar, list and toolbar views exist,
 * throwing with the missing view's resource name if any is absent. Only the ConstraintLayout root
 * is stored and exposed through getRoot. The constructor is private, so instances come only from
 * inflate.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class DriverPlanBinding implements ViewBinding {
  /**
   * Set once by the constructor and returned by getRoot; it is the View produced by inflate, cast
   * to the layout's root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private DriverPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout aplFragmentTariffs, @NonNull RecyclerView rvFragmentTariffs,
      @NonNull Toolbar toolbarFragmentTariffs) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, while a non-null
    // parent still supplies layout params; attaching is then done by hand.
    View rootView = inflater.inflate(R.layout.view_driver_plan, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The first required view that is missing aborts binding with its resource name.
    int id;
    // A break skips the return and leaves id holding the ID of the view that was not found.
    missingId: {
      id = R.id.apl_fragment_tariffs;
      AppBarLayout aplFragmentTariffs = rootView.findViewById(id);
      if (aplFragmentTariffs == null) {
        break missingId;
      }

      id = R.id.rv_fragment_tariffs;
      RecyclerView rvFragmentTariffs = rootView.findViewById(id);
      if (rvFragmentTariffs == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_tariffs;
      Toolbar toolbarFragmentTariffs = rootView.findViewById(id);
      if (toolbarFragmentTariffs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DriverPlanBinding((ConstraintLayout) rootView, aplFragmentTariffs,
          rvFragmentTariffs, toolbarFragmentTariffs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
