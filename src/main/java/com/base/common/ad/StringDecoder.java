package com.base.common.ad;

/**
 * Decodes the strings the app keeps encrypted (download URLs). The key of the original build is not in the
 * sources, so no string can be decrypted here: text it can't decrypt (plain package names, "", and the
 * encrypted literals) comes back unchanged.
 */
public final class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
