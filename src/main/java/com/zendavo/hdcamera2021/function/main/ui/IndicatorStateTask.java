package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Fragment;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class IndicatorStateTask implements Runnable {
    final MainHandler outer;

    IndicatorStateTask(MainHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (IndicatorMode.modeChanged) {
            IndicatorMode.modeChanged = false;

            // 处理拼图模式
            if (IndicatorMode.getCurrentMode() == 3) {
                outer.this$0.cameraModeStates.set(9, "collage_off");
                outer.this$0.hdrAdapter.notifyDataSetChanged();
            } else {
                outer.this$0.cameraModeStates.set(9, "collage_useless");
                outer.this$0.hdrAdapter.notifyDataSetChanged();
                Fragment collageFragment = outer.this$0.getFragmentManager()
                        .findFragmentById(R.id.fragment_collage);
                if (collageFragment != null) {
                    View layoutView = collageFragment.getView();
                    if (layoutView != null) {
                        layoutView.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }
            }

            // 处理夜景模式
            if (IndicatorMode.getCurrentMode() == 1) {
                if (outer.this$0.cameraModeStates.get(12).equals("night_on")) {
                    outer.this$0.setNightModeAllValue();
                }
                outer.this$0.cameraModeStates.set(12, "night_useless");
                outer.this$0.hdrAdapter.notifyDataSetChanged();
                outer.this$0.nightSceneReady = false;
            } else {
                if (!outer.this$0.cameraModeStates.get(12).equals("night_on")) {
                    outer.this$0.cameraModeStates.set(12, "night_off");
                    outer.this$0.hdrAdapter.notifyDataSetChanged();
                }
                outer.this$0.nightSceneReady = true;
            }

            // 处理闪光灯状态
            if (IndicatorMode.getCurrentMode() != 0) {
                outer.this$0.exitFoodMode();
                if (outer.this$0.flashButton2 != null) {
                    outer.this$0.flashButton2.setImageResource(R.drawable.ic_flash_off);
                }
            } else if (outer.this$0.flashButton2 != null) {
                outer.this$0.flashButton2.setImageResource(R.drawable.ic_food_flash_off);
            }

            // 处理HDR
            if (IndicatorMode.getCurrentMode() == 0 ||
                    IndicatorMode.getCurrentMode() == 4 ||
                    IndicatorMode.getCurrentMode() == 5) {
                outer.this$0.cameraModeStates.set(1, "hdr_useless");
                outer.this$0.hdrAdapter.notifyDataSetChanged();
            }

            outer.this$0.indicatorScroller.postDelayed(new ProModeLayoutTask(this), 100L);
            outer.this$0.indicatorScroller.postDelayed(new MaskHideTask(this), 50L);
        }
    }
}
