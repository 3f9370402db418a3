/*
 * Inflates the view_certificate layout and exposes its WebView alongside the ConstraintLayout
 * root. Construction goes only through inflate, which checks that the WebView exists before
 * building the binding.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class CertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wvFragmentCovid;

  private CertificateBinding(@NonNull ConstraintLayout rootView, @NonNull WebView wvFragmentCovid) {
    this.rootView = rootView;
    this.wvFragmentCovid = wvFragmentCovid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out of the block with its id.
    int id;
    // If wv_fragment_covid is absent, the break leaves id set to it, so the exception names that
    // view with a resource name ending in id/wv_fragment_covid. A root that is not a
    // ConstraintLayout would instead fail the cast at the return.
    missingId: {
      id = R.id.wv_fragment_covid;
      WebView wvFragmentCovid = root.findViewById(id);
      if (wvFragmentCovid == null) {
        break missingId;
      }

      return new CertificateBinding((ConstraintLayout) root, wvFragmentCovid);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
