// Stands in for Firebase ML Vision's FirebaseVision under its obfuscated name (com.google.firebase.ml.vision.a in
// the original build, a_2 in these sources), which no registry here serves: a() = getInstance(),
// a(options) = getVisionFaceDetector(options). Plain stand-in: its face detector finds no face.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.e.c;
import com.google.firebase.ml.vision.e.d;

public final class a_2 {
    private static final a_2 instance = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return instance;
    }

    public c a(d options) {
        return new c();
    }
}
