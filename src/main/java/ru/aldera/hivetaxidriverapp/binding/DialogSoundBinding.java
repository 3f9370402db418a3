/*
 * Inflates the dialog_sound layout and exposes its container, progress bar, list and title through
 * final fields, failing fast if any of the four is absent. The root must be a LinearLayoutCompat
 * because the return step casts it to that type.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class DialogSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flDialogSoundContainer;

  @NonNull
  public final ProgressBar pbDialogSound;

  @NonNull
  public final RecyclerView rvDialogSound;

  @NonNull
  public final TextView tvDialogSoundTitle;

  private DialogSoundBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flDialogSoundContainer, @NonNull ProgressBar pbDialogSound,
      @NonNull RecyclerView rvDialogSound, @NonNull TextView tvDialogSoundTitle) {
    this.rootView = rootView;
    this.flDialogSoundContainer = flDialogSoundContainer;
    this.pbDialogSound = pbDialogSound;
    this.rvDialogSound = rvDialogSound;
    this.tvDialogSoundTitle = tvDialogSoundTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can compute layout params. The root is attached by
    // hand below, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Views are looked up in a fixed order: container, progress bar, list, then title. A layout
    // missing both the list and the title reports only the list, because it is reached first.
    missingId: {
      id = R.id.fl_dialog_sound_container;
      FrameLayout flDialogSoundContainer = (FrameLayout) root.findViewById(id);
      if (flDialogSoundContainer == null) {
        break missingId;
      }

      id = R.id.pb_dialog_sound;
      ProgressBar pbDialogSound = (ProgressBar) root.findViewById(id);
      if (pbDialogSound == null) {
        break missingId;
      }

      id = R.id.rv_dialog_sound;
      RecyclerView rvDialogSound = (RecyclerView) root.findViewById(id);
      if (rvDialogSound == null) {
        break missingId;
      }

      id = R.id.tv_dialog_sound_title;
      TextView tvDialogSoundTitle = (TextView) root.findViewById(id);
      if (tvDialogSoundTitle == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeeded, so every field is non-null, as
      // its annotation promises.
      return new DialogSoundBinding((LinearLayoutCompat) root, flDialogSoundContainer,
          pbDialogSound, rvDialogSound, tvDialogSoundTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    // The exception is a NullPointerException, which matches the NonNull fields that could not be
    // filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
