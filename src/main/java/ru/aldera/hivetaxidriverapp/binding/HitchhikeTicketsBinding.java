/*
 * Inflates view_hitchhike_tickets and holds typed references to its toolbar, error text,
 * pull-to-refresh container, main list, create button and an optional second list. inflate
 * requires five of the six ids and throws, naming the first one missing. The second list is looked
 * up without a check and may be null.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds view_hitchhike_tickets, whose root must be a LinearLayout.
 */
public final class HitchhikeTicketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The only nullable field: it is null when the inflated layout has no
   * rv_hitchhike_tickets_secondary, so callers must check it before use.
   */
  @Nullable
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final Button button;

  private HitchhikeTicketsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView errorView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recyclerView, @Nullable RecyclerView secondaryRecyclerView,
      @NonNull Button button) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.errorView = errorView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. The root is added to it next only
    // when attachToParent is true, and that needs a non-null parent.
    View rootView = inflater.inflate(R.layout.view_hitchhike_tickets, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.tb_hitchhike_tickets;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_tickets_error;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.srl_hitchhike_tickets;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_hitchhike_tickets;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // This lookup leaves id unchanged and has no break, so a missing second list neither stops
      // inflation nor shows in an error message. If the button is missing next, the message names
      // btn_hitchhike_tickets_create.
      RecyclerView secondaryRecyclerView =
          rootView.findViewById(R.id.rv_hitchhike_tickets_secondary);

      id = R.id.btn_hitchhike_tickets_create;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new HitchhikeTicketsBinding((LinearLayout) rootView, toolbar, errorView, swipeRefresh,
          recyclerView, secondaryRecyclerView, button);
    }
    // Reached from any of the five checked lookups. A layout lacking only
    // tv_hitchhike_tickets_error throws with package:id/tv_hitchhike_tickets_error, and the later
    // lookups, the secondary list included, never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
