/*
 * Supplies the exposure seek bar's labels. Each position i from 0 to maxIndex maps to exposureStep
 * times (startIndex + i), and only near-whole values get a label keyed by i.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.util.SparseArray;

import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.BubbleSeekBar;

final class CameraMainActivity$19 implements BubbleSeekBar.LabelFormatter {
    final  CameraMainActivity activity;

    final  int maxIndex;
    final  int startIndex;

    CameraMainActivity$19( CameraMainActivity cameraActivity, int i, int i2) {
        this.activity = cameraActivity;
        this.maxIndex = i;
        this.startIndex = i2;
    }

    @Override
    public final SparseArray<String> getLabels() {
        SparseArray<String> sparseArray = new SparseArray<>();
        for (int i = 0; i <= this.maxIndex; i++) {
            PreviewController cameraController = activity.cameraController2;
            float f = (float) (this.startIndex + i);
            // With exposureStep 0.5 and startIndex -4, positions 0, 2 and 4 give -2, -1 and 0 and
            // are labelled. Odd positions give -1.5 or -0.5 and are skipped, because the cast
            // truncates toward zero and the difference from that truncation is 0.5.
            float f1 = cameraController.exposureStep * f;

            // label only the whole-number positions
            if (Math.abs(f1 - ((float) ((int) f1))) < 0.01f) {
                sparseArray.put(i, String.valueOf(CameraMainActivity.roundToOneDecimal(f1)));
            }
        }
        return sparseArray;
    }
}
