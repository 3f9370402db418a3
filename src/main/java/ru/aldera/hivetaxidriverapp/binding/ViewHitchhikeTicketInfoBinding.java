/*
 * Inflates the hitchhike ticket info layout and gathers its seven text views and its confirm
 * button into final fields, so callers use them without looking them up. inflate finds each view
 * in a fixed order. At the first view absent from the layout it throws with that view's resource
 * name, rather than returning a binding with a null field. The root cast comes after every lookup,
 * so a missing view is reported before a wrong root type.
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
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds view_hitchhike_ticket_info, whose root must be a LinearLayout.
 */
public final class ViewHitchhikeTicketInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final Button buttonConfirm;

  /**
   * Only inflate calls this, after each view was found, so every field is non-null.
   */
  private ViewHitchhikeTicketInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvCost, @NonNull TextView tvOrigin, @NonNull TextView tvDestination,
      @NonNull TextView tvDate, @NonNull TextView tvComment, @NonNull TextView textViewPhone,
      @NonNull Button buttonConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvCost = tvCost;
    this.tvOrigin = tvOrigin;
    this.tvDestination = tvDestination;
    this.tvDate = tvDate;
    this.tvComment = tvComment;
    this.textViewPhone = textViewPhone;
    this.buttonConfirm = buttonConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHitchhikeTicketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent before the lookups, so with attachToParent true it stays
    // attached even when a missing view makes inflate throw.
    View rootView = inflater.inflate(R.layout.view_hitchhike_ticket_info, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view not found. For
      // example, a layout without the phone text view breaks out with id holding
      // tv_hitchhike_ticket_info_phone.
      id = R.id.tv_hitchhike_ticket_info_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_ticket_info_cost;
      TextView tvCost = rootView.findViewById(id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_ticket_info_origin;
      TextView tvOrigin = rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_ticket_info_destination;
      TextView tvDestination = rootView.findViewById(id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_ticket_info_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_ticket_info_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_ticket_info_phone;
      TextView textViewPhone = rootView.findViewById(id);
      if (textViewPhone == null) {
        break missingId;
      }

      id = R.id.btn_hitchhike_ticket_info_confirm;
      Button buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ViewHitchhikeTicketInfoBinding((LinearLayout) rootView, tvTitle, tvCost, tvOrigin,
          tvDestination, tvDate, tvComment, textViewPhone, buttonConfirm);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
