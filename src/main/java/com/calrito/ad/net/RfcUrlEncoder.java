/*
 * Percent-encodes a string as UTF-8 by running URLEncoder's form encoding and then rewriting its
 * output into RFC 3986 style.
 */
package com.calrito.ad.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class RfcUrlEncoder {

  public static String encode(String original) {
    String encoded = null;
    try {
      encoded = URLEncoder.encode(original, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }

    final StringBuffer buffer = new StringBuffer(encoded.length());
    char focus;
    for (int i = 0; i < encoded.length(); i++) {
      focus = encoded.charAt(i);
      // URLEncoder leaves '*' unescaped and turns spaces into '+', so both are rewritten here; for
      // example "a b*" becomes "a%20b%2A".
      if(focus == '*') {
        buffer.append("%2A");
      } else if(focus == '+') {
        buffer.append("%20");
      } else if(focus == '%' &&  (i + 1) < encoded.length() &&
        encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') {
        // A "%7E" triple collapses back to '~', and i skips the two hex digits already consumed.
        buffer.append('~');
        i += 2;
      } else {
        buffer.append(focus);
      }
    }

    return buffer.toString();
  }
}
