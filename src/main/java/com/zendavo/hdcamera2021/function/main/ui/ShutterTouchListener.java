/*
 * Swaps the shutter button image on touch down and up to show a pressed or normal state. The image
 * family comes from the activity state, and the _s8 variant is used when the static aspect ratio
 * is above 1.8.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;

final class ShutterTouchListener implements TakePhotoButton.TouchListener {
    final CameraMainActivity activity;

    ShutterTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouchDown() {
        // Three states pick the icon: busy with the preview not ready uses the record icon, busy
        // with the preview ready uses the record-end icon, and not busy uses the take-photo icon.
        // For example, busy, not ready and ratio 2.0 give ic_record_pressed_s8 here and
        // ic_record_s8 on release.
        if (activity.isCameraBusy) {
            if (!activity.isPreviewReady) {
                if (CameraMainActivity.aspectRatio > 1.8D) {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed_s8);
                } else {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed);
                }
            } else if (CameraMainActivity.aspectRatio > 1.8D) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed);
            }

        } else if (CameraMainActivity.aspectRatio > 1.8D) {
            activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed_s8);
        } else {
            activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed);
        }
    }

    @Override
    public final void onTouchUp() {
        // Mirrors onTouchDown with the unpressed images, so the two methods must stay in step when
        // a state or icon is added.
        if (activity.isCameraBusy) {
            if (!activity.isPreviewReady) {
                if (CameraMainActivity.aspectRatio > 1.8D) {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                } else {
                    activity.takePhotoButton.setImageResource(R.drawable.ic_record);
                }
            } else if (CameraMainActivity.aspectRatio > 1.8D) {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
            } else {
                activity.takePhotoButton.setImageResource(R.drawable.ic_record_end);
            }

        } else if (CameraMainActivity.aspectRatio > 1.8D) {
            activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
        } else {
            activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
        }
    }
}
