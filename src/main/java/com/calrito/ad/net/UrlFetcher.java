/*
 * Performs a blocking HTTP GET and returns the response body as a single string. The query string
 * is built from every key in the Bundle, and each value is encoded with RfcUrlEncoder. The
 * connection asks for no caching and waits up to 30 seconds to connect and up to 30 seconds to
 * read. Both the stream and the reader are closed quietly in the finally block.
 */
package com.calrito.ad.net;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class UrlFetcher {

  public static String fetch(String url, Bundle params)
    throws IOException {
    InputStream inputStream = null;
    BufferedReader bufferedReader = null;
    try {
      final StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(url);
      final Iterator<String> iterator = params.keySet().iterator();
      // The '?' is added only when the bundle has keys, so an empty bundle leaves the URL
      // unchanged.
      if (iterator.hasNext()) {
        stringBuffer.append("?");
      }

      while (iterator.hasNext()) {
        final String name = iterator.next();
        stringBuffer.append(name);
        stringBuffer.append("=");

        String value = params.getString(name);
        // Keys are appended without encoding, and a null value still emits "name=" with nothing
        // after it.
        if (null != value) {
          value = RfcUrlEncoder.encode(value);
          stringBuffer.append(value);
        }

        // '&' goes only between pairs, so {a:"1", b:"x y"} yields "?a=1&b=x%20y", in whatever
        // order the key set returns.
        if (iterator.hasNext()) {
          stringBuffer.append("&");
        }
      }

      url = stringBuffer.toString();

      final URL apiUrl = new URL(url);
      HttpURLConnection con = (HttpURLConnection) apiUrl.openConnection();
      con.setConnectTimeout((int) ( 30 * 1000 /*milliseconds*/));
      con.setReadTimeout(30 * 1000);

      con.addRequestProperty("Cache-Control", "no-cache,max-age=0");
      con.addRequestProperty("Pragma", "no-cache");

      final String methodName = "GET";
      con.setRequestMethod(methodName);

      con.connect();

      // HttpURLConnection throws IOException here for error status codes, and it propagates to the
      // caller.
      inputStream = con.getInputStream();
      if (null != inputStream) {
        bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuffer buffer = new StringBuffer();
        String line;
        // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
        while ((line = bufferedReader.readLine()) != null) {
          buffer.append(line);
        }
        return buffer.toString();
      }

      return "";
    } finally {
      IoUtils.closeQuietly(inputStream);
      IoUtils.closeQuietly(bufferedReader);
    }
  }
}
