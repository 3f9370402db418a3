/*
 * Inflates the fragment_money layout and looks up its app bar, filter rows, balance and title
 * texts, transaction list and toolbar, then wraps the root. Required views are checked one by one
 * in a fixed order, and the first missing one ends binding with a NullPointerException naming it.
 * Three filter text views are optional and may be null. Only the ConstraintLayout root is stored
 * and returned by getRoot. Instances come only from inflate, because the constructor is private.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class FragmentMoneyBinding implements ViewBinding {
  /**
   * The inflated layout root, assigned once and never replaced, so getRoot returns the same view
   * for the life of the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Takes every looked-up view in the same order as inflate finds them; only rootView is kept.
   */
  private FragmentMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablFragmentMoney, @NonNull View fmFragmentMoneyTransfer,
      @NonNull ImageView ivFragmentMoneyAddBalance,
      @NonNull ImageView ivFragmentMoneyFilterAll,
      @NonNull ImageView ivFragmentMoneyFilterReplenishments,
      @NonNull ImageView ivFragmentMoneyFilterWithdrawal,
      @NonNull ImageView ivFragmentMoneyTransfer, @NonNull LinearLayout llFragmentMoneyFilterAll,
      @NonNull LinearLayout llFragmentMoneyFilterReplenishments,
      @NonNull LinearLayout llFragmentMoneyFilterWithdrawal,
      @NonNull RecyclerView rvFragmentMoneyListTransactions,
      @NonNull Toolbar toolbarFragmentMoney, @NonNull TextView tvFragmentMoneyBalance,
      @Nullable TextView tvFragmentMoneyFilterAll,
      @Nullable TextView tvFragmentMoneyFilterReplenishments,
      @Nullable TextView tvFragmentMoneyFilterWithdrawal,
      @NonNull TextView tvFragmentMoneyToolbarTitle,
      @NonNull View vFragmentMoneyAddBalance, @NonNull View vFragmentMoneyFilter) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself, so rootView can be
    // cast below; a non-null parent is still used for its layout params.
    View rootView = inflater.inflate(R.layout.fragment_money, parent, false);
    // Attaching comes before the lookups, so if a required view is missing the root has already
    // been added to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The first required view that is missing aborts binding with its resource name.
    int id;
    // Each required lookup first stores its ID in id; breaking out leaves that ID for the message
    // built after the block.
    missingId: {
      id = R.id.abl_fragment_money;
      // findViewById searches rootView and its descendants; the assignment casts the result, so a
      // view of a different class under this ID throws ClassCastException.
      AppBarLayout ablFragmentMoney = rootView.findViewById(id);
      if (ablFragmentMoney == null) {
        break missingId;
      }

      id = R.id.fm_fragment_money_transfer;
      View fmFragmentMoneyTransfer = rootView.findViewById(id);
      if (fmFragmentMoneyTransfer == null) {
        break missingId;
      }

      id = R.id.iv_fragment_money_add_balance;
      ImageView ivFragmentMoneyAddBalance = rootView.findViewById(id);
      if (ivFragmentMoneyAddBalance == null) {
        break missingId;
      }

      id = R.id.iv_fragment_money_filter_all;
      ImageView ivFragmentMoneyFilterAll = rootView.findViewById(id);
      if (ivFragmentMoneyFilterAll == null) {
        break missingId;
      }

      id = R.id.iv_fragment_money_filter_replenishments;
      ImageView ivFragmentMoneyFilterReplenishments = rootView.findViewById(id);
      if (ivFragmentMoneyFilterReplenishments == null) {
        break missingId;
      }

      id = R.id.iv_fragment_money_filter_withdrawal;
      ImageView ivFragmentMoneyFilterWithdrawal = rootView.findViewById(id);
      if (ivFragmentMoneyFilterWithdrawal == null) {
        break missingId;
      }

      id = R.id.iv_fragment_money_transfer;
      ImageView ivFragmentMoneyTransfer = rootView.findViewById(id);
      if (ivFragmentMoneyTransfer == null) {
        break missingId;
      }

      id = R.id.ll_fragment_money_filter_all;
      LinearLayout llFragmentMoneyFilterAll = rootView.findViewById(id);
      if (llFragmentMoneyFilterAll == null) {
        break missingId;
      }

      id = R.id.ll_fragment_money_filter_replenishments;
      LinearLayout llFragmentMoneyFilterReplenishments = rootView.findViewById(id);
      if (llFragmentMoneyFilterReplenishments == null) {
        break missingId;
      }

      id = R.id.ll_fragment_money_filter_withdrawal;
      LinearLayout llFragmentMoneyFilterWithdrawal = rootView.findViewById(id);
      if (llFragmentMoneyFilterWithdrawal == null) {
        break missingId;
      }

      id = R.id.rv_fragment_money_list_transactions;
      RecyclerView rvFragmentMoneyListTransactions = rootView.findViewById(id);
      if (rvFragmentMoneyListTransactions == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_money;
      Toolbar toolbarFragmentMoney = rootView.findViewById(id);
      if (toolbarFragmentMoney == null) {
        break missingId;
      }

      id = R.id.tv_fragment_money_balance;
      // The checks run in declaration order, which decides the reported ID: if both this view and
      // the toolbar title were missing, the message would name tv_fragment_money_balance.
      TextView tvFragmentMoneyBalance = rootView.findViewById(id);
      if (tvFragmentMoneyBalance == null) {
        break missingId;
      }

      // Optional views; they may be absent from the layout.
      TextView tvFragmentMoneyFilterAll = rootView.findViewById(R.id.tv_fragment_money_filter_all);
      // These optional lookups never assign id and never break, so id still holds
      // tv_fragment_money_balance until the next required check overwrites it.
      TextView tvFragmentMoneyFilterReplenishments =
          rootView.findViewById(R.id.tv_fragment_money_filter_replenishments);
      TextView tvFragmentMoneyFilterWithdrawal =
          rootView.findViewById(R.id.tv_fragment_money_filter_withdrawal);

      // Required checks resume here; the optional views above cannot fail binding whatever their
      // result.
      id = R.id.tv_fragment_money_toolbar_title;
      TextView tvFragmentMoneyToolbarTitle = rootView.findViewById(id);
      if (tvFragmentMoneyToolbarTitle == null) {
        break missingId;
      }

      id = R.id.v_fragment_money_add_balance;
      View vFragmentMoneyAddBalance = rootView.findViewById(id);
      if (vFragmentMoneyAddBalance == null) {
        break missingId;
      }

      id = R.id.v_fragment_money_filter;
      View vFragmentMoneyFilter = rootView.findViewById(id);
      if (vFragmentMoneyFilter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentMoneyBinding((ConstraintLayout) rootView, ablFragmentMoney,
          fmFragmentMoneyTransfer, ivFragmentMoneyAddBalance, ivFragmentMoneyFilterAll,
          ivFragmentMoneyFilterReplenishments, ivFragmentMoneyFilterWithdrawal,
          ivFragmentMoneyTransfer, llFragmentMoneyFilterAll, llFragmentMoneyFilterReplenishments,
          llFragmentMoneyFilterWithdrawal, rvFragmentMoneyListTransactions, toolbarFragmentMoney,
          tvFragmentMoneyBalance, tvFragmentMoneyFilterAll, tvFragmentMoneyFilterReplenishments,
          tvFragmentMoneyFilterWithdrawal, tvFragmentMoneyToolbarTitle, vFragmentMoneyAddBalance,
          vFragmentMoneyFilter);
    }
    // getResourceName returns the full name in package:type/entry form, so the message ends with
    // id/ followed by the missing view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
