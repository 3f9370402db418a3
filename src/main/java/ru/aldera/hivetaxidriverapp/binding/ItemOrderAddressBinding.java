/*
 * Binds an order address row: an icon, the address name, an address comment block, an order
 * comment block and an options block. inflate creates the view from item_order_address, attaches
 * it to the parent only on request, then hands it to bind, so both entry points check views the
 * same way. bind looks up eight views in order. The constructor stores four of the layouts a
 * second time under other names, so these always alias the first set.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds item_order_address, whose root must be a LinearLayout.
 * Some views are reached under two names, one per caller.
 */
public final class ItemOrderAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvItemOrderAddressName;

  @NonNull
  public final LinearLayout commentAddressLayout;

  @NonNull
  public final TextView tvItemOrderAddressComment;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView tvItemOrderComment;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * Same object as commentAddressLayout; none of the four aliases is looked up by id.
   */
  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final LinearLayout orderCommentContainer;

  /**
   * Same object as optionsContainer, and tagsLayout below is the same as optionsLayout, so content
   * added through either name lands in one layout.
   */
  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final LinearLayout tagsLayout;

  private ItemOrderAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tvItemOrderAddressName, @NonNull LinearLayout commentAddressLayout,
      @NonNull TextView tvItemOrderAddressComment, @NonNull LinearLayout commentLayout,
      @NonNull TextView tvItemOrderComment, @NonNull LinearLayout optionsContainer,
      @NonNull LinearLayout optionsLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvItemOrderAddressName = tvItemOrderAddressName;
    this.commentAddressLayout = commentAddressLayout;
    this.tvItemOrderAddressComment = tvItemOrderAddressComment;
    this.commentLayout = commentLayout;
    this.tvItemOrderComment = tvItemOrderComment;
    this.optionsContainer = optionsContainer;
    this.optionsLayout = optionsLayout;
    // Each alias is paired positionally: commentContainer with the address comment layout,
    // orderCommentContainer with the order comment layout; pairing them the other way would swap
    // which block callers reach.
    this.commentContainer = commentAddressLayout;
    this.orderCommentContainer = commentLayout;
    this.tagsContainer = optionsContainer;
    this.tagsLayout = optionsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view, so the returned root is the item itself and bind can cast it to LinearLayout; passing
    // true would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.item_order_address, parent, false);
    // When attachToParent is true, parent must be non-null, since it is used directly; when false,
    // parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout missing a view has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemOrderAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.iv_item_order_address;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_item_order_address_name;
      TextView tvItemOrderAddressName = rootView.findViewById(id);
      if (tvItemOrderAddressName == null) {
        break missingId;
      }

      id = R.id.ll_item_order_address_comment;
      LinearLayout commentAddressLayout = rootView.findViewById(id);
      if (commentAddressLayout == null) {
        break missingId;
      }

      id = R.id.tv_item_order_address_comment;
      TextView tvItemOrderAddressComment = rootView.findViewById(id);
      if (tvItemOrderAddressComment == null) {
        break missingId;
      }

      id = R.id.ll_item_order_comment;
      LinearLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.tv_item_order_comment;
      TextView tvItemOrderComment = rootView.findViewById(id);
      if (tvItemOrderComment == null) {
        break missingId;
      }

      id = R.id.ll_item_order_address_options_container;
      LinearLayout optionsContainer = rootView.findViewById(id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.ll_item_order_address_options;
      LinearLayout optionsLayout = rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemOrderAddressBinding((LinearLayout) rootView, icon, tvItemOrderAddressName,
          commentAddressLayout, tvItemOrderAddressComment, commentLayout, tvItemOrderComment,
          optionsContainer, optionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
