/*
 * Inflates the fragment_free_ride_options layout, rooted in a ConstraintLayout, and verifies
 * during inflation that it holds an app bar, a next ImageButton, an options RecyclerView and a
 * custom Toolbar. inflate looks these up in that fixed order and throws a NullPointerException
 * naming the first id whose lookup returns null. The constructor assigns only the root view, which
 * is what getRoot returns.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class FreeRideOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Receives the root and the four verified children; only the root is assigned to a field.
   */
  private FreeRideOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablFreeRideOptions, @NonNull ImageButton ibFreeRideOptionsNext,
      @NonNull RecyclerView rvFragmentFreeOptionsList,
      @NonNull Toolbar toolbarFragmentFreeRideOptions) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeRideOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching is a separate step controlled by attachToParent.
    View rootView = inflater.inflate(R.layout.fragment_free_ride_options, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id before searching, so a break always leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.abl_free_ride_options;
      AppBarLayout ablFreeRideOptions = rootView.findViewById(id);
      if (ablFreeRideOptions == null) {
        break missingId;
      }

      id = R.id.ib_free_ride_options_next;
      ImageButton ibFreeRideOptionsNext = rootView.findViewById(id);
      if (ibFreeRideOptionsNext == null) {
        break missingId;
      }

      // If both the button and this list are absent, the exception names
      // ib_free_ride_options_next, which is checked first.
      id = R.id.rv_fragment_free_options_list;
      RecyclerView rvFragmentFreeOptionsList = rootView.findViewById(id);
      if (rvFragmentFreeOptionsList == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_free_ride_options;
      Toolbar toolbarFragmentFreeRideOptions = rootView.findViewById(id);
      if (toolbarFragmentFreeRideOptions == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root throws ClassCastException at
      // this point.
      return new FreeRideOptionsBinding((ConstraintLayout) rootView, ablFreeRideOptions,
          ibFreeRideOptionsNext, rvFragmentFreeOptionsList, toolbarFragmentFreeRideOptions);
    }
    // getResourceName returns the full "package:id/name" form, so the message identifies the
    // layout id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
