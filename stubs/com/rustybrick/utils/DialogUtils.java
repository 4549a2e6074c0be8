// Replacement for the com.rustybrick library (not served), written from this app's calls.
package com.rustybrick.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {
  public static void showAlert(Context context, String title, String message, String button) {
    new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
  }
}
