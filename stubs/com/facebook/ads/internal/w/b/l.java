// Stands in for an internal Facebook Audience Network precondition helper (obfuscated to
// com.facebook.ads.internal.w.b.l): a(object, message) throws when the object is null.
package com.facebook.ads.internal.w.b;

public final class l {
    private l() {
    }

    public static void a(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
