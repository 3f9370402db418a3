/*
 * Wraps the inflated new-template row, which has no child views to look up: bind only keeps its
 * root, and getRoot returns it.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds item_new_template, whose root must be a LinearLayout.
 */
public final class ItemNewTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemNewTemplateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewTemplateBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException for any root that is not a LinearLayout.
    return new ItemNewTemplateBinding((LinearLayout) rootView);
  }
}
