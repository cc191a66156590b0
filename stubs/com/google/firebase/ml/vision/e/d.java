// Stands in for FirebaseVisionFaceDetectorOptions (obfuscated com.google.firebase.ml.vision.e.d) and its Builder
// (d.a), whose settings the app writes straight into the fields a (contour mode) and b (performance mode);
// a() = build().
package com.google.firebase.ml.vision.e;

public final class d {
    final int contourMode;
    final int performanceMode;

    d(int contourMode, int performanceMode) {
        this.contourMode = contourMode;
        this.performanceMode = performanceMode;
    }

    public static final class a {
        public int a;
        public int b;

        public d a() {
            return new d(a, b);
        }
    }
}
