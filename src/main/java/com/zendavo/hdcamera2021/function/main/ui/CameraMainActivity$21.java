/*
 * Freezes the preview when a fast switch begins. Unless a switch is already marked, it reads the
 * current GL frame into lastBitmap, stores a flipped copy in previewBitmap, posts message 2 to the
 * background handler and sets fastSwitching. Then, on the UI thread, it turns off noise reduction
 * if it is active and shows the fully opaque mask.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.os.Message;
import android.view.View;

    final class CameraMainActivity$21 implements Runnable {
        final CameraMainActivity activity;

        CameraMainActivity$21(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            // fastSwitching is set only here, so later runs skip the capture until other code
            // clears the flag.
            if (!activity.fastSwitching) {
                activity.glRender.prepareSnapshot();
                activity.lastBitmap = activity.glRender.readSnapshot();
                activity.previewBitmap = activity.glRender.flipBitmap(activity.lastBitmap);
                Message msg = Message.obtain();
                msg.what = 2;
                // Both bitmap fields are assigned before the message is sent.
                activity.backgroundHandler.sendMessage(msg);
                activity.fastSwitching = true;
            }

            // View changes go through runOnUiThread because Android views may only be touched on
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if(activity.noiseReduction){
                        activity.needsRefresh = true;
                        activity.disableNoiseReduction();
                    }
                    activity.maskView.setAlpha(1.0F);
                    activity.maskView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
