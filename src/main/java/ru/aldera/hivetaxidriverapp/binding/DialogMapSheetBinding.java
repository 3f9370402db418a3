/*
 * Inflates the dialog_map_sheet layout and confirms that it holds a map container and a label,
 * then returns a binding whose only exposed view is the LinearLayout root.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class DialogMapSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogMapSheetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mapContainer,
      @NonNull TextView tvDialogMapSheetLabel) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets inflation take layout params from the
    // parent, and attaching is decided separately below; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_map_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup sets id before it tests, so a break leaves id naming the first view that is
    // missing.
    missingId: {
      id = R.id.map_container;
      FrameLayout mapContainer = (FrameLayout) root.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tv_dialog_map_sheet_label;
      TextView tvDialogMapSheetLabel = (TextView) root.findViewById(id);
      if (tvDialogMapSheetLabel == null) {
        break missingId;
      }

      return new DialogMapSheetBinding((LinearLayout) root, mapContainer, tvDialogMapSheetLabel);
    }
    // getResourceName gives the full "package:type/name" form, which goes into the exception
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
