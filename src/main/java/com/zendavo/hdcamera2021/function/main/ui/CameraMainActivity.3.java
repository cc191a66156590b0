package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.AnimatorSet;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendavo.hdcamera2021.function.main.billing.listener.BillingCallback;
import com.zendavo.hdcamera2021.function.main.engine.config.model.MainSettings;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.ui.module.CircleProgressBar;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener {
    public static float previewScale;
    static int pendingCount;
    boolean isFirstRun;
    public AnimatorSet bottomAnimator;
    boolean isMediaCodecSupported;
    private TextView infoText;
    RelativeLayout bottomBar;
    public AnimatorSet animatorSet;
    RecyclerView effectRecycler;
    RecyclerView stickerList;
    long recordStartTime;
    CircleProgressBar progressBar;
    FrameLayout maskView;
    private Vibrator vibrator;
    boolean clickProcessed;
    boolean clickHandled;
    boolean collageActive;
    boolean isFlashOn2;
    boolean isGridShown;
    boolean isSoundEnabled;
    boolean isCameraReady;
    boolean isRecording;
    boolean isTimerActive;
    public PreviewController cameraController2;
    public MainUiLayout cameraOrientationHelper;
    public GLRender glRender;
    MainSettings effectParamsBackup = null;
    public boolean isPreviewReady = false;
    public boolean isInitialized = false;
    public boolean burstMode2 = false;
    private boolean isCameraBusy = false;
    private volatile int controlsTimerState = 0;
    private volatile int autoHideTimerState = 0;
    boolean isBurstMode = false;
    boolean isHdrEnabled = false;
    int countdownCount = 0;

    final class HandlerMessageTask extends TimerTask {

        private HandlerMessageTask() {
        }

        public final void run() {
            if (hintHandler != null) {
                hintHandler.sendEmptyMessage(274);
            }
        }
    }

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> list) {
            views = list;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            View view = views.get(position);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            viewGroup.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    final class HideHintTask extends TimerTask {

        private HideHintTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (autoHideTask != null) {
                        autoHideTimerState = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {

        private HideLabelTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (autoHideTask != null) {
                        autoHideTimerState = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class DismissLabelTask extends TimerTask {

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (autoHideTask != null) {
                        autoHideTimerState = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        private DismissLabelTask() {
        }
    }

    final class HideCaptionTimerTask extends TimerTask {

        private HideCaptionTimerTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (autoHideTask != null) {
                        autoHideTimerState = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ScheduledRefreshTask extends TimerTask {

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (autoTask != null) {
                        triggerCapture();
                    }
                }
            });
        }
    }

    // 274: check the long-press recording time, 275: start a long-press recording
    Handler hintHandler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 274) {
                if (System.currentTimeMillis() - recordStartTime > 11000L) {
                    CameraApplication.flagI = false;
                    clearBusyFlags();
                    cancelTimers();
                    resetProgressBar();
                    if (cameraController2 != null) {
                        cameraController2.stopRecording();
                        updateRecordingUi();
                    }
                } else {
                    onRecordTimeout(CameraMainActivity.this);
                    CameraMainActivity.this.hintHandler.removeMessages(274);
                }
            } else if (msg.what == 275) {
                CameraApplication.flagJ = true;
                CameraApplication.flagI = true;
                if (isMediaCodecSupported) {
                    if (glRender != null) {
                        glRender.videoCallback = new MediaFileUtil.PathCallback() {
                            @Override
                            public final void onPathReady(String savedPath) {
                                if (savedPath != null) {
                                    CameraMainActivity.onVideoSaved(CameraMainActivity.this, savedPath);
                                    CameraApplication.flagJ = false;
                                    clearBusyFlags();
                                } else {
                                    CameraApplication.flagJ = false;
                                    clearBusyFlags();
                                }
                            }
                        };
                    }

                    if (cameraController2 != null) {
                        vibrator.vibrate(new long[]{20, 250}, -1);
                        maskView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        recordStartTime = System.currentTimeMillis();
                        cameraController2.startRecording();
                        showRecordingUi();
                        onRecordingStarted(CameraMainActivity.this);
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_long_press_record", true).apply();
                    }
                } else {
                    showMessageDialog(getString(com.zendavo.hdcamera2021.R.string.not_support_media_codec));
                    CameraApplication.flagJ = false;
                    CameraApplication.flagI = false;
                    clearBusyFlags();
                }
            }
        }
    };
}
