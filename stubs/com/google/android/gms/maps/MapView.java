// Stand-in for Google Play services maps: a plain grey view holding one GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
  public final GoogleMap map = new GoogleMap();

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(0xFFCCCCCC);
  }

  /**
   * Empty here; Google's MapView needs these calls forwarded before it renders.
   */
  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onDestroy() {
  }

  public void onLowMemory() {
  }

  public void getMapAsync(final OnMapReadyCallback callback) {
    post(() -> callback.onMapReady(map));
  }
}
