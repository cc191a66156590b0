/*
 * Touch listener that, on any touch, schedules a new HintHideTask through scheduleAutoHide. It
 * returns false, so the touch is not consumed and still reaches the view's other handling.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraMainActivity$75 implements View.OnTouchListener {
    final /* synthetic */ CameraMainActivity this$0;

    CameraMainActivity$75(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
        return false;
    }
}
