/*
 * Inflates view_hitchhike_history and holds typed references to its toolbar, an empty-state text
 * and the list. inflate checks the three ids in turn and either builds the binding or throws,
 * naming the first one missing.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds view_hitchhike_history, whose root must be a LinearLayout.
 */
public final class HitchhikeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private: only inflate creates instances, after all three lookups succeed, so none of the
   * fields is null.
   */
  private HitchhikeHistoryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. The root is added to it on the next
    // step only when attachToParent is true, which then needs a non-null parent.
    View rootView = inflater.inflate(R.layout.view_hitchhike_history, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.tb_hitchhike_history;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_history_empty;
      // Assigning to a TextView local casts the found view, so a different view class at this id
      // throws ClassCastException, not the missing-view exception.
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_hitchhike_history;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new HitchhikeHistoryBinding((LinearLayout) rootView, toolbar, emptyView, recyclerView);
    }
    // id still holds the lookup that failed. If only rv_hitchhike_history is absent, the toolbar
    // and empty view were found, yet the message names package:id/rv_hitchhike_history and no
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
