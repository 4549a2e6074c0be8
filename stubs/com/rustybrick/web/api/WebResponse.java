// Replacement for the com.rustybrick library (not served), written from this app's calls: a server's answer; the error
// message is the one the server sent, or null.
package com.rustybrick.web.api;

import android.content.Context;

public class WebResponse {
  protected String errorMessage;

  public String getErrorMessage(Context context) {
    return errorMessage;
  }
}
