/*
 * Inflates the f_pay_qiwi_phone layout, a LinearLayout root holding an instruction text, the app's
 * own Toolbar, a button and a phone Spinner. inflate requires all four children and throws, naming
 * the first id that is missing. The resulting binding itself exposes only the root through
 * getRoot.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PayQiwiPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Called only after the four children have been found. It receives them but stores the root
   * alone, so their presence is checked at inflate time.
   */
  private PayQiwiPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView payQiwiHowtutorial,
      @NonNull Toolbar qiwiToolbar, @NonNull Button selectPhoneButton,
      @NonNull Spinner selectPhoneSpinner) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayQiwiPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Adding the root to it happens just
    // below, and only when attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.f_pay_qiwi_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.pay_qiwi_howtutorial;
      TextView payQiwiHowtutorial = root.findViewById(id);
      if (payQiwiHowtutorial == null) {
        break missingId;
      }

      // qiwi_toolbar must resolve to the app's own Toolbar class from the common views package. A
      // view of another class under that id fails the cast at this assignment.
      id = R.id.qiwi_toolbar;
      Toolbar qiwiToolbar = root.findViewById(id);
      if (qiwiToolbar == null) {
        break missingId;
      }

      id = R.id.select_phone_button;
      Button selectPhoneButton = root.findViewById(id);
      if (selectPhoneButton == null) {
        break missingId;
      }

      id = R.id.select_phone_spinner;
      Spinner selectPhoneSpinner = root.findViewById(id);
      if (selectPhoneSpinner == null) {
        break missingId;
      }

      return new PayQiwiPhoneBinding((LinearLayout) root, payQiwiHowtutorial, qiwiToolbar,
          selectPhoneButton, selectPhoneSpinner);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
