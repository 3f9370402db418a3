/*
 * Inflates the view_push_container layout and wraps its root, which also serves as the push
 * container, so no id lookup is done.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class ViewPushContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewPushContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pushContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPushContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_push_container, parent, false);
    // When the caller asks for attaching, the root is added to parent, which must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The same root is passed as both rootView and pushContainer. Both casts require the layout's
    // root to be a FrameLayout; otherwise ClassCastException is thrown.
    return new ViewPushContainerBinding((FrameLayout) root, (FrameLayout) root);
  }
}
