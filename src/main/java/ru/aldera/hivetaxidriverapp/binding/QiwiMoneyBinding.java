/*
 * Inflates the f_pay_qiwi_money layout, whose root is a ConstraintLayout, and checks four required
 * children before returning a holder that exposes only that root. Lookups run in order, and the
 * first absent id is reported in a NullPointerException; a present view of the wrong type fails at
 * its assignment with ClassCastException instead.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class QiwiMoneyBinding implements ViewBinding {
  /**
   * Sole field; getRoot returns it, and inflate supplies it by casting the inflated view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private QiwiMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull Button amountButtonOne,
      @NonNull EditText amountEditCost, @NonNull AppBarLayout appBarLayout2,
      @NonNull Toolbar qiwiToolbar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QiwiMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_pay_qiwi_money, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.amount_buttonOne;
      Button amountButtonOne = root.findViewById(id);
      if (amountButtonOne == null) {
        break missingId;
      }

      id = R.id.amount_edit_cost;
      EditText amountEditCost = root.findViewById(id);
      if (amountEditCost == null) {
        break missingId;
      }

      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = root.findViewById(id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.qiwi_toolbar;
      Toolbar qiwiToolbar = root.findViewById(id);
      if (qiwiToolbar == null) {
        break missingId;
      }

      return new QiwiMoneyBinding((ConstraintLayout) root, amountButtonOne, amountEditCost,
          appBarLayout2, qiwiToolbar);
    }
    // Example: a layout lacking amount_edit_cost breaks right after the Button check, so the
    // message names amount_edit_cost even if later views are also absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
