/*
 * Inflates the view_debug layout, whose root is cast to a LinearLayout, and exposes its
 * RecyclerView as list and its custom Toolbar as toolbar. inflate looks up the list first and the
 * toolbar second. If either is absent it throws a NullPointerException naming the first missing
 * id; otherwise it builds the binding through the private constructor.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class DebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter names follow the layout ids, while the public fields use shorter names; each
   * reference is stored as passed.
   */
  private DebugBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvViewDebug,
      @NonNull Toolbar tbViewDebug) {
    this.rootView = rootView;
    this.list = rvViewDebug;
    this.toolbar = tbViewDebug;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is only attached to parent by the explicit addView below, and only when
    // attachToParent is true.
    View rootView = inflater.inflate(R.layout.view_debug, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_view_debug;
      RecyclerView rvViewDebug = rootView.findViewById(id);
      if (rvViewDebug == null) {
        break missingId;
      }

      id = R.id.tb_view_debug;
      Toolbar tbViewDebug = rootView.findViewById(id);
      if (tbViewDebug == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here, after both lookups have passed.
      return new DebugBinding((LinearLayout) rootView, rvViewDebug, tbViewDebug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
