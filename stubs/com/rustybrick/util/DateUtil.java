// Replacement for the com.rustybrick library (not served), written from this app's calls: how dates are shown.
package com.rustybrick.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateUtil {
  public static final DateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("EEEE, MMMM d, yyyy");
}
