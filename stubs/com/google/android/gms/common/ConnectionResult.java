// Stand-in for Google Play services (this machine has none): the status codes the app reads.
package com.google.android.gms.common;

public class ConnectionResult {
  public static final int SUCCESS = 0;
}
