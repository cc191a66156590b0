package com.zendavo.hdcamera2021.function.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * A seek bar in sections with a text under each section mark and a bubble over the thumb showing the value while
 * it is dragged (the pro mode's exposure bar). Its settings are the one-letter fields the camera screen copies from
 * the config builder (see class a); a() and b() work out the rest after they change.
 */
public class BubbleSeekBar extends View {
    /** Labels to show under the section marks, by section index. */
    public interface LabelFormatter {
        SparseArray<String> getLabels();
    }

    /** Told the progress when it changes. */
    public interface c {
        void a(float progress);
    }

    public interface OnProgressListener extends c {
        void onProgressChanged(float progress);

        @Override
        default void a(float progress) {
            onProgressChanged(progress);
        }
    }

    public float a_4;   // min
    public float b_3;   // max
    public float c;     // progress
    public boolean d;   // float values
    public int e;       // track size
    public int f;       // second track size
    public int g;       // thumb radius
    public int h;       // thumb radius while dragged
    public int i;       // track colour
    public int j;       // second track colour
    public int k;       // thumb colour
    public int l;       // section count
    public boolean m;   // show section marks
    public boolean n;   // snap to the nearest section mark on release
    public boolean o;   // show section texts
    public int p;       // section text size
    public int q;       // section text colour
    public int r;       // section text position (2: below each mark)
    public int s;       // section text interval
    public boolean t;   // show the thumb text
    public int u;       // thumb text size
    public int v;       // thumb text colour
    public boolean w;   // show the progress as a float
    public boolean x;   // a touch on the track moves the thumb there
    public boolean y;   // the thumb moves by whole sections
    public boolean z;   // a touch on the track moves by one section
    public long A;      // animation duration
    public boolean B;   // bubble always shown
    public long C;      // delay before an always-shown bubble appears
    public boolean D;   // no bubble
    public boolean E;   // right to left
    public int F;       // bubble colour
    public int G;       // bubble text size
    public int H;       // bubble text colour
    public c I;         // progress listener
    public a J;         // config builder handed out by getConfigBuilder, dropped once applied

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private LabelFormatter labelFormatter;
    private float delta;
    private float sectionValue;
    private float bubbleRadius;
    private boolean dragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        a_4 = 0.0F;
        b_3 = 100.0F;
        e = Math.round(2 * density);
        f = e + Math.round(2 * density);
        g = f + Math.round(2 * density);
        h = g * 2;
        i = Color.argb(136, 255, 255, 255);
        j = Color.rgb(237, 146, 15);
        k = j;
        l = 10;
        p = Math.round(12 * scaled);
        q = Color.WHITE;
        r = 2;
        s = 1;
        u = p;
        v = j;
        A = 200L;
        F = j;
        G = Math.round(14 * scaled);
        H = Color.WHITE;
        a();
        b();
    }

    /** Checks the settings against each other and works out the section values. */
    public void a() {
        if (a_4 == b_3) {
            b_3 = a_4 + 1.0F;
        }
        if (a_4 > b_3) {
            float min = b_3;
            b_3 = a_4;
            a_4 = min;
        }
        c = Math.max(a_4, Math.min(c, b_3));
        if (l <= 0) {
            l = 10;
        }
        if (s <= 0) {
            s = 1;
        }
        delta = b_3 - a_4;
        sectionValue = delta / l;
        if (y) {
            n = true;
        }
    }

    /** Sizes the bubble to hold the widest value. */
    public void b() {
        paint.setTextSize(G);
        float widest = Math.max(paint.measureText(format(a_4)), paint.measureText(format(b_3)));
        bubbleRadius = widest / 2.0F + getResources().getDisplayMetrics().density * 6.0F;
    }

    public a getConfigBuilder() {
        a builder = new a(this);
        builder.a = a_4;
        builder.b = b_3;
        builder.c = c;
        builder.d = d;
        builder.e = e;
        builder.f = f;
        builder.g = g;
        builder.h = h;
        builder.i = i;
        builder.j = j;
        builder.k = k;
        builder.l = l;
        builder.m = m;
        builder.n = n;
        builder.o = o;
        builder.p = p;
        builder.q = q;
        builder.r = r;
        builder.s = s;
        builder.t = t;
        builder.u = u;
        builder.v = v;
        builder.w = w;
        builder.x = A;
        builder.y = x;
        builder.z = y;
        builder.A = z;
        builder.B = F;
        builder.C = G;
        builder.D = H;
        builder.E = B;
        builder.F = C;
        builder.G = D;
        builder.H = E;
        J = builder;
        return builder;
    }

    public void setCustomSectionTextArray(LabelFormatter formatter) {
        this.labelFormatter = formatter;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressListener listener) {
        this.I = listener;
    }

    public int getProgress() {
        return Math.round(c);
    }

    /** The progress rounded to one decimal. */
    public float getProgressFloat() {
        return BigDecimal.valueOf(c).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public void setProgress(float progress) {
        c = Math.max(a_4, Math.min(progress, b_3));
        if (I != null) {
            I.a(getProgressFloat());
        }
        invalidate();
    }

    private String format(float value) {
        return d || w ? String.valueOf(BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue())
                : String.valueOf(Math.round(value));
    }

    private float trackLeft() {
        return getPaddingLeft() + h;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - h;
    }

    private float xOf(float value) {
        return trackLeft() + (trackRight() - trackLeft()) * (value - a_4) / delta;
    }

    private float valueAt(float x) {
        float ratio = (x - trackLeft()) / Math.max(1.0F, trackRight() - trackLeft());
        return a_4 + delta * Math.max(0.0F, Math.min(1.0F, ratio));
    }

    private float trackY() {
        return getPaddingTop() + (D ? h : 2 * bubbleRadius + h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(p);
        paint.getTextBounds("0123456789", 0, 10, textBounds);
        int height = (int) (trackY() + h + (o ? textBounds.height() * 2 : 0)) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y0 = trackY();
        float thumbX = xOf(c);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(i);
        paint.setStrokeWidth(e);
        canvas.drawLine(thumbX, y0, trackRight(), y0, paint);
        paint.setColor(j);
        paint.setStrokeWidth(f);
        canvas.drawLine(trackLeft(), y0, thumbX, y0, paint);
        SparseArray<String> labels = labelFormatter != null ? labelFormatter.getLabels() : null;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int index = 0; index <= l; index++) {
            float markX = trackLeft() + (trackRight() - trackLeft()) * index / l;
            if (m) {
                paint.setColor(markX <= thumbX ? j : i);
                canvas.drawCircle(markX, y0, f, paint);
            }
            if (o && r == 2 && index % s == 0) {
                String text = labels != null ? labels.get(index) : format(a_4 + sectionValue * index);
                if (text != null) {
                    paint.setColor(q);
                    paint.setTextSize(p);
                    canvas.drawText(text, markX, y0 + h + textBounds.height() * 1.5F, paint);
                }
            }
        }
        paint.setColor(k);
        canvas.drawCircle(thumbX, y0, dragging ? h : g, paint);
        if (!D && (dragging || B)) {
            float bubbleY = y0 - h - bubbleRadius;
            paint.setColor(F);
            canvas.drawCircle(thumbX, bubbleY, bubbleRadius, paint);
            paint.setColor(H);
            paint.setTextSize(G);
            canvas.drawText(format(c), thumbX, bubbleY - (paint.descent() + paint.ascent()) / 2, paint);
        } else if (t) {
            paint.setColor(v);
            paint.setTextSize(u);
            canvas.drawText(format(c), thumbX, y0 - h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = x || Math.abs(event.getX() - xOf(c)) <= h * 2;
                if (!dragging) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getX());
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (n || y) {
                        setProgress(a_4 + Math.round((c - a_4) / sectionValue) * sectionValue);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float touchX) {
        float value = valueAt(touchX);
        if (y) {
            value = a_4 + Math.round((value - a_4) / sectionValue) * sectionValue;
        }
        if (value != c) {
            setProgress(value);
        } else {
            invalidate();
        }
    }
}
