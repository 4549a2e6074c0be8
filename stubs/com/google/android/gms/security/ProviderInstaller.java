// Stand-in for Google Play services: there is no security provider to install, so the
// listener is told, on the main thread, that it is installed.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ProviderInstaller {
  public interface ProviderInstallListener {
    void onProviderInstalled();

    void onProviderInstallFailed(int errorCode, Intent intent);
  }

  public static void installIfNeededAsync(Context context, final ProviderInstallListener listener) {
    // Always succeeds here; Play services may call onProviderInstallFailed instead.
    new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
  }
}
