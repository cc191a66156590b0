// Stands in for FirebaseVisionFace (obfuscated com.google.firebase.ml.vision.e.a): a(type) = getContour(type).
package com.google.firebase.ml.vision.e;

import java.util.Map;

public final class a {
    private final Map<Integer, b> contours;

    public a(Map<Integer, b> contours) {
        this.contours = contours;
    }

    public b a(int type) {
        b contour = contours.get(type);
        return contour != null ? contour : new b(new java.util.ArrayList<com.google.firebase.ml.vision.c.c>());
    }
}
