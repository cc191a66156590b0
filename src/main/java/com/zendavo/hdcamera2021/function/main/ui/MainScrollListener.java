package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorScroller;

final class MainScrollListener implements IndicatorScroller.ScrollListener {
    final CameraMainActivity activity;

    MainScrollListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled() {
        if (!IndicatorMode.mScrollActive || !IndicatorMode.mScrollPending) {
            return;
        }
        IndicatorMode.mScrollPending = false;

        if (IndicatorMode.getCurrentMode() == 3) {
            activity.cameraModeStates.set(9, "collage_off");
            activity.hdrAdapter.notifyDataSetChanged();
        } else {
            activity.cameraModeStates.set(9, "collage_useless");
            activity.hdrAdapter.notifyDataSetChanged();

            Fragment fragment;
            if ((fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage)) != null) {
                View recycleView = fragment.getView();
                if (recycleView != null) {
                    View classicView = recycleView.findViewById(R.id.ib_ratio_1x1);
                    classicView.performClick();
                }
            }
        }

        if (IndicatorMode.getCurrentMode() == 1) {

            if (activity.cameraModeStates.get(12).equals("night_on")) {
                activity.hideNightDialog();
            }

            activity.cameraModeStates.set(12, "night_useless");
            activity.hdrAdapter.notifyDataSetChanged();
            activity.nightSceneReady = false;
        } else {

            if (!activity.cameraModeStates.get(12).equals("night_on")) {
                activity.cameraModeStates.set(12, "night_off");
                activity.hdrAdapter.notifyDataSetChanged();
            }
            activity.nightSceneReady = true;
        }

        if (IndicatorMode.getCurrentMode() != 0) {
            activity.resetFlash();
            if (activity.flashButton2 != null) {
                activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
            }
        } else if (activity.flashButton2 != null) {
            activity.flashButton2.setImageResource(R.drawable.ic_food_flash_off);
        }

        if (IndicatorMode.getCurrentMode() == 0 || IndicatorMode.getCurrentMode() == 4 || IndicatorMode.getCurrentMode() == 5) {
            activity.cameraModeStates.set(1, "hdr_useless");
            activity.hdrAdapter.notifyDataSetChanged();
        }

        activity.indicatorScroller.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (activity.pendingRefresh) {
                    activity.pendingRefresh = false;
                    activity.refreshPreview();
                }

                if (IndicatorMode.getCurrentMode() == 1) {
                    RelativeLayout proModeLayout = (RelativeLayout) activity.findViewById(R.id.pro_mode);
                    proModeLayout.setVisibility(View.VISIBLE);
                    if (!activity.previewCoverShown) {
                        activity.horizontalScrollViewLayout.animate().translationY(0f).setDuration(0).start();
                        activity.previewCover.setVisibility(View.GONE);
                    } else {
                        activity.leftPanelLayout.animate().alpha(1.0f).setDuration(0).start();
                        activity.previewCover.setVisibility(View.VISIBLE);
                    }

                    if (activity.filterButton != null) {
                        activity.filterButton.setVisibility(View.GONE);
                    }
                } else {
                    if (activity.filterButton != null) {
                        activity.filterButton.setVisibility(View.VISIBLE);
                    }
                    if (activity.burstMode2) {
                        if (activity.blurLayout != null) {
                            activity.blurLayout.performClick();
                        }
                    }
                }

                if (IndicatorMode.getCurrentMode() != 0 && IndicatorMode.getCurrentMode() != 1 && activity.glRender.frontFlashSupported) {
                    activity.flashButton2.setClickable(true);
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    activity.frontFlashModeOff = "front_flash_off";

                }

            }
        }, 450);

        activity.indicatorScroller.postDelayed(new Runnable() {
            public void run() {
                activity.cancelAnimators();
                IndicatorMode.mScrollActive = false;
                MainUiLayout orientationHelper = activity.cameraOrientationHelper;
                activity.releaseCamera();

                View maskView = activity.findViewById(R.id.mask_view);
                maskView.animate().alpha(0f).setDuration(100).start();
                activity.backgroundHandler.removeCallbacksAndMessages(null);
                if (IndicatorMode.getCurrentMode() == 0) {
                    activity.resumeCapture();
                }
            }
        }, 350);
    }
};
