// Stand-in for Google Play services: the service is taken as present. A test may set
// availability to see the app's error path; 1 to 3 (missing, update required, disabled) are resolvable.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
  public static int availability = ConnectionResult.SUCCESS;

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  public int isGooglePlayServicesAvailable(Context context) {
    // Returns the field a test sets; Google's class checks the device instead.
    return availability;
  }

  public boolean isUserResolvableError(int errorCode) {
    return errorCode >= 1 && errorCode <= 3;
  }

  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
    return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
  }
}
