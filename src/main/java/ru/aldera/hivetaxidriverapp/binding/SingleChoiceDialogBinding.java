/*
 * Inflates the view_single_choice_dialog layout, a FrameLayout-rooted dialog with a RecyclerView
 * of items and three AppCompatTextViews for cancel, ok and title. inflate treats the root itself
 * as the container, then looks up the list, cancel, ok and title in that order. If any lookup
 * returns null, it throws a NullPointerException naming that id. Otherwise every public field of
 * the returned binding is non-null.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class SingleChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same view as rootView, exposed with the FrameLayout type.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, so instances come only from inflate after every child has been found.
   */
  private SingleChoiceDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView itemsList,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView okButton,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.itemsList = itemsList;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent here only shapes the layout params; the view is added to parent below only if
    // attachToParent is true.
    View rootView = inflater.inflate(R.layout.view_single_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is the root cast to FrameLayout, not a looked-up child, so id is not set for
      // it; a non-FrameLayout root fails here before any lookup.
      FrameLayout container = (FrameLayout) rootView;

      // The first failing lookup wins: with both the list and the ok button missing, the exception
      // names rv_view_single_choice_dialog_items.
      id = R.id.rv_view_single_choice_dialog_items;
      RecyclerView itemsList = rootView.findViewById(id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.tv_view_single_choice_dialog_cancel;
      AppCompatTextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_view_single_choice_dialog_ok;
      AppCompatTextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_view_single_choice_dialog_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as container, both as FrameLayout.
      return new SingleChoiceDialogBinding((FrameLayout) rootView, container, itemsList,
          cancelButton, okButton, titleText);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into
    // "package:id/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
