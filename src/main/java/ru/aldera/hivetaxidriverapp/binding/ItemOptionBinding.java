/*
 * Binds a list row holding a label and an on/off switch from the third-party SwitchButton library.
 * bind checks the label first and the switch second, throwing with the resource name of the first
 * one missing. Otherwise it returns an object whose fields reference the found views directly.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds item_option, whose root must be a LinearLayout.
 */
public final class ItemOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameView;

  /**
   * Typed as the library's SwitchButton, so the layout must use that class under sb_item_option; a
   * platform switch with this id would fail the cast in bind.
   */
  @NonNull
  public final SwitchButton switchButton;

  private ItemOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView nameView,
      @NonNull SwitchButton switchButton) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.tv_item_option_name;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.sb_item_option;
      SwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemOptionBinding((LinearLayout) rootView, nameView, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
