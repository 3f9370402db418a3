/*
 * Inflates the view_choose_address layout, checks that eight views exist inside it, and gives
 * callers direct access to most of them through public final fields. inflate runs the lookups one
 * after another with findViewById and leaves the labeled block at the first null. It then reports
 * that id by its resource name. Only when all eight succeed does it call the private constructor.
 * The root is passed twice, as rootView and as viewLoading, so it must be a ConstraintLayout.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ViewChooseAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null for the life of the binding, because inflate builds an instance only after this and
   * every other lookup has returned a view.
   */
  @NonNull
  public final EditText etChooseAddress;

  @NonNull
  public final FrameLayout flChooseAddressMapContainer;

  @NonNull
  public final ImageButton ibChooseAddressSuccess;

  @NonNull
  public final ImageView ivChooseAddressClearSearch;

  @NonNull
  public final LinearLayout llChooseAddressAddressesListContainer;

  @NonNull
  public final RecyclerView rvChooseAddressAddressesList;

  @NonNull
  public final Toolbar toolbarChooseAddress;

  private ViewChooseAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout aplChooseAddress, @NonNull EditText etChooseAddress,
      @NonNull FrameLayout flChooseAddressMapContainer,
      @NonNull ImageButton ibChooseAddressSuccess, @NonNull ImageView ivChooseAddressClearSearch,
      @NonNull LinearLayout llChooseAddressAddressesListContainer,
      @NonNull RecyclerView rvChooseAddressAddressesList,
      @NonNull Toolbar toolbarChooseAddress, @NonNull ConstraintLayout viewLoading) {
    this.rootView = rootView;
    this.etChooseAddress = etChooseAddress;
    this.flChooseAddressMapContainer = flChooseAddressMapContainer;
    this.ibChooseAddressSuccess = ibChooseAddressSuccess;
    this.ivChooseAddressClearSearch = ivChooseAddressClearSearch;
    this.llChooseAddressAddressesListContainer = llChooseAddressAddressesListContainer;
    this.rvChooseAddressAddressesList = rvChooseAddressAddressesList;
    this.toolbarChooseAddress = toolbarChooseAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when given, only supplies layout parameters. Attaching is left to the next
    // step, so the returned root is the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.view_choose_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The eight checks run in this fixed order. If two views are missing, only the earlier one is
    // named in the exception; for instance apl_choose_address is reported before
    // et_choose_address.
    missingId: {
      id = R.id.apl_choose_address;
      AppBarLayout aplChooseAddress = root.findViewById(id);
      if (aplChooseAddress == null) {
        break missingId;
      }

      id = R.id.et_choose_address;
      EditText etChooseAddress = root.findViewById(id);
      if (etChooseAddress == null) {
        break missingId;
      }

      id = R.id.fl_choose_address_map_container;
      FrameLayout flChooseAddressMapContainer = root.findViewById(id);
      if (flChooseAddressMapContainer == null) {
        break missingId;
      }

      id = R.id.ib_choose_address_success;
      ImageButton ibChooseAddressSuccess = root.findViewById(id);
      if (ibChooseAddressSuccess == null) {
        break missingId;
      }

      id = R.id.iv_choose_address_clear_search;
      ImageView ivChooseAddressClearSearch = root.findViewById(id);
      if (ivChooseAddressClearSearch == null) {
        break missingId;
      }

      id = R.id.ll_choose_address_addresses_list_container;
      LinearLayout llChooseAddressAddressesListContainer = root.findViewById(id);
      if (llChooseAddressAddressesListContainer == null) {
        break missingId;
      }

      id = R.id.rv_choose_address_addresses_list;
      RecyclerView rvChooseAddressAddressesList = root.findViewById(id);
      if (rvChooseAddressAddressesList == null) {
        break missingId;
      }

      id = R.id.toolbar_choose_address;
      Toolbar toolbarChooseAddress = root.findViewById(id);
      if (toolbarChooseAddress == null) {
        break missingId;
      }

      // viewLoading is the root itself rather than the result of a separate lookup, so no id is
      // checked for it.
      ConstraintLayout viewLoading = (ConstraintLayout) root;

      // The arguments are positional and several share types, so their order must match the
      // constructor's parameter list. Swapping two views of the same type would still compile but
      // would bind the wrong field.
      return new ViewChooseAddressBinding((ConstraintLayout) root, aplChooseAddress,
          etChooseAddress, flChooseAddressMapContainer, ibChooseAddressSuccess,
          ivChooseAddressClearSearch, llChooseAddressAddressesListContainer,
          rvChooseAddressAddressesList, toolbarChooseAddress, viewLoading);
    }
    // getResourceName turns the int id into its resource name, so the message shows text rather
    // than a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
