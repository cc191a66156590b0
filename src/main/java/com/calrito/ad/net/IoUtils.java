/*
 * Closes an input stream or reader and silently discards any IOException, so cleanup inside a
 * finally block cannot replace the caller's result or exception.
 */
package com.calrito.ad.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public final class IoUtils {

  public static void closeQuietly(InputStream inputStream) {
    if (null != inputStream) {
      try {
        inputStream.close();
      } catch (IOException e) {
      }
    }
  }

  public static void closeQuietly(Reader reader) {
    if (null != reader) {
      try {
        reader.close();
      } catch (IOException e) {
      }
    }
  }
}
