/*
 * Inflates the view_payments layout, checks that its toolbar and payments list exist, and wraps
 * the LinearLayout root. inflate fails with a NullPointerException naming the first absent id.
 * Callers reach the layout only through getRoot.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ViewPaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPaymentsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar fphomeToolbar, @NonNull ListView paymentsListView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.fphome_toolbar;
      Toolbar fphomeToolbar = root.findViewById(id);
      if (fphomeToolbar == null) {
        break missingId;
      }

      id = R.id.payments_list_view;
      ListView paymentsListView = root.findViewById(id);
      if (paymentsListView == null) {
        break missingId;
      }

      // Reached only when both lookups returned views. The cast requires the root of view_payments
      // to be a LinearLayout.
      return new ViewPaymentsBinding((LinearLayout) root, fphomeToolbar, paymentsListView);
    }
    // If fphome_toolbar is absent, the check for payments_list_view never runs, so id and the
    // message both refer to the toolbar.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
