// Replacement for the com.rustybrick library (not served), written from this app's calls.
package com.rustybrick.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
  /** Copies all of in to out, through buffer when one is given. */
  public static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
    byte[] buf = buffer != null ? buffer : new byte[8192];
    for (int n; (n = in.read(buf)) > 0; )
      out.write(buf, 0, n);
  }

  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null)
        closeable.close();
    } catch (IOException ignored) {
    }
  }
}
