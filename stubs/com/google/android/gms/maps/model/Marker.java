// Stand-in for Google Play services maps: a marker on the map.
package com.google.android.gms.maps.model;

public class Marker {
  public final LatLng position;
  public final String title;

  public Marker(LatLng position, String title) {
    this.position = position;
    this.title = title;
  }
}
