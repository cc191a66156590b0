/*
 * Routes touches on the camera preview. Each touch is handled by the first matching case in a
 * priority chain: close an open menu or panel, tap-to-shoot, finish a capture when the tap lands
 * inside a stored region, and otherwise tap-to-focus and metering. Tap-to-focus maps the screen
 * point through the inverted display matrix into the driver's focus space. It then builds a
 * clamped 100-unit square and starts autofocus while holding the preview controller's monitor.
 * After that, both onTouchEvent and onSingleTap slide the bottom scroll layout down by its own
 * height, reset the pro-mode panels and set previewCoverShown, which keeps the slide from
 * repeating.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;

import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

final class CameraMainActivity$115 implements PreviewController.TouchListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$115(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onTouchEvent(final MotionEvent motionEvent) {
        // When the key check passes, the touch is ignored entirely, before the toast or hint are
        // cleared.
        if (FormatUtils.checkKey(this.this$0.currentMode)) {
            return;
        }
        this.this$0.cancelToast();
        this.this$0.hideHintLabel();
        // Only the first matching branch runs, so a touch that closes the menu (8 is GONE) does
        // not also focus or capture.
        if (this.this$0.menuLayout != null && this.this$0.menuLayout.getVisibility() == 0) {
            this.this$0.menuLayout.setVisibility(8);
        } else if (this.this$0.collageButton.isSelected()) {
            this.this$0.resetMenuState();
        } else if (this.this$0.controlsHidden) {
            this.this$0.hideFilterPanel();
        } else if (((String) this.this$0.cameraModeStates.get(3)).equals("touch_on")) {
            this.this$0.onCaptureRequested();
        } else {
            final float n = motionEvent.getX();
            final float n2 = motionEvent.getY();
            // The static bounds act as a tap target. A touch inside them finishes the capture when
            // the camera is not busy, and the bounds are then zeroed. An all-zero rect contains no
            // point, so later taps fall through to focusing.
            this.this$0.focusRect.set(CameraMainActivity.previewRatioLeft, CameraMainActivity.previewRatioTop, CameraMainActivity.previewRatioY, CameraMainActivity.previewRatioBottom);
            if (this.this$0.focusRect.contains(n, n2)) {
                if (!this.this$0.isCameraBusy) {
                    this.this$0.finishCapture();
                    CameraMainActivity.previewRatioLeft = 0.0f;
                    CameraMainActivity.previewRatioTop = 0.0f;
                    CameraMainActivity.previewRatioY = 0.0f;
                    CameraMainActivity.previewRatioBottom = 0.0f;
                    MobclickAgent.onEvent(this.this$0, "focus_click_photo");
                }
            }
            else {
                final com.zendavo.hdcamera2021.function.main.preview.PreviewController cameraController = this.this$0.cameraController2.cameraController;
                if (cameraController != null) {
                    // The focus setup runs under the controller's monitor, so it is serialized
                    // with any other code that synchronizes on the same controller object.
                    synchronized (cameraController) {
                        if (cameraController.previewStarted) {
                            MobclickAgent.onEvent(this.this$0, "main_click_screen");
                            try {
                                // resetState runs first, and the controller field is read again
                                // and null-checked after it before anything else touches it.
                                this.this$0.cameraController2.resetState();
                                if (this.this$0.cameraController2.cameraController != null) {
                                    this.this$0.cameraController2.focusLocked = false;
                                    // updateDisplayMatrix must run before the inversion so that
                                    // transformMatrix maps view coordinates using the current
                                    // preview layout.
                                    final float[] array = { motionEvent.getX(), motionEvent.getY() };
                                    this.this$0.cameraController2.updateDisplayMatrix();
                                    this.this$0.cameraController2.displayMatrix.invert(this.this$0.cameraController2.transformMatrix);
                                    this.this$0.cameraController2.transformMatrix.mapPoints(array);
                                    final float n3 = array[0];
                                    final float n4 = array[1];
                                    // 100x100 focus area, kept inside the camera's -1000..1000 coordinate range
                                    final Rect rect = new Rect();
                                    // Example: a mapped point of (980, -20) gives right 1030, so
                                    // the clamp below moves it to left 900 and right 1000, while
                                    // top -70 and bottom 30 stay as they are.
                                    rect.left = (int)n3 - 50;
                                    rect.right = (int)n3 + 50;
                                    rect.top = (int)n4 - 50;
                                    rect.bottom = (int)n4 + 50;
                                    if (rect.left < -1000) {
                                        rect.left = -1000;
                                        rect.right = rect.left + 100;
                                    }
                                    else if (rect.right > 1000) {
                                        rect.right = 1000;
                                        rect.left = rect.right - 100;
                                    }
                                    if (rect.top < -1000) {
                                        rect.top = -1000;
                                        rect.bottom = rect.top + 100;
                                    }
                                    else if (rect.bottom > 1000) {
                                        rect.bottom = 1000;
                                        rect.top = rect.bottom - 100;
                                    }
                                    final ArrayList<Camera.Area> list = new ArrayList<Camera.Area>();
                                    // A single area with weight 1000. focusLocked and the
                                    // indicator target are set only when setFocusAreas reports
                                    // success, but autofocus is started either way.
                                    list.add(new Camera.Area(rect, 1000));
                                    if (this.this$0.cameraController2.cameraController.setFocusAreas(list)) {
                                        this.this$0.cameraController2.focusLocked = true;
                                        this.this$0.cameraController2.indicatorView.target = CameraMainActivity.tapArea(motionEvent.getX(), motionEvent.getY());
                                    }
                                    this.this$0.cameraController2.startAutoFocus();
                                }
                            }
                            catch (RuntimeException ex) {
                                // A RuntimeException during focus setup is sent as an analytics
                                // event with its message, and the handler goes on to the exposure
                                // step.
                                MobclickAgent.onEvent(this.this$0, "camera_release_focus", ex.getMessage());
                            }
                            // Rear exposure is reset only for the back camera, with controls
                            // shown, the pro panel hidden, exposure unlocked and isIndicatorReady
                            // false. Any RuntimeException here is discarded.
                            if (!this.this$0.glRender.frontCamera) {
                                try {
                                    if (!this.this$0.controlsHidden && !this.this$0.isProModeVisible() && !this.this$0.cameraController2.exposureLocked && !CameraMainActivity.isIndicatorReady()) {
                                        CameraMainActivity.resetRearExposure(this.this$0);
                                    }
                                }
                                catch (RuntimeException ex2) {}
                            }
                        }
                    }
                }
                // The null checks cover views that may be absent, and previewCoverShown stops the
                // slide-down from running again while the flag stays set.
                if (this.this$0.horizontalScrollViewLayout != null && this.this$0.leftPanelLayout != null && this.this$0.previewCover != null && !this.this$0.previewCoverShown) {
                    final float n5 = this.this$0.horizontalScrollViewLayout.getHeight();
                    // Moves the layout from 0 down by its full height over 300 ms. The cover
                    // becomes visible (0) only in onAnimationEnd.
                    final ObjectAnimator duration = ObjectAnimator.ofFloat(this.this$0.horizontalScrollViewLayout, "translationY", new float[]{0.0f, n5});
                    duration.setDuration(300L);
                    duration.start();
                    duration.addListener(new AnimatorListenerAdapter() {
                        
                        @Override
                        public final void onAnimationEnd(final Animator animator) {
                            super.onAnimationEnd(animator);
                            CameraMainActivity$115.this.this$0.previewCover.setVisibility(0);
                        }
                    });
                    this.this$0.resetScenePanel();
                    this.this$0.resetWhiteBalancePanel();
                    this.this$0.resetColorPanel();
                    this.this$0.resetIsoPanel();
                    this.this$0.resetExposurePanel();
                    this.this$0.resetFocusPanel();
                    // 4 is INVISIBLE, so the hint and the pro-mode line keep their layout space.
                    this.this$0.hintText.setVisibility(4);
                    this.this$0.proModeContentLine.setVisibility(4);
                    this.this$0.previewCoverShown = true;
                    // The left panel shifts by the same height and fades to full alpha in 100 ms,
                    // keeping pace with the scroll layout.
                    this.this$0.leftPanelLayout.animate().translationYBy(n5).alpha(1.0f).setDuration(100L).start();
                }
            }
        }
    }
    
    /**
     * Performs the same slide-down and panel reset as the end of onTouchEvent's focus branch,
     * without any focusing, and under the same guard.
     */
    @Override
    public final void onSingleTap() {
        if (this.this$0.horizontalScrollViewLayout != null && this.this$0.leftPanelLayout != null && this.this$0.previewCover != null && !this.this$0.previewCoverShown) {
            final float n = this.this$0.horizontalScrollViewLayout.getHeight();
            final ObjectAnimator duration = ObjectAnimator.ofFloat(this.this$0.horizontalScrollViewLayout, "translationY", new float[]{0.0f, n});
            duration.setDuration(300L);
            duration.start();
            duration.addListener(new AnimatorListenerAdapter() {
                
                @Override
                public final void onAnimationEnd(final Animator animator) {
                    super.onAnimationEnd(animator);
                    CameraMainActivity$115.this.this$0.previewCover.setVisibility(0);
                }
            });
            this.this$0.resetScenePanel();
            this.this$0.resetWhiteBalancePanel();
            this.this$0.resetColorPanel();
            this.this$0.resetIsoPanel();
            this.this$0.resetExposurePanel();
            this.this$0.resetFocusPanel();
            this.this$0.hintText.setVisibility(4);
            this.this$0.proModeContentLine.setVisibility(4);
            this.this$0.previewCoverShown = true;
            this.this$0.leftPanelLayout.animate().translationYBy(n).alpha(1.0f).setDuration(100L).start();
        }
    }
}
