/*
 * Binds an already inflated list-item view, whose root must be a LinearLayoutCompat, to its radio
 * button and text view; unlike the inflating bindings, it creates no views and attaches nothing.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class ItemSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatRadioButton rbItemSingleChoice;

  @NonNull
  public final AppCompatTextView tvItemSingleChoice;

  private ItemSingleChoiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat rootLayout,
      @NonNull AppCompatRadioButton rbItemSingleChoice,
      @NonNull AppCompatTextView tvItemSingleChoice) {
    this.rootView = rootView;
    this.rbItemSingleChoice = rbItemSingleChoice;
    this.tvItemSingleChoice = tvItemSingleChoice;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  public LinearLayoutCompat getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleChoiceBinding bind(@NonNull View rootView) {
    // The root cast comes before any lookup, so a root of another type fails with
    // ClassCastException even when both children exist.
    LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
    int id;
    missingId: {
      id = R.id.rb_item_single_choice;
      AppCompatRadioButton rbItemSingleChoice = (AppCompatRadioButton) rootView.findViewById(id);
      if (rbItemSingleChoice == null) {
        break missingId;
      }

      id = R.id.tv_item_single_choice;
      AppCompatTextView tvItemSingleChoice = (AppCompatTextView) rootView.findViewById(id);
      if (tvItemSingleChoice == null) {
        break missingId;
      }

      // The one root object fills both the rootView and the rootLayout arguments.
      return new ItemSingleChoiceBinding(rootLayout, rootLayout, rbItemSingleChoice,
          tvItemSingleChoice);
    }
    // The failing id's full resource name is read from the bound view's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
