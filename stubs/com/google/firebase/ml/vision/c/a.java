// Stands in for FirebaseVisionImage (obfuscated com.google.firebase.ml.vision.c.a): a(bytes, metadata) =
// fromByteArray, an NV21 camera frame with its size and rotation.
package com.google.firebase.ml.vision.c;

public final class a {
    final byte[] bytes;
    final b metadata;

    private a(byte[] bytes, b metadata) {
        this.bytes = bytes;
        this.metadata = metadata;
    }

    public static a a(byte[] bytes, b metadata) {
        return new a(bytes, metadata);
    }
}
