/*
 * Inflates view_hitchhike_addresses and holds typed references to its toolbar, search field,
 * clear-search icon and address list. inflate looks up the four ids in a fixed order. It either
 * hands the found views to the private constructor or throws, naming the first id it could not
 * find.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds view_hitchhike_addresses, whose root must be a LinearLayout.
 */
public final class HitchhikeAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText etHitchhikeAddressesSearch;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final RecyclerView rvAddresses;

  /**
   * Only inflate calls this, after all four lookups succeed, so no field is ever null.
   */
  private HitchhikeAddressesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull EditText etHitchhikeAddressesSearch, @NonNull ImageView ivClearSearch,
      @NonNull RecyclerView rvAddresses) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etHitchhikeAddressesSearch = etHitchhikeAddressesSearch;
    this.ivClearSearch = ivClearSearch;
    this.rvAddresses = rvAddresses;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. The root joins it on the next step
    // when attachToParent is true, and that step needs a non-null parent.
    View rootView = inflater.inflate(R.layout.view_hitchhike_addresses, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.tb_hitchhike_addresses;
      // Assigning to a Toolbar local casts the found view, so a view of another class at this id
      // throws ClassCastException instead of taking the missing-view path.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_hitchhike_addresses_search;
      EditText etHitchhikeAddressesSearch = rootView.findViewById(id);
      if (etHitchhikeAddressesSearch == null) {
        break missingId;
      }

      id = R.id.iv_hitchhike_addresses_clear_search;
      ImageView ivClearSearch = rootView.findViewById(id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.rv_hitchhike_addresses;
      RecyclerView rvAddresses = rootView.findViewById(id);
      if (rvAddresses == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new HitchhikeAddressesBinding((LinearLayout) rootView, toolbar,
          etHitchhikeAddressesSearch, ivClearSearch, rvAddresses);
    }
    // Reached only by a break, with id holding the first failed lookup. If both the toolbar and
    // the list are absent, the message names the toolbar, as package:id/tb_hitchhike_addresses. A
    // root attached above stays in the parent when this throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
