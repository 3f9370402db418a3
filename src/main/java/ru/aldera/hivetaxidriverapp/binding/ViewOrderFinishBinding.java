/*
 * Inflates the view_order_finish layout, a LinearLayoutCompat holding the finish button, edit and
 * pay-type icons, receipt and street containers, a bonuses row and cost texts. inflate checks
 * twelve children as required and four minimum-cost texts as optional, then builds the binding,
 * which exposes only the root. The first missing required child stops inflation with a
 * NullPointerException carrying its resource name.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class ViewOrderFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ViewOrderFinishBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnViewOrderFinish, @NonNull AppCompatImageView ivViewOrderFinishBonusesEdit,
      @NonNull AppCompatImageView ivViewOrderFinishEditTotalCost,
      @NonNull AppCompatImageView ivViewOrderFinishPayType,
      @NonNull LinearLayoutCompat llViewOrderFinishReceipt,
      @NonNull LinearLayoutCompat llViewOrderFinishStreets,
      @NonNull RelativeLayout rlViewOrderFinishBonuses,
      @NonNull AppCompatTextView tvViewOrderFinishBonusesLabel,
      @NonNull AppCompatTextView tvViewOrderFinishBonusesValue,
      @Nullable AppCompatTextView tvViewOrderFinishMinCostLabel,
      @Nullable AppCompatTextView tvViewOrderFinishMinCostLabel1,
      @Nullable AppCompatTextView tvViewOrderFinishMinCostValue,
      @Nullable AppCompatTextView tvViewOrderFinishMinCostValue2,
      @NonNull AppCompatTextView tvViewOrderFinishTotalCost,
      @NonNull AppCompatTextView tvViewOrderFinishTotalCostLabel,
      @NonNull AppCompatTextView tvViewOrderFinishTotalCostValue) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, the parent may be null and only lends layout params to the
   * inflater. With true, it must be non-null for addView.
   */
  @NonNull
  public static ViewOrderFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out of the block with its id.
    int id;
    // Labeled block: each required null check breaks out with id naming the failing view. The
    // block is left normally only through the return at its end.
    missingId: {
      id = R.id.btn_view_order_finish;
      AppCompatButton btnViewOrderFinish = root.findViewById(id);
      if (btnViewOrderFinish == null) {
        break missingId;
      }

      id = R.id.iv_view_order_finish_bonuses_edit;
      AppCompatImageView ivViewOrderFinishBonusesEdit = root.findViewById(id);
      if (ivViewOrderFinishBonusesEdit == null) {
        break missingId;
      }

      id = R.id.iv_view_order_finish_edit_total_cost;
      AppCompatImageView ivViewOrderFinishEditTotalCost = root.findViewById(id);
      if (ivViewOrderFinishEditTotalCost == null) {
        break missingId;
      }

      id = R.id.iv_view_order_finish_pay_type;
      AppCompatImageView ivViewOrderFinishPayType = root.findViewById(id);
      if (ivViewOrderFinishPayType == null) {
        break missingId;
      }

      id = R.id.ll_view_order_finish_receipt;
      LinearLayoutCompat llViewOrderFinishReceipt = root.findViewById(id);
      if (llViewOrderFinishReceipt == null) {
        break missingId;
      }

      id = R.id.ll_view_order_finish_streets;
      LinearLayoutCompat llViewOrderFinishStreets = root.findViewById(id);
      if (llViewOrderFinishStreets == null) {
        break missingId;
      }

      // Looked up as a plain RelativeLayout, not an AppCompat class. A view of another type under
      // this id fails the cast at the assignment.
      id = R.id.rl_view_order_finish_bonuses;
      RelativeLayout rlViewOrderFinishBonuses = root.findViewById(id);
      if (rlViewOrderFinishBonuses == null) {
        break missingId;
      }

      id = R.id.tv_view_order_finish_bonuses_label;
      AppCompatTextView tvViewOrderFinishBonusesLabel = root.findViewById(id);
      if (tvViewOrderFinishBonusesLabel == null) {
        break missingId;
      }

      id = R.id.tv_view_order_finish_bonuses_value;
      AppCompatTextView tvViewOrderFinishBonusesValue = root.findViewById(id);
      if (tvViewOrderFinishBonusesValue == null) {
        break missingId;
      }

      // The min-cost texts are optional: id is updated but not checked. Any failure reported
      // afterwards comes from a later lookup that overwrites id first, so the message never names
      // one of these four. For example, if min_cost_label and total_cost are both missing, the
      // message names tv_view_order_finish_total_cost.
      id = R.id.tv_view_order_finish_min_cost_label;
      AppCompatTextView tvViewOrderFinishMinCostLabel = root.findViewById(id);

      id = R.id.tv_view_order_finish_min_cost_label1;
      AppCompatTextView tvViewOrderFinishMinCostLabel1 = root.findViewById(id);

      id = R.id.tv_view_order_finish_min_cost_value;
      AppCompatTextView tvViewOrderFinishMinCostValue = root.findViewById(id);

      id = R.id.tv_view_order_finish_min_cost_value2;
      AppCompatTextView tvViewOrderFinishMinCostValue2 = root.findViewById(id);

      // Required checks resume here, and all three total-cost texts must exist.
      id = R.id.tv_view_order_finish_total_cost;
      AppCompatTextView tvViewOrderFinishTotalCost = root.findViewById(id);
      if (tvViewOrderFinishTotalCost == null) {
        break missingId;
      }

      id = R.id.tv_view_order_finish_total_cost_label;
      AppCompatTextView tvViewOrderFinishTotalCostLabel = root.findViewById(id);
      if (tvViewOrderFinishTotalCostLabel == null) {
        break missingId;
      }

      id = R.id.tv_view_order_finish_total_cost_value;
      AppCompatTextView tvViewOrderFinishTotalCostValue = root.findViewById(id);
      if (tvViewOrderFinishTotalCostValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat. A different root class would
      // throw ClassCastException here rather than the missing-view error.
      return new ViewOrderFinishBinding((LinearLayoutCompat) root, btnViewOrderFinish,
          ivViewOrderFinishBonusesEdit, ivViewOrderFinishEditTotalCost, ivViewOrderFinishPayType,
          llViewOrderFinishReceipt, llViewOrderFinishStreets, rlViewOrderFinishBonuses,
          tvViewOrderFinishBonusesLabel, tvViewOrderFinishBonusesValue, tvViewOrderFinishMinCostLabel,
          tvViewOrderFinishMinCostLabel1, tvViewOrderFinishMinCostValue, tvViewOrderFinishMinCostValue2,
          tvViewOrderFinishTotalCost, tvViewOrderFinishTotalCostLabel, tvViewOrderFinishTotalCostValue);
    }
    // getResourceName yields the package-qualified name. A missing total-cost value, for instance,
    // gives a message ending in id/tv_view_order_finish_total_cost_value.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
