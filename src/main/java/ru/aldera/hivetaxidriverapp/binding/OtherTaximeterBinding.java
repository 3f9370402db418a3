/*
 * Inflates the f_tt_other layout, whose root must be a ScrollView, and checks four required views
 * before wrapping the root. inflate checks the views in a fixed order and throws a
 * NullPointerException naming the first missing id. On success only the root is kept, and callers
 * reach it through getRoot.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class OtherTaximeterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private OtherTaximeterBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contNameDisallowContractor,
      @NonNull Toolbar fragmentTaximiterOtherToolbar, @NonNull LinearLayout tOAddAdress,
      @NonNull LinearLayout tOShowOrderInfo) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherTaximeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_tt_other, parent, false);
    // With attachToParent true, parent must be non-null. The root is added to it before any
    // lookup, so it remains in the parent even if a later check throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cont_name_disallow_contractor;
      LinearLayout contNameDisallowContractor = root.findViewById(id);
      if (contNameDisallowContractor == null) {
        break missingId;
      }

      id = R.id.fragment_taximiter_other_toolbar;
      Toolbar fragmentTaximiterOtherToolbar = root.findViewById(id);
      if (fragmentTaximiterOtherToolbar == null) {
        break missingId;
      }

      id = R.id.t_o_add_adress;
      LinearLayout tOAddAdress = root.findViewById(id);
      if (tOAddAdress == null) {
        break missingId;
      }

      id = R.id.t_o_show_order_info;
      LinearLayout tOShowOrderInfo = root.findViewById(id);
      if (tOShowOrderInfo == null) {
        break missingId;
      }

      return new OtherTaximeterBinding((ScrollView) root, contNameDisallowContractor,
          fragmentTaximiterOtherToolbar, tOAddAdress, tOShowOrderInfo);
    }
    // For example, when the toolbar is missing after cont_name_disallow_contractor was found, id
    // equals R.id.fragment_taximiter_other_toolbar and that resource's name is appended to the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
