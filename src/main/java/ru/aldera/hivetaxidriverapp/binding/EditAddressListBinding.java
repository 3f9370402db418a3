/*
 * Inflates the fragment_edit_adress_list layout, rooted in a ConstraintLayout, and exposes its
 * address RecyclerView, a custom Toolbar and an ImageButton for choosing an address. inflate
 * requires four children, which it checks in the order list, app bar, toolbar, button. When a
 * lookup returns null, it throws a NullPointerException that names that id. Only when every lookup
 * succeeds does the private constructor run.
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

public final class EditAddressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton chooseAddressButton;

  /**
   * Stores the list, toolbar and button as public fields; the root stays private and is reached
   * through getRoot.
   */
  private EditAddressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addressList, @NonNull AppBarLayout appBarLayout,
      @NonNull Toolbar toolbar, @NonNull ImageButton chooseAddressButton) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.toolbar = toolbar;
    this.chooseAddressButton = chooseAddressButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent, while addView below attaches it only when the caller asks.
    View rootView = inflater.inflate(R.layout.fragment_edit_adress_list, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.aa_list;
      RecyclerView addressList = rootView.findViewById(id);
      if (addressList == null) {
        break missingId;
      }

      // The app bar must be present for inflation to succeed, and it is checked before the
      // toolbar, so a layout lacking both reports appBarLayout.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_add_edit_address_toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Checked last: a layout with every other child but no ib_choose_address_success still fails
      // inflation.
      id = R.id.ib_choose_address_success;
      ImageButton chooseAddressButton = rootView.findViewById(id);
      if (chooseAddressButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass, so a wrong root
      // type shows up as ClassCastException rather than as a missing-view error.
      return new EditAddressListBinding((ConstraintLayout) rootView, addressList, appBarLayout,
          toolbar, chooseAddressButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
