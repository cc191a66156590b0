/*
 * Refreshes the HDR list and moves the filter helper panel up by an amount chosen from the
 * screen's aspect ratio. The compare mask is hidden in every case.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import com.zendavo.hdcamera2021.R;

    final class CameraMainActivity$23 implements Runnable {
        final CameraMainActivity activity;

        CameraMainActivity$23(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {

            activity.hdrAdapter.notifyDataSetChanged();
            // Any ratio above 1.9 takes one of the first two branches, and both do the same thing:
            // lift the panel by 2.7 times the shutter button's height. For example, a 100 px
            // button gives -270 px.
            if (CameraMainActivity.aspectRatio > 2.05) {
                activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                // A duration of 0 moves the panel at once instead of animating it.
                activity.findViewById(R.id.filter_auxiliary_layout).animate().translationY((float) -Math.round(((float) activity.takePhotoButton.getHeight() * 2.7f)))
                        .setDuration(0L).start();
            } else if(CameraMainActivity.aspectRatio > 1.9 && CameraMainActivity.aspectRatio <=2.05){
                activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                activity.findViewById(R.id.filter_auxiliary_layout).animate().translationY((float) -Math.round(((float) activity.takePhotoButton.getHeight() * 2.7f)))
                        .setDuration(0L).start();
            } else {
                // Ratios of 1.9 or less use a fixed 180 dp lift, converted to pixels for this
                // display.
                activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                activity.findViewById(R.id.filter_auxiliary_layout).animate().translationY(-DensityUtil.dpToPx(activity, 180.0F))
                        .setDuration(0L).start();
            }
        }
    }
