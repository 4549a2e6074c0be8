/*
 * Base of the app's screens: it keeps the MainActivity it is attached to and says whether the
 * screen needs the network.
 */
package com.lorlazo.app;

import android.content.Context;

import com.rustybrick.app.managed.ManagedFragment;

/**
 * A screen of the app, shown by MainActivity. A fragment that requires the network is refused
 * offline by MainActivity.replaceFragment.
 */
public abstract class BaseFragment extends ManagedFragment {

  protected MainActivity activity;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any other host activity fails this cast, and activity stays null until attach.
    activity = (MainActivity) context;
  }

  public boolean requiresNetwork() {
    return false;
  }
}
