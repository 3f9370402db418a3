/*
 * Wraps an inflated list-item view so callers reach its two text views through fields instead of
 * repeated lookups. bind finds each required view by id, in a fixed order, and passes them with
 * the cast root to the private constructor. The resulting object only holds these references and
 * adds no behaviour of its own.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds item_hitchhike_address, whose root must be a LinearLayout.
 */
public final class ItemHitchhikeAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView parentName;

  private ItemHitchhikeAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView parentName) {
    this.rootView = rootView;
    this.name = name;
    this.parentName = parentName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHitchhikeAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.tv_item_hitchhike_address_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_item_hitchhike_address_parent_name;
      TextView parentName = rootView.findViewById(id);
      if (parentName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemHitchhikeAddressBinding((LinearLayout) rootView, name, parentName);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the
    // exception names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
