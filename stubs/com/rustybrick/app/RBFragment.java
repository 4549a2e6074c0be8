// Replacement for the com.rustybrick library (not served), written from this app's calls: a fragment with a title,
// which the activity's action bar shows while it is the main container's fragment.
package com.rustybrick.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public abstract class RBFragment extends Fragment {

  public String getTitle(Context context) {
    return null;
  }

  @NonNull
  public abstract String getFragmentName();

  @Override
  public void onResume() {
    super.onResume();
    String title = getTitle(getActivity());
    if (title != null && ((BaseActivity) getActivity()).getCurrentFragment() == this)
      getActivity().setTitle(title);
  }
}
