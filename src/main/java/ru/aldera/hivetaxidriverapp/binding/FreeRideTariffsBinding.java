/*
 * Inflates the fragment_free_ride_tariffs layout, rooted in a ConstraintLayout, and requires an
 * app bar, a next ImageButton, a tariffs RecyclerView and a custom Toolbar to be present. inflate
 * searches for them in that order and throws a NullPointerException naming the first id that
 * resolves to null. The private constructor keeps only the root view, returned from getRoot.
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

public final class FreeRideTariffsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Accepts the root and the four children found by inflate; only the root is stored.
   */
  private FreeRideTariffsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablFreeRideTariffs, @NonNull ImageButton ibFreeRideTariffNext,
      @NonNull RecyclerView rvFreeRideTariffs, @NonNull Toolbar toolbarFreeRideTariffs) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeRideTariffsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only at this point; whether the view joins the parent
    // depends on attachToParent.
    View rootView = inflater.inflate(R.layout.fragment_free_ride_tariffs, parent, false);
    // The root is added before the children are checked, so a missing child leaves it attached to
    // parent when the exception propagates.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.abl_free_ride_tariffs;
      AppBarLayout ablFreeRideTariffs = rootView.findViewById(id);
      if (ablFreeRideTariffs == null) {
        break missingId;
      }

      id = R.id.ib_free_ride_tariff_next;
      ImageButton ibFreeRideTariffNext = rootView.findViewById(id);
      if (ibFreeRideTariffNext == null) {
        break missingId;
      }

      id = R.id.rv_free_ride_tariffs;
      RecyclerView rvFreeRideTariffs = rootView.findViewById(id);
      if (rvFreeRideTariffs == null) {
        break missingId;
      }

      // The toolbar is checked last, so it is reported only when the app bar, button and list all
      // exist.
      id = R.id.toolbar_free_ride_tariffs;
      Toolbar toolbarFreeRideTariffs = rootView.findViewById(id);
      if (toolbarFreeRideTariffs == null) {
        break missingId;
      }

      // The cast runs after all lookups succeed and assumes the layout root is a ConstraintLayout.
      return new FreeRideTariffsBinding((ConstraintLayout) rootView, ablFreeRideTariffs,
          ibFreeRideTariffNext, rvFreeRideTariffs, toolbarFreeRideTariffs);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
