package com.brinelin.imageeditlibrary.editimage.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.brinelin.imageeditlibrary.editimage.utils.Matrix3;

/**
 * Bakes what a tool shows over the photo into a copy of it. drawOverlay gets a canvas on the copy and the
 * matrix from screen (image view) coordinates to the photo's pixels, the inverse of imageMatrix.
 */
public abstract class EditLayer extends AsyncTask<Bitmap, Void, Bitmap> {
    /** The image view matrix the overlay was drawn against (identity when null). */
    public Matrix imageMatrix;

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap source = params[0];
        if (source == null || source.isRecycled()) {
            return null;
        }
        try {
            Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
            Matrix inverse = new Matrix();
            if (imageMatrix != null) {
                float[] values = new float[9];
                imageMatrix.getValues(values);
                inverse.setValues(new Matrix3(values).inverseMatrix().getValues());
            }
            drawOverlay(new Canvas(result), inverse);
            return result;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        onBitmapReady(result);
    }

    public abstract void drawOverlay(Canvas canvas, Matrix matrix);

    public abstract void onBitmapReady(Bitmap bitmap);
}
