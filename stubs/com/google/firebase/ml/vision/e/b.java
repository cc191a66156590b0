// Stands in for FirebaseVisionFaceContour (obfuscated com.google.firebase.ml.vision.e.b): a() = getPoints().
package com.google.firebase.ml.vision.e;

import com.google.firebase.ml.vision.c.c;

import java.util.List;

public final class b {
    public static final int ALL_POINTS = 1;

    private final List<c> points;

    public b(List<c> points) {
        this.points = points;
    }

    public List<c> a() {
        return points;
    }
}
