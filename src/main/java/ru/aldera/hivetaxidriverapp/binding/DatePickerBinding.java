/*
 * Inflates the view_date_picker layout and gives typed access to its root FrameLayout, a container
 * FrameLayout and two TextViews that act as the negative and positive buttons. The constructor is
 * private, so inflate is the only way to get an instance. inflate looks up each required child by
 * id in a fixed order and throws a NullPointerException naming the first id whose lookup returns
 * null. Because of that check, every field of a returned binding refers to a non-null view.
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

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  /**
   * Same object as rootView, cast to FrameLayout rather than found by id, so it never fails the
   * null check.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private DatePickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.container = container;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view; the root is added below only when requested.
    View rootView = inflater.inflate(R.layout.view_date_picker, parent, false);
    // Attaching happens before the lookups, so if a child is missing the root is already inside
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.date_picker_container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_date_picker_negative;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.tv_date_picker_positive;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      FrameLayout rootLayout = (FrameLayout) rootView;

      return new DatePickerBinding((FrameLayout) rootView, container, negativeButton,
          positiveButton, rootLayout);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName gives
    // a message such as "Missing required view with ID: <package>:id/tv_date_picker_positive".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
