/*
 * Inflates the view_settings layout, rooted in a LinearLayout, and checks that it contains a
 * custom Toolbar, a settings RecyclerView and an app bar. inflate looks them up in the order
 * toolbar, list, app bar and throws a NullPointerException naming the first id that is not found.
 * The private constructor then keeps only the root view, which getRoot hands back.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Takes the root plus the three checked children; only the root is assigned.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar fragmentSettingsToolbar,
      @NonNull RecyclerView rvViewSettings, @NonNull AppBarLayout setTariffAppBarLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the addView call below decides attachment from attachToParent.
    View rootView = inflater.inflate(R.layout.view_settings, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The toolbar is checked first: a layout missing all three children reports
      // fragment_settings_toolbar.
      id = R.id.fragment_settings_toolbar;
      Toolbar fragmentSettingsToolbar = rootView.findViewById(id);
      if (fragmentSettingsToolbar == null) {
        break missingId;
      }

      id = R.id.rv_view_settings;
      RecyclerView rvViewSettings = rootView.findViewById(id);
      if (rvViewSettings == null) {
        break missingId;
      }

      id = R.id.set_tariff_app_bar_layout;
      AppBarLayout setTariffAppBarLayout = rootView.findViewById(id);
      if (setTariffAppBarLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookups
      // have passed.
      return new SettingsBinding((LinearLayout) rootView, fragmentSettingsToolbar, rvViewSettings,
          setTariffAppBarLayout);
    }
    // Only reachable by a break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
