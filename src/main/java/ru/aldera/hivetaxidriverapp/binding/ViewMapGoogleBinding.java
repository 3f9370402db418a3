/*
 * Inflates the view_map_google layout, a FrameLayout that holds a Google Maps MapView, a pin image
 * and two card views. All four are exposed as final fields once each is confirmed to exist. The
 * binding itself performs no map setup or MapView lifecycle calls.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.hivetaxi.driver.severskcomfort.R;

public final class ViewMapGoogleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvMapGoogleMyLocation;

  @NonNull
  public final CardView cvMapGoogleStyle;

  @NonNull
  public final ImageView ivMapPin;

  /**
   * This MapView comes from the Google Play services maps library, which is distinct from the
   * osmdroid MapView of the same simple name.
   */
  @NonNull
  public final MapView mapGoogle;

  private ViewMapGoogleBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvMapGoogleMyLocation, @NonNull CardView cvMapGoogleStyle,
      @NonNull ImageView ivMapPin, @NonNull MapView mapGoogle, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.cvMapGoogleMyLocation = cvMapGoogleMyLocation;
    this.cvMapGoogleStyle = cvMapGoogleStyle;
    this.ivMapPin = ivMapPin;
    this.mapGoogle = mapGoogle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows the parent only for layout params; attaching happens below, only when
    // asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_map_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.cv_map_google_my_location;
      CardView cvMapGoogleMyLocation = (CardView) root.findViewById(id);
      if (cvMapGoogleMyLocation == null) {
        break missingId;
      }

      id = R.id.cv_map_google_style;
      CardView cvMapGoogleStyle = (CardView) root.findViewById(id);
      if (cvMapGoogleStyle == null) {
        break missingId;
      }

      // The id iv_map_pin is also used by the OSM map layout; each binding resolves it only within
      // its own inflated root.
      id = R.id.iv_map_pin;
      ImageView ivMapPin = (ImageView) root.findViewById(id);
      if (ivMapPin == null) {
        break missingId;
      }

      id = R.id.map_google;
      MapView mapGoogle = (MapView) root.findViewById(id);
      if (mapGoogle == null) {
        break missingId;
      }

      // The root is cast once and passed twice, as rootView and as frameLayout; only rootView is
      // stored.
      FrameLayout frameLayout = (FrameLayout) root;
      return new ViewMapGoogleBinding(frameLayout, cvMapGoogleMyLocation, cvMapGoogleStyle,
          ivMapPin, mapGoogle, frameLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
