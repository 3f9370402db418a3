/*
 * Inflates the view_cars layout and wraps it so that callers get typed access to its ll_cars_list
 * container as well as the root. The static inflate factory is the only way to build an instance.
 * It inflates the layout, attaches it if asked, looks up the required child, and fails fast with
 * the missing view's resource name.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class CarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCarsList;

  private CarsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCarsList,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.llCarsList = llCarsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent together with false lets the inflater give the root the parent's layout
    // params without adding it. Attaching is left to the attachToParent flag.
    View root = inflater.inflate(R.layout.view_cars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.ll_cars_list;
      // If ll_cars_list is absent, id still holds its value, so the exception below names that
      // view's full resource name.
      LinearLayout llCarsList = root.findViewById(id);
      if (llCarsList == null) {
        break missingId;
      }

      LinearLayout rootLayout = (LinearLayout) root;
      return new CarsBinding(rootLayout, llCarsList, rootLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
