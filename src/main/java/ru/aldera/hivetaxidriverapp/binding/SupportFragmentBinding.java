/*
 * Inflates the support screen layout and exposes its list and the app's own Toolbar view as
 * fields. inflate requires both children and reports the first missing one by resource name. It
 * then casts the root to LinearLayout to build the binding.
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

import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class SupportFragmentBinding implements ViewBinding {
  /**
   * The inflated root, cast to LinearLayout in inflate after both lookups succeed, and returned by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fSupportRecyclerView;

  @NonNull
  public final Toolbar fragmentSupportToolbar;

  private SupportFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fSupportRecyclerView, @NonNull Toolbar fragmentSupportToolbar) {
    this.rootView = rootView;
    this.fSupportRecyclerView = fSupportRecyclerView;
    this.fragmentSupportToolbar = fragmentSupportToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; a true attachToParent with a null parent fails
    // at addView.
    View rootView = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // The list is checked first; if it is absent the toolbar is never searched and the error
      // names the list.
      id = R.id.f_support_recycler_view;
      RecyclerView fSupportRecyclerView = rootView.findViewById(id);
      if (fSupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_support_toolbar;
      // This is the Toolbar class from common.views, not the platform or AndroidX one, so a view
      // of another class under this ID fails the assignment with ClassCastException.
      Toolbar fragmentSupportToolbar = rootView.findViewById(id);
      if (fragmentSupportToolbar == null) {
        break missingId;
      }

      return new SupportFragmentBinding((LinearLayout) rootView, fSupportRecyclerView,
          fragmentSupportToolbar);
    }
    // Turns the first missing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
