package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the rotate tool's angle in degrees. */
public class AngleScrollView extends TextView {
    public AngleScrollView(Context context) {
        super(context);
    }

    public AngleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float angle) {
        setText(Math.round(angle) + "\u00b0");
    }
}
