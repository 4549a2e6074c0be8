// Replacement for the com.rustybrick library (not served), written from this app's calls: starts other apps' screens.
package com.rustybrick.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentUtils {
  public static void openUrl(Context context, String url) {
    startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "No app found to open " + url);
  }

  public static void startActivitySafely(Context context, Intent intent, String notFoundMessage) {
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, notFoundMessage, Toast.LENGTH_LONG).show();
    }
  }

  public static void shareText(Context context, String subject, String text) {
    Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    if (subject != null)
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    startActivitySafely(context, Intent.createChooser(intent, null), "No app found to share with");
  }
}
