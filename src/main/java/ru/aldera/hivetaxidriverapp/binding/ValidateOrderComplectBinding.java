/*
 * Inflates the f_validate_order_complect layout, rooted in a FrameLayout, and checks during
 * inflation that twelve children are present. These include two LinearLayout containers, several
 * TextViews with button and info ids, an ImageView icon, a custom Toolbar and a FrameLayout with
 * the private_progress id. inflate looks the children up one by one in a fixed order. The first
 * lookup that returns null ends the method with a NullPointerException naming that id. The private
 * constructor receives all twelve children but assigns only the root, which getRoot returns.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ValidateOrderComplectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Parameter order matches the lookup order in inflate; only rootView is assigned.
   */
  private ValidateOrderComplectBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonAddAddress, @NonNull TextView buttonValidateOrder0,
      @NonNull TextView buttonValidateOrder1, @NonNull TextView buttonValidateOrderPrev0,
      @NonNull TextView buttonValidateOrderPrev1, @NonNull LinearLayout contButtonOne,
      @NonNull LinearLayout contCase2Order1, @NonNull TextView editAddressOrder,
      @NonNull ImageView icButtonAddAddress, @NonNull Toolbar orderWorkToolbar,
      @NonNull FrameLayout privateProgress, @NonNull TextView validateOrderInfo) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidateOrderComplectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root is added to parent below only when attachToParent is true.
    View rootView = inflater.inflate(R.layout.f_validate_order_complect, parent, false);
    // The addView happens before any child is checked, so a failed lookup still leaves the root
    // attached to parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Twelve lookups follow, each setting id before searching, so the id at a break is always the
    // one that returned null.
    missingId: {
      // Checked first: if the layout lacked every child, the exception would name
      // button_add_address.
      id = R.id.button_add_address;
      LinearLayout buttonAddAddress = rootView.findViewById(id);
      if (buttonAddAddress == null) {
        break missingId;
      }

      id = R.id.button_validate_order0;
      TextView buttonValidateOrder0 = rootView.findViewById(id);
      if (buttonValidateOrder0 == null) {
        break missingId;
      }

      // The numbered ids 0 and 1 are separate required views; having button_validate_order0
      // without button_validate_order1 still fails here.
      id = R.id.button_validate_order1;
      TextView buttonValidateOrder1 = rootView.findViewById(id);
      if (buttonValidateOrder1 == null) {
        break missingId;
      }

      id = R.id.button_validate_order_prev0;
      TextView buttonValidateOrderPrev0 = rootView.findViewById(id);
      if (buttonValidateOrderPrev0 == null) {
        break missingId;
      }

      id = R.id.button_validate_order_prev1;
      TextView buttonValidateOrderPrev1 = rootView.findViewById(id);
      if (buttonValidateOrderPrev1 == null) {
        break missingId;
      }

      // Both LinearLayout containers are required; a layout without cont_button_one fails before
      // cont_case2_order1 is checked.
      id = R.id.cont_button_one;
      LinearLayout contButtonOne = rootView.findViewById(id);
      if (contButtonOne == null) {
        break missingId;
      }

      id = R.id.cont_case2_order1;
      LinearLayout contCase2Order1 = rootView.findViewById(id);
      if (contCase2Order1 == null) {
        break missingId;
      }

      id = R.id.edit_adress_order;
      TextView editAddressOrder = rootView.findViewById(id);
      if (editAddressOrder == null) {
        break missingId;
      }

      id = R.id.ic_button_add_address;
      ImageView icButtonAddAddress = rootView.findViewById(id);
      if (icButtonAddAddress == null) {
        break missingId;
      }

      // The custom Toolbar type is used in the lookup, so the view with this id must be that type
      // rather than a platform toolbar.
      id = R.id.order_work_toolbar;
      Toolbar orderWorkToolbar = rootView.findViewById(id);
      if (orderWorkToolbar == null) {
        break missingId;
      }

      id = R.id.private_progress;
      FrameLayout privateProgress = rootView.findViewById(id);
      if (privateProgress == null) {
        break missingId;
      }

      // Checked last, so validate_order_info is reported only when all other eleven children were
      // found.
      id = R.id.validate_order_info;
      TextView validateOrderInfo = rootView.findViewById(id);
      if (validateOrderInfo == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return views; the root is cast to FrameLayout, and a
      // different root type throws ClassCastException here.
      return new ValidateOrderComplectBinding((FrameLayout) rootView, buttonAddAddress,
          buttonValidateOrder0, buttonValidateOrder1, buttonValidateOrderPrev0,
          buttonValidateOrderPrev1, contButtonOne, contCase2Order1, editAddressOrder,
          icButtonAddAddress, orderWorkToolbar, privateProgress, validateOrderInfo);
    }
    // The message shows the full resource name, for example "Missing required view with ID:
    // <package>:id/private_progress" when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
