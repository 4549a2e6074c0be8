// Replacement for the com.rustybrick library (not served), written from this app's calls: the preference key of a setting.
package com.rustybrick.siddurlib.settings;

public class SettingsKeys {
  public static String get(String key) {
    return "siddurlib_" + key;
  }
}
