// Replacement for the com.rustybrick library (not served), written from this app's calls: what an activity hosting the
// siddur library offers it.
package com.rustybrick.siddurlib;

import com.rustybrick.web.api.WebResponse;

public interface SiddurLibHost {
  ActivityModuleSiddurLib getSiddurModule();

  void onLoadingChanged(boolean loading);

  void onSyncingChanged(boolean loading);

  void onRequestError(WebResponse error);
}
