/*
 * Inflates the view_calls layout and exposes its contacts container, throwing NullPointerException
 * with the resource name when that single required view is absent.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class CallsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactsContainer;

  private CallsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactsContainer) {
    this.rootView = rootView;
    this.contactsContainer = contactsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here; when attachToParent is true the view is added just
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    LinearLayout contactsContainer = root.findViewById(R.id.ll_view_calls_contacts_container);
    if (contactsContainer == null) {
      String missingId = root.getResources().getResourceName(R.id.ll_view_calls_contacts_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Root is cast to LinearLayout, so the layout's top view must be one.
    return new CallsBinding((LinearLayout) root, contactsContainer);
  }
}
