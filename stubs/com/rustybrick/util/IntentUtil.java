// Replacement for the com.rustybrick library (not served), written from this app's calls: intents to other apps.
package com.rustybrick.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rustybrick.utils.IntentUtils;

public class IntentUtil {
  public static void dial(Context context, String phone) {
    IntentUtils.startActivitySafely(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), "No app found to dial");
  }

  public static void sendEmail(Context context, String[] to, String subject, String body) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, to);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, body);
    IntentUtils.startActivitySafely(context, intent, "No app found to send e-mail");
  }

  public static void openUrl(Context context, String url) {
    IntentUtils.openUrl(context, url);
  }

  public static void openDirections(Context context, String latitude, String longitude, String name, String mode) {
    Uri uri = Uri.parse("geo:0,0?q=" + latitude + "," + longitude + "(" + Uri.encode(name) + ")");
    IntentUtils.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri), "No app found for directions");
  }
}
