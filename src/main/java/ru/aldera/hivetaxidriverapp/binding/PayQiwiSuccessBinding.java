/*
 * Inflates the f_pay_qiwi_success layout and verifies that its finish button, phone and sum texts,
 * and custom Toolbar are present before wrapping the LinearLayout root. Only the root is exposed
 * afterwards. A missing child raises NullPointerException naming its resource.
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

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PayQiwiSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Runs only after all four lookups succeed, and stores the root alone.
   */
  private PayQiwiSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button fFpfinishMoneyButtonFinish, @NonNull TextView fFpfinishMoneyTextPhone,
      @NonNull TextView fFpfinishMoneyTextSumma, @NonNull Toolbar qiwiToolbar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayQiwiSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_pay_qiwi_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out of the block with its id.
    int id;
    // Checks run in this order, so if both the finish button and the toolbar are absent, the
    // message names f_fpfinish_money_button_finish. qiwi_toolbar is the same id the phone screen
    // uses, but it is resolved only within this layout's own tree.
    missingId: {
      id = R.id.f_fpfinish_money_button_finish;
      Button fFpfinishMoneyButtonFinish = root.findViewById(id);
      if (fFpfinishMoneyButtonFinish == null) {
        break missingId;
      }

      id = R.id.f_fpfinish_money_text_phone;
      TextView fFpfinishMoneyTextPhone = root.findViewById(id);
      if (fFpfinishMoneyTextPhone == null) {
        break missingId;
      }

      id = R.id.f_fpfinish_money_text_summa;
      TextView fFpfinishMoneyTextSumma = root.findViewById(id);
      if (fFpfinishMoneyTextSumma == null) {
        break missingId;
      }

      id = R.id.qiwi_toolbar;
      Toolbar qiwiToolbar = root.findViewById(id);
      if (qiwiToolbar == null) {
        break missingId;
      }

      return new PayQiwiSuccessBinding((LinearLayout) root, fFpfinishMoneyButtonFinish,
          fFpfinishMoneyTextPhone, fFpfinishMoneyTextSumma, qiwiToolbar);
    }
    // id still holds the value set just before the failed check, so getResourceName gives that
    // view's package-qualified name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
