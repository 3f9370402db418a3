/*
 * Inflates the view_navigator_apps layout, a LinearLayoutCompat root with a list and the app's own
 * Toolbar view. It returns a binding that exposes only that root once both children are found.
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

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ViewNavigatorAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ViewNavigatorAppsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvViewNavigatorApps, @NonNull Toolbar tbViewNavigatorApps) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigatorAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params, and a requested attach below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_navigator_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.rv_view_navigator_apps;
      RecyclerView rvViewNavigatorApps = (RecyclerView) root.findViewById(id);
      if (rvViewNavigatorApps == null) {
        break missingId;
      }

      id = R.id.tb_view_navigator_apps;
      // This Toolbar is ru.aldera.hivetaxidriverapp.common.views.Toolbar, so the layout must use
      // that class for tb_view_navigator_apps or the cast fails.
      Toolbar tbViewNavigatorApps = (Toolbar) root.findViewById(id);
      if (tbViewNavigatorApps == null) {
        break missingId;
      }

      return new ViewNavigatorAppsBinding((LinearLayoutCompat) root, rvViewNavigatorApps,
          tbViewNavigatorApps);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
