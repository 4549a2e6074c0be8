// Replacement for the com.rustybrick library (not served), written from this app's calls.
package com.rustybrick.web.api;

public interface ResponseListener<T> {
  void onResponse(T response);
}
