/*
 * Inflates the view_dialog_default layout, a FrameLayout-rooted dialog holding message, title,
 * negative and positive TextViews. inflate checks that the four text views exist in the order
 * message, negative, positive, title, and throws a NullPointerException naming the first id not
 * found. The constructor assigns only the root, which getRoot returns.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class DefaultDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DefaultDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView messageText, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull TextView titleText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.view_dialog_default, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so id is not set for it and
      // no null check applies; a non-FrameLayout root fails here with ClassCastException before
      // any child lookup.
      FrameLayout container = (FrameLayout) rootView;

      // Lookup order decides the error: if both the message and the title are missing, the
      // exception names tv_default_dialog_message.
      id = R.id.tv_default_dialog_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_default_dialog_negative;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.tv_default_dialog_positive;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.tv_default_dialog_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DefaultDialogBinding((FrameLayout) rootView, container, messageText, negativeButton,
          positiveButton, titleText);
    }
    // id holds the id of the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
