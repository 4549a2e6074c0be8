// Replacement for the com.rustybrick library (not served), written from this app's calls: the library's start-up, which has
// nothing to set up in this replacement.
package com.rustybrick.utils;

import android.content.Context;

public class AppSetup {
  public static void init(Context context, String appName, int flags, boolean debug) {
  }
}
