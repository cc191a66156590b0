/*
 * Touch listener that consumes every touch on its view by returning true, so the view's own touch
 * handling and its parents never receive it.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraMainActivity$100 implements View.OnTouchListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$100(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
