/*
 * Inflates the f_t_o_detalies layout and checks that each of five required views exists in it,
 * failing with a named resource if one does not. The static inflate method is the only way to get
 * an instance, since the constructor is private. It looks the views up in a fixed order, stops at
 * the first that is absent, and otherwise wraps the inflated root. Callers reach the layout only
 * through getRoot, which returns that root.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class OrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar fragmentOrderDetailsToolbar, @NonNull LinearLayout orderInfoAddressList,
      @NonNull TextView orderInfoComment, @NonNull LinearLayout orderLayoutInfoComment,
      @NonNull View orderLayoutInfoCommentDivider) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent, so
    // root is always the view that the lookups below search.
    View root = inflater.inflate(R.layout.f_t_o_detalies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.fragment_order_details_toolbar;
      Toolbar fragmentOrderDetailsToolbar = root.findViewById(id);
      if (fragmentOrderDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.order_info_address_list;
      LinearLayout orderInfoAddressList = root.findViewById(id);
      if (orderInfoAddressList == null) {
        break missingId;
      }

      id = R.id.order_info_comment;
      TextView orderInfoComment = root.findViewById(id);
      if (orderInfoComment == null) {
        break missingId;
      }

      id = R.id.order_layout_info_comment;
      LinearLayout orderLayoutInfoComment = root.findViewById(id);
      if (orderLayoutInfoComment == null) {
        break missingId;
      }

      id = R.id.order_layout_info_comment_divider;
      View orderLayoutInfoCommentDivider = root.findViewById(id);
      if (orderLayoutInfoCommentDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new OrderDetailsBinding((LinearLayout) root, fragmentOrderDetailsToolbar,
          orderInfoAddressList, orderInfoComment, orderLayoutInfoComment,
          orderLayoutInfoCommentDivider);
    }
    // Reached only by a break. For example, if the comment text view is absent, id still holds
    // R.id.order_info_comment and the message ends with that id's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
