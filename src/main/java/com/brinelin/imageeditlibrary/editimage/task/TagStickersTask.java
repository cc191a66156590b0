package com.brinelin.imageeditlibrary.editimage.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;

/** On saving: bakes the tags over the photo into it, then goes on with the save. */
public class TagStickersTask extends EditLayer {
    private final EditImageActivity activity;
    private Bitmap tagLayer;

    public TagStickersTask(EditImageActivity activity) {
        this.activity = activity;
        imageMatrix = activity.mainImage.getImageViewMatrix();
    }

    /** The tag layer as it is on screen, drawn on the UI thread. */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.tagPanel.getWidth() > 0 && activity.tagPanel.getHeight() > 0) {
            tagLayer = Bitmap.createBitmap(activity.tagPanel.getWidth(), activity.tagPanel.getHeight(),
                    Bitmap.Config.ARGB_8888);
            activity.tagPanel.draw(new Canvas(tagLayer));
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, Matrix matrix) {
        if (tagLayer != null) {
            canvas.drawBitmap(tagLayer, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.makeText(activity, R.string.edit_error).show();
            return;
        }
        activity.tagPanel.removeAllViews();
        activity.replaceBitmap(bitmap);
        activity.saveImage();
    }
}
