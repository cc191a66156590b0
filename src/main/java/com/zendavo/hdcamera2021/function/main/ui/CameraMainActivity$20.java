/*
 * Maps a BubbleSeekBar value onto a discrete exposure compensation index and shows the resulting
 * EV. Each callback walks indices baseIndex through baseIndex + upperBound, compares each index
 * times the controller's exposureStep with the reported value, applies the index that matches to
 * the camera and writes the rounded EV to both text views, then schedules the hint to hide.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.BubbleSeekBar;

    //upperBound : 向上延伸的位置
    //baseIndex : 最底下的位置
    final class CameraMainActivity$20 implements BubbleSeekBar.OnProgressListener {
        final CameraMainActivity activity;
        final int upperBound;
        final int baseIndex;

        CameraMainActivity$20(CameraMainActivity activity, int upperBound, int baseIndex) {
            this.activity = activity;
            this.upperBound = upperBound;
            this.baseIndex = baseIndex;
        }

        @Override
        public final void onProgressChanged(float current) {
            // The bound is inclusive, so upperBound + 1 candidates are tried. With baseIndex -6,
            // step 0.5 and current -1.0, i = 4 gives index -2 and target -1.0, which matches.
            for(int i = 0; i <= this.upperBound; ++i) {
                try {
                    if (activity.cameraController2 != null) {
                        PreviewController controller = activity.cameraController2;

                        float step = controller.exposureStep;
                        float target = (float)(this.baseIndex + i) * step;
                        float diff = Math.abs(current - target);
                        // The 0.01 tolerance absorbs float error in the bar's value. A value lying
                        // between two steps matches nothing and leaves exposure unchanged.
                        if (diff < 0.01F) {
                            activity.cameraController2.cameraController.setExposureCompensation(this.baseIndex + i);
                            // 显示曝光值
                            String strEV = String.valueOf(activity.roundToOneDecimal((float) (this.baseIndex + i) * activity.cameraController2.exposureStep));
                            // Shows a zero EV as plain "0".
                            if (strEV.equals("0.0")) {
                                strEV = "0";
                            }
                            if (activity.exposureText != null) {
                                activity.exposureText.setText(strEV);
                            }
                            if (activity.hintText != null) {
                                activity.hintText.setText(strEV);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Runs after every callback, whether or not an index matched. An exception inside one
            // iteration is dropped and the scan goes on.
            activity.scheduleAutoHide(activity.new HintHideTask((byte) 0 ));
        }
    }
