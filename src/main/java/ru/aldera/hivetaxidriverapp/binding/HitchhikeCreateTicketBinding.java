/*
 * Inflates view_hitchhike_create_ticket and holds typed references to seven rows. Origin and
 * destination each have a title, a value and a click area. Date, time, car, cost and comment each
 * have an icon, a value and a click area. After the rows come the price and identifier texts, then
 * a submit label with its progress bar. inflate looks up all twenty-five views in a fixed order.
 * It either passes them to the private constructor or throws, naming the first id it could not
 * find.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds view_hitchhike_create_ticket, whose root must be a LinearLayout.
 */
public final class HitchhikeCreateTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Origin and destination rows have a title TextView where the five later rows have an ImageView
   * icon.
   */
  @NonNull
  public final TextView tvOriginTitle;

  @NonNull
  public final TextView tvOrigin;

  /**
   * Typed only as View, so its lookup cannot fail by cast. Any view class at this id is accepted,
   * and only absence sends inflate to the error path.
   */
  @NonNull
  public final View viewOriginClickArea;

  @NonNull
  public final TextView tvDestinationTitle;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final View viewDestinationClickArea;

  @NonNull
  public final ImageView ivDateIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final View viewDateClickArea;

  @NonNull
  public final ImageView ivTimeIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewTimeClickArea;

  @NonNull
  public final ImageView ivCarIcon;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final View viewCarClickArea;

  @NonNull
  public final ImageView ivCostIcon;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final View viewCostClickArea;

  @NonNull
  public final ImageView ivCommentIcon;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final View viewCommentClickArea;

  /**
   * tvPrice and tvIdentifier stand alone after the seven rows, with no icon or click area of their
   * own.
   */
  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvIdentifier;

  @NonNull
  public final TextView tvSubmit;

  /**
   * The submit label and its progress bar are separate fields. Nothing here links their
   * visibility, so code that shows one must handle the other itself.
   */
  @NonNull
  public final ProgressBar pbSubmit;

  /**
   * Takes the root and the twenty-five views in exactly the order inflate passes them. Neighbours
   * such as tvDate and tvTime share a type, so swapping two arguments would compile and bind the
   * wrong view. Only inflate can call it.
   */
  private HitchhikeCreateTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOriginTitle, @NonNull TextView tvOrigin,
      @NonNull View viewOriginClickArea, @NonNull TextView tvDestinationTitle,
      @NonNull TextView tvDestination, @NonNull View viewDestinationClickArea,
      @NonNull ImageView ivDateIcon, @NonNull TextView tvDate, @NonNull View viewDateClickArea,
      @NonNull ImageView ivTimeIcon, @NonNull TextView tvTime, @NonNull View viewTimeClickArea,
      @NonNull ImageView ivCarIcon, @NonNull TextView tvCar, @NonNull View viewCarClickArea,
      @NonNull ImageView ivCostIcon, @NonNull TextView tvCost, @NonNull View viewCostClickArea,
      @NonNull ImageView ivCommentIcon, @NonNull TextView tvComment,
      @NonNull View viewCommentClickArea, @NonNull TextView tvPrice, @NonNull TextView tvIdentifier,
      @NonNull TextView tvSubmit, @NonNull ProgressBar pbSubmit) {
    // Every field is final and assigned once here, so a binding's references never change after
    // construction.
    this.rootView = rootView;
    this.tvOriginTitle = tvOriginTitle;
    this.tvOrigin = tvOrigin;
    this.viewOriginClickArea = viewOriginClickArea;
    this.tvDestinationTitle = tvDestinationTitle;
    this.tvDestination = tvDestination;
    this.viewDestinationClickArea = viewDestinationClickArea;
    this.ivDateIcon = ivDateIcon;
    this.tvDate = tvDate;
    this.viewDateClickArea = viewDateClickArea;
    this.ivTimeIcon = ivTimeIcon;
    this.tvTime = tvTime;
    this.viewTimeClickArea = viewTimeClickArea;
    this.ivCarIcon = ivCarIcon;
    this.tvCar = tvCar;
    this.viewCarClickArea = viewCarClickArea;
    this.ivCostIcon = ivCostIcon;
    this.tvCost = tvCost;
    this.viewCostClickArea = viewCostClickArea;
    this.ivCommentIcon = ivCommentIcon;
    this.tvComment = tvComment;
    this.viewCommentClickArea = viewCommentClickArea;
    this.tvPrice = tvPrice;
    this.tvIdentifier = tvIdentifier;
    this.tvSubmit = tvSubmit;
    this.pbSubmit = pbSubmit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HitchhikeCreateTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. The root is added to it
    // on the next step only when attachToParent is true, and that needs a non-null parent.
    View rootView = inflater.inflate(R.layout.view_hitchhike_create_ticket, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.tv_hitchhike_create_ticket_origin_title;
      // Assigning to a TextView local casts the found view, so a view of another class at this id
      // throws ClassCastException rather than reaching the missing-id message.
      TextView tvOriginTitle = rootView.findViewById(id);
      if (tvOriginTitle == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_origin;
      TextView tvOrigin = rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.v_hitchhike_create_ticket_origin_click_area;
      View viewOriginClickArea = rootView.findViewById(id);
      if (viewOriginClickArea == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_destination_title;
      TextView tvDestinationTitle = rootView.findViewById(id);
      if (tvDestinationTitle == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_destination;
      TextView tvDestination = rootView.findViewById(id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.v_hitchhike_create_ticket_destination_click_area;
      View viewDestinationClickArea = rootView.findViewById(id);
      if (viewDestinationClickArea == null) {
        break missingId;
      }

      id = R.id.iv_hitchhike_create_ticket_date;
      // From the date row on, each row is looked up as icon, value, click area, the same order the
      // fields and constructor parameters use.
      ImageView ivDateIcon = rootView.findViewById(id);
      if (ivDateIcon == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.v_hitchhike_create_ticket_date_click_area;
      View viewDateClickArea = rootView.findViewById(id);
      if (viewDateClickArea == null) {
        break missingId;
      }

      id = R.id.iv_hitchhike_create_ticket_time;
      ImageView ivTimeIcon = rootView.findViewById(id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_hitchhike_create_ticket_time_click_area;
      View viewTimeClickArea = rootView.findViewById(id);
      if (viewTimeClickArea == null) {
        break missingId;
      }

      id = R.id.iv_hitchhike_create_ticket_car;
      ImageView ivCarIcon = rootView.findViewById(id);
      if (ivCarIcon == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_car;
      TextView tvCar = rootView.findViewById(id);
      if (tvCar == null) {
        break missingId;
      }

      id = R.id.v_hitchhike_create_ticket_car_click_area;
      View viewCarClickArea = rootView.findViewById(id);
      if (viewCarClickArea == null) {
        break missingId;
      }

      id = R.id.iv_hitchhike_create_ticket_cost;
      ImageView ivCostIcon = rootView.findViewById(id);
      if (ivCostIcon == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_cost;
      TextView tvCost = rootView.findViewById(id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.v_hitchhike_create_ticket_cost_click_area;
      View viewCostClickArea = rootView.findViewById(id);
      if (viewCostClickArea == null) {
        break missingId;
      }

      // The comment row is the last of the seven. The price, identifier and submit views that
      // follow have no click areas.
      id = R.id.iv_hitchhike_create_ticket_comment;
      ImageView ivCommentIcon = rootView.findViewById(id);
      if (ivCommentIcon == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.v_hitchhike_create_ticket_comment_click_area;
      View viewCommentClickArea = rootView.findViewById(id);
      if (viewCommentClickArea == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_identifier;
      TextView tvIdentifier = rootView.findViewById(id);
      if (tvIdentifier == null) {
        break missingId;
      }

      id = R.id.tv_hitchhike_create_ticket_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The progress bar is the last required view. If only it is absent, all twenty-four earlier
      // lookups succeed and the error still names pb_hitchhike_create_ticket_submit.
      id = R.id.pb_hitchhike_create_ticket_submit;
      ProgressBar pbSubmit = rootView.findViewById(id);
      if (pbSubmit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new HitchhikeCreateTicketBinding((LinearLayout) rootView, tvOriginTitle, tvOrigin,
          viewOriginClickArea, tvDestinationTitle, tvDestination, viewDestinationClickArea,
          ivDateIcon, tvDate, viewDateClickArea, ivTimeIcon, tvTime, viewTimeClickArea, ivCarIcon,
          tvCar, viewCarClickArea, ivCostIcon, tvCost, viewCostClickArea, ivCommentIcon, tvComment,
          viewCommentClickArea, tvPrice, tvIdentifier, tvSubmit, pbSubmit);
    }
    // Reached only by a break, with id holding the failed lookup. getResourceName returns
    // package:type/entry: if the cost text is the first view absent, the message ends in
    // com.hivetaxi.driver.severskcomfort:id/tv_hitchhike_create_ticket_cost. A root attached above
    // remains in the parent after this throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
