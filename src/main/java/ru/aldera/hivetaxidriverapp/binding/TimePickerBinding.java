/*
 * Inflates the time picker layout and binds its container, its title and its two action texts.
 * inflate looks up the four children in order and throws naming the first one missing. The root is
 * cast to FrameLayout only after those checks and is passed in twice, so rootView and
 * timePickerLayout refer to one view.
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

public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout found by ID, distinct from the root.
   */
  @NonNull
  public final FrameLayout timePickerContainer;

  @NonNull
  public final TextView tvTimePickerNegative;

  @NonNull
  public final TextView tvTimePickerPositive;

  @NonNull
  public final TextView tvTimePickerTitle;

  /**
   * The root itself, not a child found by ID; it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout timePickerLayout;

  private TimePickerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout timePickerContainer, @NonNull TextView tvTimePickerNegative,
      @NonNull TextView tvTimePickerPositive, @NonNull TextView tvTimePickerTitle,
      @NonNull FrameLayout timePickerLayout) {
    this.rootView = rootView;
    this.timePickerContainer = timePickerContainer;
    this.tvTimePickerNegative = tvTimePickerNegative;
    this.tvTimePickerPositive = tvTimePickerPositive;
    this.tvTimePickerTitle = tvTimePickerTitle;
    this.timePickerLayout = timePickerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout parameters but without attaching; attaching, if
    // requested, needs a non-null parent.
    View rootView = inflater.inflate(R.layout.view_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id on the first absent view; if the container
      // is missing, neither the negative, positive nor title texts are searched.
      id = R.id.time_picker_container;
      FrameLayout timePickerContainer = rootView.findViewById(id);
      if (timePickerContainer == null) {
        break missingId;
      }

      id = R.id.tv_time_picker_negative;
      TextView tvTimePickerNegative = rootView.findViewById(id);
      if (tvTimePickerNegative == null) {
        break missingId;
      }

      id = R.id.tv_time_picker_positive;
      TextView tvTimePickerPositive = rootView.findViewById(id);
      if (tvTimePickerPositive == null) {
        break missingId;
      }

      id = R.id.tv_time_picker_title;
      TextView tvTimePickerTitle = rootView.findViewById(id);
      if (tvTimePickerTitle == null) {
        break missingId;
      }

      // This cast follows the lookups, so a missing child is reported before a wrong root type;
      // the one cast result serves as both rootView and timePickerLayout.
      FrameLayout timePickerLayout = (FrameLayout) rootView;

      return new TimePickerBinding(timePickerLayout, timePickerContainer,
          tvTimePickerNegative, tvTimePickerPositive, tvTimePickerTitle, timePickerLayout);
    }
    // Resolves the failed ID to its resource name; the exception reports only this first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
