package com.zendavo.hdcamera2021.function.main.ui;

import com.zendavo.hdcamera2021.function.main.preview.PreviewController;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class ZoomScrollListener implements TakePhotoButton.ScrollListener {
    final CameraMainActivity activity;

    ZoomScrollListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(float factor) {
        PreviewController controller;
        if ((controller = activity.cameraController2.cameraController) != null) {
            controller.setZoomRatio(factor);
            activity.showHint((new StringBuilder(String.valueOf("x ")))
                    .append(FormatUtils.formatOneDecimal(activity.cameraController2.getZoomRatio()))
                    .toString());
        }

        activity.thumbnailView.setVisibility(4);
        activity.switchCameraButton.setVisibility(4);
    }

    @Override
    public final void onScrollEnd() {
        if (!activity.controlsHidden) {
            activity.thumbnailView.setVisibility(0);
            activity.switchCameraButton.setVisibility(0);
        }
    }
}
