package com.zendavo.hdcamera2021.function.main.ui.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The colour temperature bar of the camera screen: cool (left) to warm (right), 50 in the middle is neutral. */
public class ColorTemperatureSeekBar extends SeekBar {
    /** Told the new value as the user moves the bar. */
    public interface ColorTemperatureListener {
        void onColorTemperatureChanged(int value);
    }

    public ColorTemperatureSeekBar(Context context) {
        this(context, null);
    }

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.rgb(90, 160, 255), Color.WHITE, Color.rgb(255, 170, 60)});
        track.setCornerRadius(4.0F * getResources().getDisplayMetrics().density);
        setProgressDrawable(track);
    }

    public void setOnProgressChangedListener(final ColorTemperatureListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onColorTemperatureChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
