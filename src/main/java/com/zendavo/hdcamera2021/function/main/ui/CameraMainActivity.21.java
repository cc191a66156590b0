package com.zendavo.hdcamera2021.function.main.ui;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.callback.BillingCallback;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorScroller;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeListAdapter;
import com.zendavo.hdcamera2021.function.main.ui.controller.CameraModeController;
import com.zendavo.hdcamera2021.function.main.ui.module.CircleProgressBar;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements
		SensorEventListener, View.OnClickListener, View.OnTouchListener,
		BillingCallback, FilterChain.FilterChainListener {

	public static float displayScaleX;
	public static float displayScaleY;

	public boolean hasGalleryThumbnail;

	public ModeListAdapter hdrAdapter;

	public AnimatorSet animatorSet;
	public AnimatorSet bottomAnimator;
	private AnimatorSet flashAnimator;

	RecyclerView effectList;
	RecyclerView filterList;

	ImageButton flashButton;

	ImageButton flashButton2;

	private TimerTask autoTask;
	private TimerTask autoHideTask;

	List<String> cameraModeStates;

	long lastActivityTime;

	private Timer sleepTimer;
	private SleepMessageTask sleepTask;

	private Timer pollTimer;
	private HandlerMessageTask pollTask;

	CircleProgressBar progressBar;
	private int progressCount;

	TextView hintText;
	IndicatorView indicatorView;
	IndicatorScroller indicatorScroller;

	CameraModeController cameraEffectHelper;

	boolean fastSwitching;

	public PreviewController previewController;

	public ImageButton captureButton;

	public ImageButton collageButton;

	public MediaStoreHelper settingsHelper;

	public GLRender glRender;

	String flashMode = "flash_off";

	public boolean controlsHidden = false;

	public boolean burstMode = false;

	boolean exitingApp = false;

	int cameraFacing = 1;

	// Sleep mode: stop the inactivity timer and remember the time of the last activity
	static void stopSleepTimer(CameraMainActivity activity) {
		if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_sleep_mode", false)) {
			if (activity.sleepTimer != null) {
				activity.sleepTimer.cancel();
				activity.sleepTimer = null;
			}
			if (activity.sleepHandler != null) {
				activity.sleepHandler.removeMessages(273);
			}
			activity.lastActivityTime = System.currentTimeMillis();
		}
	}

	static void applyFlashModeDelayed(CameraMainActivity activity) {
		try {
			if (activity.previewController != null && activity.previewController.applyFlashMode(activity.flashMode)) {
				activity.getWindow().getDecorView().postDelayed(new FlashRefreshRunnable(activity), 700L);
			}
			return;
		} catch (Exception e) {
			return;
		}
	}

	// Copies the grid, timer and shutter sound preferences into the settings list
	static void refreshSettingsStates(CameraMainActivity activity) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		String grid = preferences.getString("preference_grid", "preference_grid_none");
		String timer = preferences.getString("preference_timer", "0");
		String sound = preferences.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
		if (activity.cameraModeStates != null && activity.cameraModeStates.size() > 0) {
			activity.cameraModeStates.set(2, grid.substring(11, grid.length()));
			activity.cameraModeStates.set(4, "timer_" + timer + "s");
			activity.cameraModeStates.set(5, sound);
			if (IndicatorMode.getCurrentMode() == 0
					|| IndicatorMode.getCurrentMode() == 4
					|| IndicatorMode.getCurrentMode() == 5) {
				activity.cameraModeStates.set(1, "hdr_useless");
			}
			activity.hdrAdapter.listAdapter.refresh();
		}
	}

	// Sleep mode: check for inactivity every 30 seconds
	static void startSleepTimer(CameraMainActivity activity) {
		if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_sleep_mode", false)) {
			if (activity.sleepTimer == null) {
				activity.sleepTimer = new Timer();
			}
			if (activity.sleepTask != null) {
				activity.sleepTask.cancel();
			}
			if (activity.sleepTimer != null) {
				activity.sleepTask = activity.new SleepMessageTask();
				activity.sleepTimer.schedule(activity.sleepTask, 1000L, 30000L);
			}
			activity.lastActivityTime = System.currentTimeMillis();
		}
	}

	// Records how long the user stayed away after tapping the rate button
	static void handleReturnFromRating(CameraMainActivity activity) {
		if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_click_btn_to_rate", false)) {
			long seconds = (System.currentTimeMillis()
					- PreferenceManager.getDefaultSharedPreferences(activity).getLong("click_btn_to_rate_time", 0L))
					/ 1000L;
			if (seconds > 300L) {
				MobclickAgent.onEvent(activity, "new_rating_noad_user_click_rate_sec_p", "301");
			} else {
				MobclickAgent.onEvent(activity, "new_rating_noad_user_click_rate_sec_p", String.valueOf(seconds));
			}
			if (seconds > 10L) {
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
			} else {
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putBoolean("click_btn_to_rate_back_time_less_10_s", true).apply();
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putLong("click_btn_to_rate_back_time", System.currentTimeMillis()).apply();
			}
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_click_btn_to_rate", false)
					.apply();
		}
		activity.getWindow().getDecorView().postDelayed(new ResumeAfterRateRunnable(activity), 100L);
	}

	static void reopenCamera(CameraMainActivity activity) {
		try {
			if (activity.cameraEffectHelper == null) {
				return;
			}
			GLRender renderer = activity.cameraEffectHelper.glRender;
			if (renderer == null) {
				return;
			}
			renderer.closeCamera();
			renderer.openCamera(activity.cameraFacing);
			return;
		} catch (Exception e) {
			return;
		}
	}

	static void resetGalleryThumbnail(CameraMainActivity activity) {
		CircleImageView view = (CircleImageView) activity.findViewById(R.id.civ_gallery);
		int paddingBottom = view.getPaddingBottom();
		int paddingTop = view.getPaddingTop();
		int paddingRight = view.getPaddingRight();
		int paddingLeft = view.getPaddingLeft();
		view.setImageBitmap(null);
		view.setImageResource(R.drawable.ic_gallery_none);
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		activity.hasGalleryThumbnail = false;
	}

	static void cancelAnimators(CameraMainActivity activity) {
		if (activity.animatorSet != null) {
			activity.animatorSet.cancel();
			activity.animatorSet = null;
		}
		if (activity.flashAnimator != null) {
			activity.flashAnimator.cancel();
			activity.flashAnimator = null;
		}
		if (activity.bottomAnimator != null) {
			activity.bottomAnimator.cancel();
			activity.bottomAnimator = null;
		}
	}

	static float roundToOneDecimal(float value) {
		return BigDecimal.valueOf(value).setScale(1, 4).floatValue();
	}

	static void openFilterShop(CameraMainActivity activity) {
		activity.startActivityForResult(new Intent(activity, FilterShopActivity.class), 3);
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
	}

	static void stopBurstIfActive(CameraMainActivity activity) {
		if (activity.burstMode) {
			activity.handleAction(10004);
		}
	}

	static void incrementProgress(CameraMainActivity activity) {
		activity.progressCount++;
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(activity.progressCount);
		}
	}

	static void showHintDelayed(CameraMainActivity activity, String hint) {
		if (!activity.exitingApp) {
			activity.getWindow().getDecorView().postDelayed(new DelayedHintRunnable(activity, hint), 150L);
		}
	}

	static void startPollTimer(CameraMainActivity activity) {
		if (activity.pollTimer == null) {
			activity.pollTimer = new Timer();
		}
		if (activity.pollTask != null) {
			activity.pollTask.cancel();
		}
		if (activity.pollTimer != null) {
			activity.pollTask = activity.new HandlerMessageTask();
			activity.pollTimer.schedule(activity.pollTask, 500L, 100L);
		}
	}

	static boolean isDebugEnabled() {
		return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	final class HandlerMessageTask extends TimerTask {
		private HandlerMessageTask() {
		}

		@Override
		public final void run() {
			if (CameraMainActivity.this.pollHandler != null) {
				CameraMainActivity.this.pollHandler.sendEmptyMessage(274);
			}
		}
	}

	final class SleepMessageTask extends TimerTask {
		private SleepMessageTask() {
		}

		@Override
		public final void run() {
			if (CameraMainActivity.this.sleepHandler != null) {
				CameraMainActivity.this.sleepHandler.sendEmptyMessage(273);
			}
		}
	}

	final class ViewPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;

		public ViewPagerAdapter(ArrayList<View> paramArrayList) {
			this.views = paramArrayList;
		}

		@Override
		public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
			View localView = this.views.get(paramInt);
			paramViewGroup.addView(localView);
			return localView;
		}

		@Override
		public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
				Object paramObject) {
			paramViewGroup.removeView(this.views.get(paramInt));
		}

		@Override
		public final int getCount() {
			return this.views.size();
		}

		@Override
		public final boolean isViewFromObject(View paramView, Object paramObject) {
			return paramView == paramObject;
		}
	}

	final class HideHintTask extends TimerTask {
		private HideHintTask() {
		}

		@Override
		public final void run() {
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (autoHideTask != null) {
						CameraMainActivity.clearHintState(CameraMainActivity.this);
						hintText.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	final class HideLabelTask extends TimerTask {
		private HideLabelTask() {
		}

		@Override
		public final void run() {
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (autoHideTask != null) {
						CameraMainActivity.clearHintState(CameraMainActivity.this);
						hintText.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	final class HideHintDelayTask extends TimerTask {
		private HideHintDelayTask() {
		}

		@Override
		public final void run() {
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (autoHideTask != null) {
						CameraMainActivity.clearHintState(CameraMainActivity.this);
						hintText.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	final class DismissLabelTask extends TimerTask {
		private DismissLabelTask() {
		}

		@Override
		public final void run() {
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (autoHideTask != null) {
						CameraMainActivity.clearHintState(CameraMainActivity.this);
						hintText.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	final class HideCaptionTimerTask extends TimerTask {
		private HideCaptionTimerTask() {
		}

		@Override
		public final void run() {
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (autoHideTask != null) {
						CameraMainActivity.clearHintState(CameraMainActivity.this);
						hintText.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	final class BannerHideTask extends TimerTask {
		private BannerHideTask() {
		}

		@Override
		public final void run() {
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (autoHideTask != null) {
						CameraMainActivity.clearHintState(CameraMainActivity.this);
						hintText.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	final class IndicatorGestureListener implements
			GestureDetector.OnGestureListener {
		private boolean isScroll = false;

		IndicatorGestureListener() {
		}

		@Override
		public final boolean onDown(MotionEvent paramMotionEvent) {
			this.isScroll = false;
			if (CameraMainActivity.this.collageButton.isSelected()) {
				CameraMainActivity.this.dismissCollagePanel();
			}
			CameraMainActivity.this.dismissPopups();
			return true;
		}

		@Override
		public final void onShowPress(MotionEvent paramMotionEvent) {
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent event) {
			indicatorView.getIndicatorScroller().setIsClickEnable(false);
			float clickX = event.getX();
			float clickY = event.getY();
			int itemCount = indicatorScroller.getChildCount();
			int index = 3;
			for (int i = 0; i < itemCount; i++) {
				View child = indicatorScroller.getChildAt(i);
				int left = child.getLeft();
				int top = child.getTop();
				int right = child.getRight();
				int bottom = child.getBottom();
				Rect rect = new Rect(left, top, right, bottom);
				if (rect.contains(Math.round(clickX), Math.round(clickY))) {
					index = i;
					break;
				}
			}
			if (IndicatorMode.getCurrentMode() == 0) {
				if (index == 4) {
					indicatorView.setCurrentMode(1);
				} else if (index == 5) {
					if (IndicatorMode.getCurrentMode() == 0) {
						try {
							if (glRender.frontCamera) {
								flashButton2.setImageResource(R.drawable.ic_flash_off);
							}
						} catch (Exception e) {

						}
					}
					indicatorView.setCurrentMode(2);
				} else if (index == 6) {
					if (IndicatorMode.getCurrentMode() == 0) {
						try {
							if (glRender.frontCamera) {
								flashButton2.setImageResource(R.drawable.ic_flash_off);
							}
						} catch (Exception e) {
						}
					}
					indicatorView.setCurrentMode(3);
				}
			} else if (IndicatorMode.getCurrentMode() == 1) {
				if (index == 2) {
					indicatorView.setCurrentMode(0);
				} else if (index == 4) {
					indicatorView.setCurrentMode(2);
				} else if (index == 5) {
					indicatorView.setCurrentMode(3);
				} else if (index == 6) {
					indicatorView.setCurrentMode(4);
				}
			} else if (IndicatorMode.getCurrentMode() == 2) {
				if (index == 1) {
					indicatorView.setCurrentMode(0);
				} else if (index == 2) {
					indicatorView.setCurrentMode(1);
				} else if (index == 4) {
					indicatorView.setCurrentMode(3);
				} else if (index == 5) {
					indicatorView.setCurrentMode(4);
				} else if (index == 6) {
					indicatorView.setCurrentMode(5);
				}
			} else if (IndicatorMode.getCurrentMode() == 3) {
				if (index == 0) {
					indicatorView.setCurrentMode(0);
				} else if (index == 1) {
					indicatorView.setCurrentMode(1);
				} else if (index == 2) {
					indicatorView.setCurrentMode(2);
				} else if (index == 4) {
					indicatorView.setCurrentMode(4);
				} else if (index == 5) {
					indicatorView.setCurrentMode(5);
				}
			} else if (IndicatorMode.getCurrentMode() == 4) {
				if (index == 0) {
					indicatorView.setCurrentMode(1);
				} else if (index == 1) {
					indicatorView.setCurrentMode(2);
				} else if (index == 2) {
					indicatorView.setCurrentMode(3);
				} else if (index == 4) {
					indicatorView.setCurrentMode(5);
				}
			} else if (IndicatorMode.getCurrentMode() == 5) {
				if (index == 0) {
					indicatorView.setCurrentMode(2);
				} else if (index == 1) {
					indicatorView.setCurrentMode(3);
				} else if (index == 2) {
					indicatorView.setCurrentMode(4);
				}
			}
			return true;
		}

		/**
		 * 滑动
		 */
		@Override
		public final boolean onScroll(MotionEvent paramMotionEvent1,
								MotionEvent moveEvent, float paramFloat1, float paramFloat2) {
			if (isScroll) {
				return false;
			}
			indicatorView.getIndicatorScroller().setIsClickEnable(false);
			long currTime = System.currentTimeMillis();
			// 滑动的角度
			double scrollAngle = Math.atan(Math.abs(moveEvent.getY()
					- paramMotionEvent1.getY())
					/ Math.abs(moveEvent.getX() - paramMotionEvent1.getX()))
					* 180.0 / Math.PI;
			float mDisX = moveEvent.getX() - paramMotionEvent1.getX();
			// 向右滑
			if ((mDisX >= 30.0F) && (scrollAngle <= 40.0)) {
				isScroll = true;
				if ((currTime - IndicatorMode.lastSwitchTime >= 200L)
						&& (currTime - IndicatorMode.lastSwitchTime <= 1000L)) {
					if ((IndicatorMode.getCurrentMode() > 0) && (!controlsHidden)) {
						fastSwitching = true;
						CameraMainActivity.prepareModeSwitch(CameraMainActivity.this);
						indicatorView.switchToPrevious(false);
						MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
					}
					IndicatorMode.lastSwitchTime = System.currentTimeMillis();
				} else if (currTime - IndicatorMode.lastSwitchTime > 1000L) {
					if ((IndicatorMode.getCurrentMode() > 0) && (!controlsHidden)) {
						fastSwitching = false;
						CameraMainActivity.prepareModeSwitch(CameraMainActivity.this);
						indicatorView.switchToPrevious(true);
					}
					IndicatorMode.lastSwitchTime = System.currentTimeMillis();
				}
				
			} 
			// 向左滑
			else if ((mDisX <= -30.0F) && (scrollAngle <= 40.0)) {
				isScroll = true;
				if ((currTime - IndicatorMode.lastSwitchTime >= 200L)
						&& (currTime - IndicatorMode.lastSwitchTime <= 1000L)) {
					if ((IndicatorMode.getCurrentMode() < 5) && (!controlsHidden)) {
						fastSwitching = true;
						CameraMainActivity.prepareModeSwitch(CameraMainActivity.this);
						indicatorView.switchToNext(false);
						MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
					}
					IndicatorMode.lastSwitchTime = System.currentTimeMillis();
				} else if (currTime - IndicatorMode.lastSwitchTime > 1000L) {
					if ((IndicatorMode.getCurrentMode() < 5) && (!controlsHidden)) {
						fastSwitching = false;
						CameraMainActivity.prepareModeSwitch(CameraMainActivity.this);
						indicatorView.switchToNext(true);
					}
					IndicatorMode.lastSwitchTime = System.currentTimeMillis();
				}
			}
			
			return true;
			
		}

		@Override
		public final void onLongPress(MotionEvent paramMotionEvent) {
		}

		@Override
		public final boolean onFling(MotionEvent paramMotionEvent1,
				MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {
			return false;
		}
	}

	final class ScheduledRefreshTask extends TimerTask {
		ScheduledRefreshTask() {
		}

		@Override
		public final void run() {
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (autoTask != null) {
						triggerCapture();
					}
				}
			});
		}
	}

}
