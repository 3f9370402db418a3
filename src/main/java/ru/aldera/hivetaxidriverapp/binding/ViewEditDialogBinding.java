/*
 * Inflates an edit-dialog layout and binds its title, input field, error text and two buttons by
 * id. The static inflate method is the only way to create an instance, and it throws on the first
 * missing required view.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class ViewEditDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The rootView and container parameters receive the same object from inflate, so getRoot and the
   * container field always return one view.
   */
  private ViewEditDialogBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView cancelButton,
      @NonNull FrameLayout container, @NonNull AppCompatEditText editText,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatTextView okButton,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.editText = editText;
    this.errorText = errorText;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, or the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each required lookup sets id before searching, so after a break, id identifies the first
    // view that was not found.
    missingId: {
      id = R.id.et_view_edit_dialog_field;
      AppCompatEditText editText = root.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than looked up, so it needs no id check; it
      // throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout container = (FrameLayout) root;

      id = R.id.tv_view_edit_dialog_cancel;
      AppCompatTextView cancelButton = root.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_view_edit_dialog_error;
      AppCompatTextView errorText = root.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tv_view_edit_dialog_ok;
      AppCompatTextView okButton = root.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_view_edit_dialog_title;
      AppCompatTextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewEditDialogBinding(container, cancelButton, container, editText,
          errorText, okButton, titleText);
    }
    // getResourceName turns the failing id into its readable package:type/name form, so the thrown
    // message names the missing view instead of a number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
