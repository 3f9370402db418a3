/*
 * Inflates the font dialog layout and checks that its seek bar and five text views are all present
 * before returning a binding. inflate casts the root to FrameLayout first, then looks up each
 * child in order. It throws with the resource name of the first view that is absent. The binding
 * exposes no child fields, so callers reach the dialog's views through getRoot.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class FontDialogBinding implements ViewBinding {
  /**
   * The inflated FrameLayout root, which is the only view this binding returns.
   */
  @NonNull
  private final FrameLayout rootView;

  private FontDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatSeekBar sbViewFontDialog,
      @NonNull AppCompatTextView tvViewFontDialogCancel,
      @NonNull AppCompatTextView tvViewFontDialogOk,
      @NonNull AppCompatTextView tvViewFontDialogSizeValue,
      @NonNull AppCompatTextView tvViewFontDialogTitle,
      @NonNull AppCompatTextView tvViewFontLabel) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FontDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters without attaching; a true attachToParent with
    // a null parent fails at addView.
    View rootView = inflater.inflate(R.layout.view_font_dialog, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // The cast comes before the child lookups, so a root of another class throws
      // ClassCastException before any missing child could be reported.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // Typed as AppCompatSeekBar; a view of another class under this ID fails the assignment with
      // ClassCastException instead of breaking out.
      id = R.id.sb_view_font_dialog;
      AppCompatSeekBar sbViewFontDialog = rootView.findViewById(id);
      if (sbViewFontDialog == null) {
        break missingId;
      }

      // Cancel and OK texts are checked before the size value and title, so when both groups are
      // absent the error names the cancel text.
      id = R.id.tv_view_font_dialog_cancel;
      AppCompatTextView tvViewFontDialogCancel = rootView.findViewById(id);
      if (tvViewFontDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_view_font_dialog_ok;
      AppCompatTextView tvViewFontDialogOk = rootView.findViewById(id);
      if (tvViewFontDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_view_font_dialog_size_value;
      AppCompatTextView tvViewFontDialogSizeValue = rootView.findViewById(id);
      if (tvViewFontDialogSizeValue == null) {
        break missingId;
      }

      id = R.id.tv_view_font_dialog_title;
      AppCompatTextView tvViewFontDialogTitle = rootView.findViewById(id);
      if (tvViewFontDialogTitle == null) {
        break missingId;
      }

      // Last required view; once it passes, all six children exist and construction follows.
      id = R.id.tv_view_font_label;
      AppCompatTextView tvViewFontLabel = rootView.findViewById(id);
      if (tvViewFontLabel == null) {
        break missingId;
      }

      return new FontDialogBinding((FrameLayout) rootView, frameLayout, sbViewFontDialog,
          tvViewFontDialogCancel, tvViewFontDialogOk, tvViewFontDialogSizeValue,
          tvViewFontDialogTitle, tvViewFontLabel);
    }
    // id still holds the ID from the lookup that failed, and it is resolved here to a name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
