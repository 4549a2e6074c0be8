// Replacement for the com.rustybrick library (not served), written from this app's calls.
package com.rustybrick.util;

public class StringUtil {
  public static boolean isEqual(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  /** True for "true" in any case and for "1"; false for anything else or null. */
  public static boolean parseBoolean(String value) {
    return "true".equalsIgnoreCase(value) || "1".equals(value);
  }
}
