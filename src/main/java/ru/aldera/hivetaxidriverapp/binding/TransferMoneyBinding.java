/*
 * Wraps the inflated transfer-money layout so callers reach its root through the ViewBinding
 * interface. Only inflate builds one, since the constructor is private, and no child views are
 * looked up or kept.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds fragment_transfer_money, whose root must be a ConstraintLayout.
 */
public final class TransferMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TransferMoneyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attachToRoot is false.
    // attachToParent therefore needs a non-null parent, because the view is added by hand just
    // below.
    View rootView = inflater.inflate(R.layout.fragment_transfer_money, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The cast requires the layout root to be a ConstraintLayout.
    return new TransferMoneyBinding((ConstraintLayout) rootView);
  }
}
