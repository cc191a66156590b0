// Stands in for FirebaseVisionPoint (obfuscated com.google.firebase.ml.vision.c.c): a() = getX(), b() = getY().
package com.google.firebase.ml.vision.c;

public final class c {
    private final float x;
    private final float y;

    public c(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Float a() {
        return x;
    }

    public Float b() {
        return y;
    }
}
