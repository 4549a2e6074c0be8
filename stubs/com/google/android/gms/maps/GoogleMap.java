// Stand-in for Google Play services maps: draws nothing (Google's renderer is not here),
// it keeps the camera target and zoom and the markers that were added.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
  private final UiSettings uiSettings = new UiSettings();
  public final List<Marker> markers = new ArrayList<>();
  public LatLng cameraTarget;
  public float zoom;
  public boolean myLocationEnabled;

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  /**
   * Only records the flag; Google's map throws SecurityException without a location permission.
   */
  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public void animateCamera(CameraUpdate update) {
    cameraTarget = update.target;
    zoom = update.zoom;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options.position, options.title);
    markers.add(marker);
    return marker;
  }
}
