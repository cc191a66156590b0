/*
 * Asks the activity's MainUiLayout helper to lay out the camera preview again; the MainHandler is
 * held only to reach that activity.
 */
package com.zendavo.hdcamera2021.function.main.ui;

final class OrientationRefreshTask implements Runnable {
    private final MainHandler outer;

    OrientationRefreshTask(MainHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.this$0.cameraOrientationHelper.layoutPreview();
    }
}
