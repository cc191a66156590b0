// Stands in for FirebaseVisionImageMetadata (obfuscated com.google.firebase.ml.vision.c.b) and its Builder (b.a):
// a() = setFormat(NV21), a(w) = setWidth, b(h) = setHeight, c(r) = setRotation, b() = build().
package com.google.firebase.ml.vision.c;

public final class b {
    public static final int IMAGE_FORMAT_NV21 = 17;

    final int format;
    final int width;
    final int height;
    final int rotation;

    b(int format, int width, int height, int rotation) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public static final class a {
        private int format = IMAGE_FORMAT_NV21;
        private int width;
        private int height;
        private int rotation;

        public a a() {
            format = IMAGE_FORMAT_NV21;
            return this;
        }

        public a a(int width) {
            this.width = width;
            return this;
        }

        public a b(int height) {
            this.height = height;
            return this;
        }

        public a c(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public b b() {
            return new b(format, width, height, rotation);
        }
    }
}
