package com.zendavo.hdcamera2021.function.main.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The GLSurfaceView the camera preview is drawn into. It keeps the aspect ratio of the preview
 * (ratioWidth:ratioHeight); a 16:9 preview on a taller screen fills the height and is shifted left by offset.
 */
public class GLRootView extends GLSurfaceView {
    public int ratioWidth;
    public int ratioHeight;
    public double aspectRatio;
    public int offset;
    public boolean offsetApplied;
    public OnOffsetChangedListener offsetListener;
    private OnSpreadListener spreadListener;

    public interface OnOffsetChangedListener {
        void onOffsetChanged(int offset);
    }

    public interface OnSpreadListener {
        void onRestore();

        void onSpread(float height);

        void onPinch(float height);
    }

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getView() {
        return this;
    }

    public void setOnSpreadHeightListener(OnSpreadListener listener) {
        this.spreadListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        } else if (offsetApplied) {
            int fullWidth = width + 2 * offset;
            setMeasuredDimension(fullWidth, (int) (fullWidth / aspectRatio));
            setTranslationX(-offset);
        } else {
            setMeasuredDimension(width, (int) (width / aspectRatio));
            setTranslationX(0.0F);
        }
    }
}
