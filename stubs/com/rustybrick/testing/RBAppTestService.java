// Replacement for the com.rustybrick library (not served), written from this app's calls: the library's on-device test service,
// which never runs here.
package com.rustybrick.testing;

import android.app.Activity;

public class RBAppTestService {
  public static RBAppTestService getRunning() {
    return null;
  }

  public static void detach(Activity activity) {
  }
}
