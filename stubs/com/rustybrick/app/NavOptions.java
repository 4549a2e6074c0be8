// Replacement for the com.rustybrick library (not served), written from this app's calls: how a fragment is shown;
// withParent names the fragment that back returns to.
package com.rustybrick.app;

import android.os.Bundle;

public class NavOptions {
  String parent;
  Bundle parentArgs;

  public NavOptions withParent(String fragmentClassName, Bundle args) {
    parent = fragmentClassName;
    parentArgs = args;
    return this;
  }
}
