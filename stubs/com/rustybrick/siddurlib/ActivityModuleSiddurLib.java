// Replacement for the com.rustybrick library (not served), written from this app's calls: the siddur library's part of the
// activity. Of its arguments only the activity is used here; selectLocation makes a stored
// location the one the zmanim screen shows.
package com.rustybrick.siddurlib;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.rustybrick.siddurlib.settings.SettingsKeys;

public class ActivityModuleSiddurLib {
  private final Activity activity;

  public ActivityModuleSiddurLib(Activity activity, Bundle savedInstanceState, Object syncOptions, boolean a, boolean b, boolean c,
      int defaultLocationId, Object d, Object e) {
    this.activity = activity;
  }

  public void selectLocation(int id) {
    PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(SettingsKeys.get("location_id"), id).apply();
  }
}
