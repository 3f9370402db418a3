/*
 * Inflates the view_stands layout and confirms that its app bar, list and toolbar exist, throwing
 * a NullPointerException that names the first view not found. Only the ConstraintLayout root is
 * stored and returned by getRoot. Instances come only from inflate, since the constructor is
 * private.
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

public final class StandsBinding implements ViewBinding {
  /**
   * The inflated root, assigned once and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private StandsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout aplFragmentSelectStand, @NonNull RecyclerView rvFragmentSelectStand,
      @NonNull Toolbar toolbarFragmentSelectStand) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StandsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent, so it can be cast below;
    // attaching is done by hand.
    View rootView = inflater.inflate(R.layout.view_stands, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The first required view that is missing aborts binding with its resource name.
    int id;
    // The three lookups run in order; a break leaves id at the ID that was not found.
    missingId: {
      id = R.id.abl_fragment_select_stand;
      AppBarLayout aplFragmentSelectStand = rootView.findViewById(id);
      if (aplFragmentSelectStand == null) {
        break missingId;
      }

      id = R.id.rv_fragment_select_stand;
      RecyclerView rvFragmentSelectStand = rootView.findViewById(id);
      if (rvFragmentSelectStand == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_select_stand;
      Toolbar toolbarFragmentSelectStand = rootView.findViewById(id);
      if (toolbarFragmentSelectStand == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new StandsBinding((ConstraintLayout) rootView, aplFragmentSelectStand,
          rvFragmentSelectStand, toolbarFragmentSelectStand);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
