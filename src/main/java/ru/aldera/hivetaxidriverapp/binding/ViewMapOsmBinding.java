/*
 * Inflates the view_map_osm layout and confirms that it holds an osmdroid MapView, a map pin and
 * two card views under a FrameLayout root, exposing each as a final field. Its fields and lookup
 * steps parallel the Google map binding.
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

import com.hivetaxi.driver.severskcomfort.R;

import org.osmdroid.views.MapView;

public final class ViewMapOsmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvMapOsmMyLocation;

  @NonNull
  public final CardView cvMapOsmStyle;

  @NonNull
  public final ImageView ivMapPin;

  /**
   * This MapView is org.osmdroid.views.MapView, so a Google MapView placed under map_osm would
   * fail the cast.
   */
  @NonNull
  public final MapView mapOsm;

  private ViewMapOsmBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvMapOsmMyLocation, @NonNull CardView cvMapOsmStyle,
      @NonNull ImageView ivMapPin, @NonNull MapView mapOsm, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.cvMapOsmMyLocation = cvMapOsmMyLocation;
    this.cvMapOsmStyle = cvMapOsmStyle;
    this.ivMapPin = ivMapPin;
    this.mapOsm = mapOsm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapOsmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, and the root joins it below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_map_osm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The order is my-location card, style card, pin, then map. If only the map view is missing,
    // three lookups pass before the break.
    missingId: {
      id = R.id.cv_map_osm_my_location;
      CardView cvMapOsmMyLocation = (CardView) root.findViewById(id);
      if (cvMapOsmMyLocation == null) {
        break missingId;
      }

      id = R.id.cv_map_osm_style;
      CardView cvMapOsmStyle = (CardView) root.findViewById(id);
      if (cvMapOsmStyle == null) {
        break missingId;
      }

      id = R.id.iv_map_pin;
      ImageView ivMapPin = (ImageView) root.findViewById(id);
      if (ivMapPin == null) {
        break missingId;
      }

      id = R.id.map_osm;
      MapView mapOsm = (MapView) root.findViewById(id);
      if (mapOsm == null) {
        break missingId;
      }

      FrameLayout frameLayout = (FrameLayout) root;
      return new ViewMapOsmBinding(frameLayout, cvMapOsmMyLocation, cvMapOsmStyle,
          ivMapPin, mapOsm, frameLayout);
    }
    // The failing id becomes a full resource name, read from the inflated root's resources.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
