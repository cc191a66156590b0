package com.base.common.imageanim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.base.common.R;
import com.base.common.ad.InstalledAppScanner;

/**
 * Shows a saved photo full screen, zooming out of the thumbnail it was opened from: started with "image_file"
 * (the photo), "rect" (the thumbnail's place on screen) and "scaleType" (the thumbnail's scale type). A tap or
 * Back zooms back into the thumbnail and closes the page.
 */
public class PicViewActivity extends AppCompatActivity {
    private static final long ZOOM_MS = 250;

    private ImageView imageView;
    private Rect startRect;
    private boolean closing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_view);
        imageView = (ImageView) findViewById(R.id.pic_view_image);
        startRect = getIntent().getParcelableExtra("rect");
        ImageView.ScaleType scaleType = (ImageView.ScaleType) getIntent().getSerializableExtra("scaleType");
        imageView.setScaleType(scaleType != null ? scaleType : ImageView.ScaleType.FIT_CENTER);
        String path = getIntent().getStringExtra("image_file");
        if (path != null) {
            imageView.setImageBitmap(decode(path));
        }
        findViewById(R.id.pic_view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                float[] from = thumbnailTransform();
                if (from != null) {
                    imageView.setScaleX(from[0]);
                    imageView.setScaleY(from[1]);
                    imageView.setTranslationX(from[2]);
                    imageView.setTranslationY(from[3]);
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.animate().setDuration(ZOOM_MS).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /** The photo turned upright, at no more than twice the screen's width. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxSide = 2 * getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide && maxSide > 0) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return InstalledAppScanner.rotateBitmap(InstalledAppScanner.readPictureDegree(path),
                BitmapFactory.decodeFile(path, options));
    }

    /** Scale and translation that put the full-screen image over the thumbnail (null before layout). */
    private float[] thumbnailTransform() {
        if (startRect == null || imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            return null;
        }
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        imageView.setPivotX(0f);
        imageView.setPivotY(0f);
        return new float[]{startRect.width() / (float) imageView.getWidth(),
                startRect.height() / (float) imageView.getHeight(),
                startRect.left - location[0],
                startRect.top - location[1]};
    }

    private void close() {
        if (closing) {
            return;
        }
        closing = true;
        Runnable end = new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        };
        float[] to = thumbnailTransform();
        if (to == null) {
            end.run();
            return;
        }
        imageView.animate().setDuration(ZOOM_MS).scaleX(to[0]).scaleY(to[1]).translationX(to[2])
                .translationY(to[3]).withEndAction(end);
    }
}
