package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Finishes itself at once in onCreate. The listener classes reach its private fields only through
 * the static accessors below.
 */
public class CameraHomePageActivity extends Activity {
    /** Time of the last handled click of a home page button (the buttons ignore clicks within 500 ms). */
    private long lastClickTime;
    /** The prime button and its animation (CameraHomePageActivityClosure7 starts it). */
    private ImageView primeButton;
    private AnimationDrawable primeAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /**
     * Shared by the button listeners, so one 500 ms window covers all buttons that check it.
     */
    static long getLastClickTime(CameraHomePageActivity activity) {
        return activity.lastClickTime;
    }

    static void setLastClickTime(CameraHomePageActivity activity, long time) {
        activity.lastClickTime = time;
    }

    static ImageView getPrimeButton(CameraHomePageActivity activity) {
        return activity.primeButton;
    }

    static void setPrimeAnimation(CameraHomePageActivity activity, AnimationDrawable animation) {
        activity.primeAnimation = animation;
    }

    static AnimationDrawable getPrimeAnimation(CameraHomePageActivity activity) {
        return activity.primeAnimation;
    }
}
