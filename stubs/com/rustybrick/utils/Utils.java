// Replacement for the com.rustybrick library (not served), written from this app's calls.
package com.rustybrick.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rustybrick.util.StringUtil;

public class Utils {
  public static boolean isNetworkAvailable(Context context) {
    NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  public static boolean isEqual(String a, String b) {
    return StringUtil.isEqual(a, b);
  }
}
