// Stand-in for Google Play services maps: the map's controls.
package com.google.android.gms.maps;

public class UiSettings {
  public boolean myLocationButtonEnabled;

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }
}
