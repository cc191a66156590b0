package com.zendavo.hdcamera2021.function.main.ui;

final class OrientationRefreshTask implements Runnable {
    private final CameraMainActivity$94 outer;

    OrientationRefreshTask(CameraMainActivity$94 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.this$0.cameraOrientationHelper.update();
    }
}
