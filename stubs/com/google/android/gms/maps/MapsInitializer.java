// Stand-in for Google Play services maps: nothing to initialise.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
  public static int initialize(Context context) {
    return 0;
  }
}
