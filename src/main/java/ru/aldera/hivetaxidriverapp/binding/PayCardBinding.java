/*
 * Inflates the f_pay_card layout and returns a holder whose only exposed view is its LinearLayout
 * root. The static inflate looks up eight children by id in a fixed order and throws
 * NullPointerException naming the first absent id, so a returned binding means all eight exist.
 * The constructor keeps none of them in fields.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PayCardBinding implements ViewBinding {
  /**
   * Only state of the holder, returned by getRoot; any child view has to be reached from this
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  private PayCardBinding(@NonNull LinearLayout rootView, @NonNull TextView ofertaLink,
      @NonNull TextView pcAddcard, @NonNull LinearLayout pcCardlist,
      @NonNull TextView pcComissionValue, @NonNull TextView pcContinue,
      @NonNull LinearLayout pcMoneyPlacement, @NonNull EditText pcMoneySumm,
      @NonNull Toolbar pcToolbar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; it must be non-null when attachToParent is true, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.f_pay_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.oferta_link;
      TextView ofertaLink = root.findViewById(id);
      if (ofertaLink == null) {
        break missingId;
      }

      id = R.id.pc_addcard;
      TextView pcAddcard = root.findViewById(id);
      if (pcAddcard == null) {
        break missingId;
      }

      id = R.id.pc_cardlist;
      LinearLayout pcCardlist = root.findViewById(id);
      if (pcCardlist == null) {
        break missingId;
      }

      id = R.id.pc_comission_value;
      TextView pcComissionValue = root.findViewById(id);
      if (pcComissionValue == null) {
        break missingId;
      }

      id = R.id.pc_continue;
      TextView pcContinue = root.findViewById(id);
      if (pcContinue == null) {
        break missingId;
      }

      id = R.id.pc_money_placement;
      LinearLayout pcMoneyPlacement = root.findViewById(id);
      if (pcMoneyPlacement == null) {
        break missingId;
      }

      // pc_money_summ must be an EditText or subclass; a different widget type at that id fails
      // with ClassCastException at this assignment rather than with the missing-view message.
      id = R.id.pc_money_summ;
      EditText pcMoneySumm = root.findViewById(id);
      if (pcMoneySumm == null) {
        break missingId;
      }

      id = R.id.pc_toolbar;
      Toolbar pcToolbar = root.findViewById(id);
      if (pcToolbar == null) {
        break missingId;
      }

      return new PayCardBinding((LinearLayout) root, ofertaLink, pcAddcard, pcCardlist,
          pcComissionValue, pcContinue, pcMoneyPlacement, pcMoneySumm, pcToolbar);
    }
    // Example: if only pc_toolbar is missing, all seven earlier checks pass, id keeps
    // R.id.pc_toolbar and the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
