// Stands in for FirebaseVisionFaceDetector (obfuscated com.google.firebase.ml.vision.e.c): a(image) =
// detectInImage(image). Plain stand-in: on-device face detection is not available here, so every image comes
// back with no face; close() ends it.
package com.google.firebase.ml.vision.e;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class c implements Closeable {
    private boolean closed;

    public Task<List<a>> a(com.google.firebase.ml.vision.c.a image) {
        if (closed) {
            return Task.forException(new IllegalStateException("the face detector is closed"));
        }
        return Task.forResult((List<a>) new ArrayList<a>());
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
