package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.base.common.helper.BaseHelper;
import com.image.singleselector.view.CustomViewPager;
import com.zendavo.hdcamera2021.function.main.billing.BillingManager;
import com.zendavo.hdcamera2021.function.main.effect.OnlineEffectAdapter;
import com.zendavo.hdcamera2021.function.main.ui.StampAdapter;
import com.zendavo.hdcamera2021.function.main.ui.StickerTabAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog.EffectItem;
import com.zendavo.hdcamera2021.function.main.sticker.StickerItem;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.GLRootView;
import com.zendavo.hdcamera2021.function.main.glessential.GlEssential;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorScroller;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorView;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ColorAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.FocusAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.IsoAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.SceneAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.WhiteBalanceAdapter;
import com.zendavo.hdcamera2021.function.main.ui.module.CircleProgressBar;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.ui.popup.PopupHelper;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.BubbleSeekBar;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import com.base.common.ad.PromoManager;
import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;
import com.zendavo.hdcamera2021.function.main.billing.PrimeDialogActivity;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter2;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter3;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter4;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter5;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter6;
import com.zendavo.hdcamera2021.function.main.effect.EffectListAdapter;
import com.zendavo.hdcamera2021.function.main.feedback.CameraFeedBackMoreActivity;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.umeng.analytics.MobclickAgent;
import android.app.ActivityManager;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import com.zendavo.hdcamera2021.function.main.engine.app.context.AppContextHolder;

import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.indicator.CameraScrollerClick;
import com.zendavo.hdcamera2021.function.main.ui.adapter.MoreAdapter;
import com.zendavo.hdcamera2021.function.main.ui.mode.CameraModeController;
import com.zendavo.hdcamera2021.function.main.ui.module.ColorTemperatureSeekBar;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.calrito.ad.AdManager;
import android.Manifest;
import android.view.Gravity;
import android.widget.Toast;
import com.blankj.utilcode.util.PermissionUtils;

import com.zendavo.hdcamera2021.function.main.filter.core.AppFilter;
import com.zendavo.hdcamera2021.function.main.filter.denoise.NoiseReductionFilter;
import com.zendavo.hdcamera2021.function.main.live.AliveJobService;
import com.zendavo.hdcamera2021.function.main.service.NotificationJobService;
import com.zendavo.hdcamera2021.function.main.service.NotificationService;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import android.animation.AnimatorListenerAdapter;
import com.blankj.utilcode.util.d;
import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.zendavo.hdcamera2021.function.main.database.FilterDbHelper;
import com.lzy.okgo.OkGo;
import com.zendavo.hdcamera2021.function.main.util.LocationHelper;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;
import android.graphics.Color;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog.ResourceItem;
import android.app.Dialog;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;

import com.zendavo.hdcamera2021.function.main.download.EffectCatalog.BeautyItem;

import com.zendavo.hdcamera2021.function.main.live.CameraOnePixelActivity;
import java.util.Map;
import okhttp3.Call;
import android.animation.ArgbEvaluator;
import android.app.KeyguardManager;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.KeyEvent;
import com.zendavo.hdcamera2021.function.main.base.FilterConfigParser;
import com.zendavo.hdcamera2021.function.main.base.FilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.BlendFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.BlendParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.IdentityFilter;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.PassThroughFilter;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.BasicFilterChain;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.FilterConfig;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.FilterSourceWithConfig;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.lut.LutFilterParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.lut.LutFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.tone.ToneFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.tone.ToneParams;
import com.zendavo.hdcamera2021.function.main.effect.util.stream.StreamTextReader;
import java.io.FileInputStream;
import java.io.IOException;
import org.json.JSONException;
import android.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import com.base.common.ad.StringDecoder;

import com.zendavo.hdcamera2021.function.main.filter.helper.FilterHelper;
import com.zendavo.hdcamera2021.function.main.util.EventTracker;
import java.io.InputStream;
import android.app.Activity;
import android.content.ContentResolver;
import android.hardware.SensorEvent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;

import com.zendavo.hdcamera2021.function.main.util.CameraPermissionCancelListener;
import com.zendavo.hdcamera2021.function.main.util.CameraPermissionOkListener;
import com.zendavo.hdcamera2021.function.main.util.MicrophonePermissionCancelListener;
import com.zendavo.hdcamera2021.function.main.util.RegionUtil;
import java.util.Locale;

import com.base.common.helper.AdHelper;
import com.base.common.util.UrlUtils;

import com.zendavo.hdcamera2021.function.main.util.OnlineStickerData;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImagePathHolder;
import com.zendavo.hdcamera2021.function.main.util.BitmapBlur;
import java.util.Collections;
import android.graphics.Rect;
import java.math.BigDecimal;

public class CameraMainActivity extends AppCompatActivity
        implements SensorEventListener, View.OnClickListener, View.OnTouchListener,
        BillingManager.BillingCallback, FilterChain.FilterChainListener {

    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {
        }

        HandlerMessageTask(byte b) {
            this();
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.hintHandler != null) {
                CameraMainActivity.this.hintHandler.sendEmptyMessage(274);
            }
        }
    }

    final class ProgressMessageTask extends TimerTask {
        private ProgressMessageTask() {
        }

        ProgressMessageTask(byte s) {
            this();
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.progressHandler != null) {
                CameraMainActivity.this.progressHandler.sendEmptyMessage(273);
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

    final class HintHideTask extends TimerTask {

        private HintHideTask() {
        }

        HintHideTask(byte unused) {
            this();
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (autoHideTask == null) {
                        return;
                    }

                    updateHintState(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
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

    final class HideHintDelayTask extends TimerTask {
        private HideHintDelayTask() {
        }

        @Override
        public final void run() {

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        updateHintState(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class BannerHideTask extends TimerTask {

        private BannerHideTask() {
        }

        BannerHideTask(byte unused) {
            this();
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (autoHideTask == null) {
                        return;
                    }

                    updateHintState(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class TipHideTask extends TimerTask {

        private TipHideTask() {
        }

        TipHideTask(byte unused) {
            this();
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (autoHideTask == null) {
                        return;
                    }

                    updateHintState(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class LabelHideTask extends TimerTask {

        private LabelHideTask() {
        }

        LabelHideTask(byte unused) {
            this();
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (autoHideTask == null) {
                        return;
                    }

                    updateHintState(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class NoticeHideTask extends TimerTask {

        private NoticeHideTask() {
        }

        NoticeHideTask(byte unused) {
            this();
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (autoHideTask == null) {
                        return;
                    }

                    updateHintState(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class MessageHideTask extends TimerTask {

        private MessageHideTask() {
        }

        MessageHideTask(byte unused) {
            this();
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (autoHideTask == null) {
                        return;
                    }

                    updateHintState(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class PendingTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (autoTask != null) {
                        triggerCapture();
                    }
                }
            });
        }
    }


    final class RefreshMessageTask extends TimerTask {
        private RefreshMessageTask() {

        }

        @Override
        public final void run() {
            if (progressHandler != null) {
                progressHandler.sendEmptyMessage(0x111);
            }
        }
    }

    final class HintMessageTask extends TimerTask {
        private HintMessageTask() {}

        @Override
        public final void run() {
            if (hintHandler != null) {
                hintHandler.sendEmptyMessage(274);
            }
        }
    }

	final class SleepMessageTask extends TimerTask {
		private SleepMessageTask() {
		}

		@Override
		public final void run() {
			if (CameraMainActivity.this.progressHandler != null) {
				CameraMainActivity.this.progressHandler.sendEmptyMessage(273);
			}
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
				CameraMainActivity.this.resetMenuState();
			}
			CameraMainActivity.this.hideMenuLayout();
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
						CameraMainActivity.applyCameraSettings(CameraMainActivity.this);
						indicatorView.switchToPrevious(false);
						MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
					}
					IndicatorMode.lastSwitchTime = System.currentTimeMillis();
				} else if (currTime - IndicatorMode.lastSwitchTime > 1000L) {
					if ((IndicatorMode.getCurrentMode() > 0) && (!controlsHidden)) {
						fastSwitching = false;
						CameraMainActivity.applyCameraSettings(CameraMainActivity.this);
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
						CameraMainActivity.applyCameraSettings(CameraMainActivity.this);
						indicatorView.switchToNext(false);
						MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
					}
					IndicatorMode.lastSwitchTime = System.currentTimeMillis();
				} else if (currTime - IndicatorMode.lastSwitchTime > 1000L) {
					if ((IndicatorMode.getCurrentMode() < 5) && (!controlsHidden)) {
						fastSwitching = false;
						CameraMainActivity.applyCameraSettings(CameraMainActivity.this);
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

    // ====================================================================================
    // STATIC STATE
    // ====================================================================================

    public static float displayScale;

    public static float previewScale;

    public static float previewOffsetX;

    public static float previewOffsetY;

    public static float aspectRatio;

    public static boolean isSaving;

    /**
     * Shared Instance
     */
    public static CameraMainActivity instance;

    public static long frameIntervalMs = 20L;

    public static boolean isTimerRunning1;

    public static boolean isRecordingStarted;

    public static boolean cameraReady = true;

    static int pendingCount;

    // ====================================================================================
    // STATE FIELDS
    // ====================================================================================

    public long lastUpdateTime;

    public boolean isBeautyOn;

	public boolean noiseReduction = false;

    public View contentView;

    SeekBar zoomSeekBar;

    ImageView leftHintImage;

    ImageView rightHintImage;

    public ModeAdapter modeAdapter;

    boolean isFlashOn;
    public static boolean isTimerRunning;

    String currentMode;

    public double lastAzimuth;

    public double azimuthAngle;

    public ImageButton switchCameraButton;

    public AnimatorSet animatorSet;

    FloatingCameraButton floatingCameraButton;

    ImageButton closeButton;

    ImageButton confirmButton;

    ImageButton retakeButton;

    ImageButton shareButton;

    TextView countdownLabel;

    StickerView stickerView;

    boolean isStickerMode;

    private TextView zoomLabel;

    RelativeLayout previewLayout;

    private LinearLayout bottomBarLayout;

    private ValueAnimator galleryAnimator;

    FilterAdapter filterPanel;
    EffectAdapter2 emojiStickerAdapter;

    EffectAdapter3 effectAdapter;
    EffectAdapter4 borderStickerAdapter;
    EffectAdapter5 effectPanel;
    EffectListAdapter borderAdapter;
    EffectAdapter6 frameManager;

    StickerTabAdapter emojiDownloader;

    OnlineEffectAdapter downloadEffectAdapter;

    StampAdapter galleryAdapter;

    EffectAdapter localEffectAdapter;

    private CameraStaggeredGridLayoutManager emojiLayoutManager;

    public AnimatorSet animatorSetOut;

    protected OrientationTracker cameraController;

    protected FilterChain cameraCallback;

    private FrameLayout effectContainer;

    RecyclerView filterList;

    RecyclerView stickerList;

    RecyclerView effectList;

    RecyclerView effectRecycler;

    RecyclerView moreRecycler;

    ScrollView settingsScrollView;

    /**
     * Take photo button
     */
    TakePhotoButton takePhotoButton;

    /**
     * Flash button
     */
    ImageButton flashButton;

    ImageButton flashButton2;

    ImageButton fullScreenRatioButton;

    LinearLayout bottomLayout;

    FrameLayout bottomPanel;

    FrameLayout blurLayout;

    ImageButton beautyResetButton;

    ImageButton flashButton3;

    int toneLevel;

    int zoomLevel;

    File outputFile;

    boolean isFileSaved;

    ImageButton sceneButton;

    ImageButton whiteBalanceButton;

    ImageButton colorButton;

    ImageButton isoButton;

    ImageButton exposureButton;

    ImageButton focusButton;

    LinearLayout sceneLayout;

    LinearLayout whiteBalanceLayout;

    LinearLayout colorLayout;

    LinearLayout isoLayout;

    LinearLayout exposureLayout;

    LinearLayout focusLayout;

    LinearLayout settingsMenuLayout;

    LinearLayout settingsDetailLayout;

    LinearLayout settingsRootLayout;

    HorizontalScrollView filterListContainer;

    MarqueeTextView sceneLabel;

    MarqueeTextView whiteBalanceLabel;

    MarqueeTextView colorLabel;

    MarqueeTextView isoLabel;

    MarqueeTextView exposureLabel;

    MarqueeTextView focusLabel;

    RecyclerView sceneRecycler;

    List<String> sceneList;

    private CameraStaggeredGridLayoutManager stickerLayoutManager;

    private CameraStaggeredGridLayoutManager effectLayoutManager;

    private LinearLayoutManager sceneLayoutManager;

    private CameraStaggeredGridLayoutManager borderLayoutManager;

    private LinearLayoutManager whiteBalanceLayoutManager;

    private LinearLayoutManager isoLayoutManager;

    private LinearLayoutManager colorLayoutManager;

    private LinearLayoutManager focusLayoutManager;
    private CameraStaggeredGridLayoutManager moreLayoutManager;

    private TimerTask autoTask;

    ArrayList<String> filterPaths;

    private OrientationEventListener orientationListener;

    private AudioManager audioManager;

    TimerTask autoHideTask;

    SeekBar beautySeekBar;

    private RecyclerView collageRecycler;

    List<String> collageList;

    RecyclerView.Adapter collageAdapter;

    /**
     * Collage indicator view
     */
    CollageIndicatorView collageIndicator;

    boolean isGridShown;

    /**
     * Sound effects
     */
    boolean isSoundEnabled;
    public static boolean isTimerActive;

    FrameLayout maskView;

    ImageView previewCover;

    ImageView focusIndicator;

    TextView timerLabel;

    long recordStartTime;

    private Timer flashTimer;

    private ProgressMessageTask flashTask;

    private Timer hideTimer;

    private HandlerMessageTask pollTask;

    long lastActivityTime;

    CircleProgressBar progressBar;

    private int progressCount;

    private TextView hintLabel;

    FrameLayout blurView;

    private Vibrator vibrator;

    SceneAdapter sceneAdapter;

    //白平衡
    RecyclerView whiteBalanceRecycler;

    List<String> whiteBalanceList;

    WhiteBalanceAdapter whiteBalanceAdapter;

    //颜色
    RecyclerView colorRecycler;

    List<String> colorList;

    ColorAdapter colorAdapter;

    // ISO
    RecyclerView isoRecycler;

    List<String> isoList;

    IsoAdapter isoAdapter;

    // 曝光
    BubbleSeekBar exposureBubbleSeekBar;

    //焦距
    RecyclerView focusRecycler;

    List<String> focusList;

    FocusAdapter focusAdapter;

    TextView hintText;

    ImageView focusView;

    View focusRing;

    private TimerTask countdownTask;

    private TimerTask hintTask;

    private ObjectAnimator previewAnimator;

    private FrameLayout effectLayout;

    boolean collageActive;

    private BillingManager billingManager;

    long purchaseTime;

    ObjectAnimator shutterAnimator;

    LinearLayout videoSizeLayout;

    // 视频大小-4K
    LinearLayout videoSizeUhdLayout;

    private LinearLayout videoSizeFhdLayout;

    private LinearLayout videoSizeHdLayout;

    LinearLayout videoSize11Layout;

    private LinearLayout videoSizeVgaLayout;

    ImageView uhdItemIcon;

    ImageView fhdItemIcon;

    ImageView hdItemIcon;

    ImageView squareItemIcon;

    ImageView vgaItemIcon;

    // 视频大小
    TextView uhdLabel;

    TextView fhdLabel;

    TextView hdLabel;

    TextView squareLabel;

    TextView vgaLabel;

    private FrameLayout loadingLayout;

    LinearLayout hdrLayout;

    RotateLoading hdrLoadingView;

    boolean isHdrOn;
    RelativeLayout bottomBar;

    IndicatorView indicatorView;

    IndicatorScroller indicatorScroller;

    private GestureDetector gestureDetector;

    private Sensor accelerometer;

    private SensorManager sensorManager;

    private double pitchAngle; // Pitch angle

    private boolean hasValidTilt;

    private double rollAngle; // Roll

    boolean isFocusing;

    RelativeLayout topBar;

    LinearLayout ratioLayout;

    LinearLayout timerLayout;

    ImageView ratioSquareIcon;

    ImageView ratioPortraitIcon;

    ImageView ratioFullIcon;

    ImageView timerShortIcon;

    ImageView timerLongIcon;

    private AnimatorSet animatorGallery;

    PopupHelper popupHelper;

    private BaseHelper baseHelper;

    boolean isBitmapReady;

    Bitmap lastBitmap;

    Bitmap previewBitmap;

    boolean isFilterApplied;

    boolean isEffectApplied;

    boolean isStickerApplied;

    boolean isFrameApplied;

    FrameLayout pagerContainer;

    private LinearLayout filterTabLayout;

    private LinearLayout stickerTabLayout;

    private LinearLayout effectTabLayout;

    private LinearLayout frameTabLayout;

    CustomViewPager viewPager;

    private FrameLayout filterPage;

    private FrameLayout stickerPage;

    String filterName;

    FilterType currentFilterType;

    boolean isFilterLoaded;

    boolean isStickerLoaded;

    boolean isEffectLoaded;

    boolean isFrameLoaded;

    boolean isEmojiLoaded;

    boolean isStampLoaded;

    boolean isBorderLoaded;

    boolean isOnlineLoaded;

    Handler backgroundHandler;

    Handler mainHandler;

    private HandlerThread backgroundThread;

    AnimatorSet animatorFlashIn;

    AnimatorSet animatorFlashOut;

    AnimatorSet animatorShutter;

    AnimatorSet animatorPanelIn;

    private AnimatorSet animatorHint;

    private AnimatorSet animatorTip;

    private AnimatorSet animatorIndicator;

    private AnimatorSet animatorPanelOut;

    private ImageView ratioMenuIcon;

    private ImageView timerMenuIcon;

    private ImageView gridMenuIcon;

    private ImageView soundMenuIcon;

    private View ratioMenuDivider;

    private View timerMenuDivider;

    private View gridMenuDivider;

    private View soundMenuDivider;

    private TextView ratioMenuLabel;

    private TextView timerMenuLabel;

    private TextView gridMenuLabel;

    private TextView soundMenuLabel;

    private View filterTabIndicator;

    private View stickerTabIndicator;

    private View effectTabIndicator;

    private View frameTabIndicator;

    private FrameLayout effectPage;

    private FrameLayout framePage;

    private ImageView filterTabIcon;

    private ImageView stickerTabIcon;

    private ImageView effectTabIcon;

    private ImageView frameTabIcon;

    private TextView filterTabLabel;

    private TextView stickerTabLabel;

    private TextView effectTabLabel;

    private TextView frameTabLabel;

    private TextView ratioSquareLabel;

    private TextView ratioPortraitLabel;

    private TextView ratioFullLabel;

    private TextView timerOffLabel;

    private TextView timerShortLabel;

    private TextView timerLongLabel;

    private TextView gridOnLabel;

    private TextView gridOffLabel;

    private TextView soundOnLabel;

    private TextView soundOffLabel;

    private TextView hdrOnLabel;

    private TextView hdrOffLabel;

    private TextView beautyLabel;

    private TextView zoomValueLabel;

    private TextView exposureValueLabel;

    private TextView modeLabel;
    public PreviewController cameraController2;

    public ImageButton filterButton;

    public ImageButton beautyButton;

    public ImageButton galleryButton;

    ImageButton stickerButton;

    public CircleImageView thumbnailView;

    ImageButton settingsButton;

    public GLRootView glRootView;

    /**
     * Controller de collage
     */
    public CollageController collageSelector;

    public FrameLayout previewContainer;

    public MediaStoreHelper settingsHelper;

    public GLRender glRender;

    FilterType filterType = FilterType.NONE;

    EffectItem currentEffectItem = null;

    ResourceItem currentFrameItem = null;

    StickerItem currentStickerItem = null;

    EffectItem pendingEffectItem = null;

    String flashMode = "flash_off";

    String frontFlashMode = "front_flash_off";

    public boolean isPreviewSwitching = false;

    public boolean foodMode = false;

    public boolean controlsHidden = false;

    boolean needsRefresh = true;

    public boolean isCapturing = false;

    boolean isFilterPanelShown = false;

    boolean isEffectPanelShown = false;

    private volatile int captureState = 0;

    private final Timer delayTimer = new Timer();

    private double lastX = 0.0;

    private double lastY = 0.0;

    private final Timer autoHideTimer = new Timer();

    private volatile int autoHideCount = 0;

    private boolean sensorRegistered = false;

    private int lastDisplayHeight = 0;

    ArrayList<String> emojiPaths = new ArrayList<>();

    private final Timer countdownTimer = new Timer();

    private volatile int countdownTicks = 0;

    private final Timer hintTimer = new Timer();

    private volatile int hintCount = 0;

    /**
     * Countdown currently active
     */
    boolean countdownActive = false;

    boolean autoFocusEnabled = true;

    long lastClickTime = 0L;

    /**
     * Capture delay mode
     */
    int captureDelayMode = 2;

    private final float[] gravityValues = new float[3];

    RectF focusRect = new RectF();

    boolean isZoomSeekBarChange = false;

    private int currentRatioIndex = 0;

    ArrayList<String> selectedPhotoPaths = new ArrayList<>();

    ArrayList<String> collagePaths = new ArrayList<>();

    boolean isFirstCapture = true;

    boolean isFirstFilter = true;

    ArrayList<String> stickerPaths = new ArrayList<>();

    Random random = new Random();

    boolean isSwitching = false;

    ArrayList<String> filterNames = new ArrayList<>();

    int countdownCount = 0;

    /**
     * Countdown Handler
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                countdownHandler.post(countdownRunnable);
            }
        }
    };

    /**
     * Takes up to five shots in a row while the countdown is active, then resets the label
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {

            if (countdownActive && countdownCount < 5) {

                finishCapture();
                countdownCount++;
                countdownLabel.setText(String.valueOf(countdownCount));
                countdownLabel.setVisibility(View.VISIBLE);
                return;
            }
            countdownCount = 0;
            CameraApplication.countdownStarted = false;
            countdownLabel.setText("");
            countdownLabel.setVisibility(View.GONE);
            countdownHandler.removeMessages(0);
        }
    };

    private Animator.AnimatorListener shutterStartListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            takePhotoButton.setCirclesVisible(false);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener shutterEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationEnd(Animator animation) {
            takePhotoButton.setCirclesVisible(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    int cameraFacing = 1;

    private long lastTime = 0L;
    public static float scaleFactor = 0.0f;
    public static boolean videoPauseEnabled;
    public static boolean videoPaused;
    ObjectAnimator recordAnimator;
    TextView sleepHintView;
    File categoryDir;
    private FrameLayout filterGuideLayout;
    long lastPrimeDialogTime;
    public MoreAdapter hdrAdapter;
    List<String> cameraModeStates;
    boolean fastSwitching;
    private int indicatorIndex = 0;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String stringExtra = intent.getStringExtra("path");
                if (action.equals("close_gallery_animation")) {
                    CameraMainActivity.this.setGalleryPulse(false);
                } else if (action.equals("show_online_sticker")) {
                    if (stringExtra.contains("emojis")) {
                        CameraMainActivity.this.emojiDownloader.setSelectedIndex(8);
                    } else if (stringExtra.contains("other")) {
                        CameraMainActivity.this.emojiDownloader.setSelectedIndex(9);
                    }
                    CameraMainActivity.this.stickerList.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.emojiPaths.clear();
                    CameraMainActivity.this.categoryDir = new File(stringExtra);
                    if (CameraMainActivity.this.categoryDir != null && CameraMainActivity.this.categoryDir.exists() && CameraMainActivity.this.categoryDir.isDirectory()) {
                        File[] listFiles = CameraMainActivity.this.categoryDir.listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            for (File file : listFiles) {
                                stringExtra = file.getAbsolutePath();
                                CameraMainActivity.this.emojiPaths.add(stringExtra);
                            }
                        }
                    }
                    CameraMainActivity.this.galleryAdapter.stampMode = false;
                    CameraMainActivity.this.galleryAdapter.paths = CameraMainActivity.this.emojiPaths;
                    CameraMainActivity.this.galleryAdapter.notifyDataSetChanged();
                    CameraMainActivity.this.galleryAdapter.notifyDataSetChanged();
                } else if (action.equals("restart_main_activity")) {
                    Intent intent2 = new Intent(CameraApplication.getInstance(), CameraMainActivity.class);
                    intent2.setFlags(268435456);
                    CameraMainActivity.this.startActivity(intent2);
                } else if (action.equals("is_not_support_flash")) {
                    if (CameraMainActivity.this.flashButton != null) {
                        CameraMainActivity.this.flashButton.setVisibility(View.INVISIBLE);
                    }
                    if (CameraMainActivity.this.flashButton2 != null) {
                        CameraMainActivity.this.flashButton2.setVisibility(View.VISIBLE);
                    }
                } else if (action.equals("reset_enter_production_activity_count")) {
                    CameraMainActivity.pendingCount = 0;
                } else {
                    if ("all_download_successful".equals(action)) {
                        if (FilterAdapter.favoriteNames.size() > 0) {
                            FilterAdapter.favoriteNames.clear();
                            FilterAdapter.favoriteTypeNames.clear();
                            FilterAdapter.favoriteCount = 0;
                        }
                        CameraMainActivity.this.filterPanel.reloadFilters();
                        CameraMainActivity.this.filterPanel.notifyDataSetChanged();
                    } else if (action.equals("remove_scenes_effect_when_not_full_mode")) {
                    } else if (action.equals("start_sleep_timer")) {
                        CameraMainActivity.startSleepTimer(CameraMainActivity.this);
                    } else if (action.equals("stop_sleep_timer")) {
                        CameraMainActivity.stopSleepTimer(CameraMainActivity.this);
                    } else if (action.equals("show_camera_preview")) {
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("first_get_indicator_select_index", false)) {
                            CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    switch (CameraMainActivity.this.indicatorIndex) {
                                        case 0:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(0);
                                            return;
                                        case 1:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(1);
                                            return;
                                        case 2:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(2);
                                            if (CameraMainActivity.this.cameraController2.hasSizeForRatio("1x1")) {
                                                CameraApplication.flagN = true;
                                                return;
                                            } else {
                                                CameraApplication.flagN = false;
                                                return;
                                            }
                                        case 3:
                                            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_ratio_fs_when_exit_app", false)) {
                                                if (CameraMainActivity.this.fullScreenRatioButton != null) {
                                                    CameraMainActivity.this.fullScreenRatioButton.performClick();
                                                }
                                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_ratio_fs_when_exit_app", false).apply();
                                                return;
                                            }
                                            return;
                                        case 4:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(4);
                                            return;
                                        case 5:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(5);
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            }, 500);
                            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("first_get_indicator_select_index", false).apply();
                        }
                    } else if (action.equals("send_email")) {
                        try {
                            intent = new Intent(CameraMainActivity.this, CameraFeedBackMoreActivity.class);
                            intent.setFlags(67108864);
                            if (CameraMainActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                                CameraMainActivity.this.startActivity(intent);
                                CameraMainActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                            }
                        } catch (Exception e) {
                        }
                    } else if (action.equals("show_review_picture")) {
                        try {
                            File createOutputFile = CameraMainActivity.this.settingsHelper.createOutputFile(MediaFileUtil.createImageFileName());
                            CameraMainActivity.this.showSavedPicture(createOutputFile.getAbsolutePath());
                        } catch (Exception e2) {
                        }
                    } else if (action.equals("show_camera_exposure")) {
                    } else {
                        if (action.equals("cancel_collage_mode")) {
                            if (CameraMainActivity.this.collageActive) {
                                CameraMainActivity.this.collageIndicator.setVisibility(View.GONE);
                                CameraMainActivity.this.exitCollageMode();
                                CameraMainActivity.this.cameraController2.setCollageMode(0);
                                CameraMainActivity.this.refreshCameraControls();
                            }
                        } else if (action.equals("click_indicator_btn")) {
                            if (IndicatorMode.switchEnabled) {
                                CameraMainActivity.this.fastSwitching = false;
                                CameraMainActivity.applyCameraSettings(CameraMainActivity.this);
                            }
                        } else if (action.equals("show_goto_filter_first_item_layout")) {
                            if (CameraMainActivity.this.filterGuideLayout != null) {
                                CameraMainActivity.this.filterGuideLayout.setVisibility(View.VISIBLE);
                            }
                            CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (CameraMainActivity.this.filterGuideLayout != null) {
                                        CameraMainActivity.this.filterGuideLayout.setVisibility(View.GONE);
                                    }
                                }
                            }, 2000);
                        } else if (action.equals("update_sticker_state")) {
                            if (CameraMainActivity.this.emojiStickerAdapter != null) {
                                CameraMainActivity.this.emojiStickerAdapter.notifyDataSetChanged();
                            }
                            if (CameraMainActivity.this.effectAdapter != null) {
                                CameraMainActivity.this.effectAdapter.notifyDataSetChanged();
                            }
                            if (CameraMainActivity.this.effectPanel != null) {
                                CameraMainActivity.this.effectPanel.notifyDataSetChanged();
                            }
                            if (CameraMainActivity.this.borderAdapter != null) {
                                CameraMainActivity.this.borderAdapter.notifyDataSetChanged();
                            }
                            if (CameraMainActivity.this.borderStickerAdapter != null) {
                                CameraMainActivity.this.borderStickerAdapter.notifyDataSetChanged();
                            }
                            if (CameraMainActivity.this.frameManager != null) {
                                CameraMainActivity.this.frameManager.notifyDataSetChanged();
                            }
                        } else if (action.equals("show_prime_view")) {
                            if (System.currentTimeMillis() - CameraMainActivity.this.lastPrimeDialogTime > 500) {
                                if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                                    ToastUtil.makeText(CameraMainActivity.this, CameraMainActivity.this.getResources().getString(R.string.prime_user_toast)).show();
                                } else {
                                    try {
                                        Intent intent2 = new Intent(CameraMainActivity.this, PrimeActivity.class);
                                        intent2.setFlags(268435456);
                                        if (CameraMainActivity.this.getPackageManager().resolveActivity(intent2, 0) != null) {
                                            CameraMainActivity.this.startActivity(intent2);
                                            CameraMainActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                        }
                                    } catch (Exception e3) {
                                    }
                                }
                                CameraMainActivity.this.lastPrimeDialogTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("face_detector_failed")) {
                            if (CameraMainActivity.this.blurLayout != null) {
                                CameraMainActivity.this.blurLayout.performClick();
                            }
                            try {
                                ToastUtil.makeText(CameraMainActivity.this, "Identification failed, try to re-enter the app").show();
                            } catch (Exception e4) {
                            }
                        } else if (action.equals("update_hdr_state")) {
                            try {
                                if (!CameraMainActivity.this.cameraModeStates.get(1).equals("hdr_on")) {
                                    if (CameraMainActivity.this.supportsFullHardwareLevel()) {
                                        if (IndicatorMode.getCurrentIndex() == 0 || IndicatorMode.getCurrentIndex() == 4 || IndicatorMode.getCurrentIndex() == 5) {
                                            CameraMainActivity.this.cameraModeStates.set(1, "hdr_useless");
                                        } else {
                                            CameraMainActivity.this.cameraModeStates.set(1, "hdr_off");
                                        }
                                    } else {
                                        CameraMainActivity.this.cameraModeStates.set(1, "hdr_useless");
                                    }
                                    CameraMainActivity.this.hdrAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e5) {
                            }
                        } else if (action.equals("ad_close")) {
                            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                                if (!PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_not_need_show_prime_dialog", false)) {
                                    if (++PromoManager.closeAdCount == 1 && !PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("first_show_prime_dialog_when_close_ad", false)) {
                                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("first_show_prime_dialog_when_close_ad", true).apply();
                                        if (System.currentTimeMillis() - CameraMainActivity.this.lastPrimeDialogTime <= 500) {
                                            return;
                                        }
                                        try {
                                            Intent intent3 = new Intent(CameraMainActivity.this, PrimeDialogActivity.class);
                                            intent3.setFlags(268435456);
                                            CameraMainActivity.this.startActivity(intent3);
                                            CameraMainActivity.this.overridePendingTransition(R.anim.activity_alpha_in, 0);
                                        } catch (Exception e6) {
                                        }
                                        CameraMainActivity.this.lastPrimeDialogTime = System.currentTimeMillis();
                                    } else if (PromoManager.closeAdCount == 10) {
                                        PromoManager.closeAdCount = 0;
                                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("other_show_prime_dialog_when_close_ad", true).apply();
                                        if (System.currentTimeMillis() - CameraMainActivity.this.lastPrimeDialogTime <= 500) {
                                            return;
                                        }
                                        try {
                                            Intent intent4 = new Intent(CameraMainActivity.this, PrimeDialogActivity.class);
                                            intent4.setFlags(268435456);
                                            CameraMainActivity.this.startActivity(intent4);
                                            CameraMainActivity.this.overridePendingTransition(R.anim.activity_alpha_in, 0);
                                        } catch (Exception e7) {
                                        }
                                        CameraMainActivity.this.lastPrimeDialogTime = System.currentTimeMillis();
                                    }
                                }
                            }
                        } else if (action.equals("enable_pause_record_video")) {
                            if (IndicatorMode.getCurrentIndex() == 4) {
                                CameraMainActivity.this.thumbnailView.setImageResource(R.drawable.ic_video_play);
                                CameraMainActivity.videoPauseEnabled = true;
                            }
                        } else if (action.equals("end_record_video")) {
                            if (IndicatorMode.getCurrentIndex() == 4) {
                                if (CameraMainActivity.this.recordAnimator != null) {
                                    CameraMainActivity.this.recordAnimator.cancel();
                                }
                                CameraMainActivity.videoPauseEnabled = false;
                                CameraMainActivity.videoPaused = false;
                            }
                        } else if (action.equals("show_prime_full_dialog_view")) {
                            try {
                                Intent intent5 = new Intent(CameraMainActivity.this, SplashPrimeActivity.class);
                                intent5.putExtra("enter_from", "enter_from_gallery");
                                intent5.setFlags(268435456);
                                if (CameraMainActivity.this.getPackageManager().resolveActivity(intent5, 0) != null) {
                                    CameraMainActivity.this.startActivity(intent5);
                                    CameraMainActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                            } catch (Exception e8) {
                            }
                        }
                    }
                }
            }
        }
    };

    boolean isPreviewEnabled = true;
    boolean isFocusEnabled = true;
    // Message 273 puts the camera to sleep once it has been idle long enough
    Handler progressHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 273) {
                if (System.currentTimeMillis() - CameraMainActivity.this.lastActivityTime > 85000L) {
                    if (CameraMainActivity.this.cameraController2 != null) {
                        com.zendavo.hdcamera2021.function.main.preview.PreviewController session = CameraMainActivity.this.cameraController2.cameraController;
                        if (session != null) {
                            session.stopCameraPreview();
                            session.releaseCamera();
                        }
                    }
                    if (CameraMainActivity.this.sleepHintView != null) {
                        CameraMainActivity.this.sleepHintView.setVisibility(View.VISIBLE);
                    }
                    MobclickAgent.onEvent(CameraMainActivity.this, "enter_sleepmode");
                    return;
                }
                CameraMainActivity.this.progressHandler.removeMessages(273);
            }
        }
    };
    private ArrayList<View> pageViews = new ArrayList<>();
    public boolean burstMode2 = false;
    boolean beautySmoothSelected = true;
    boolean beautyToneSelected = false;
    boolean beautyFaceSelected = false;
    boolean beautyEyeSelected = false;
    boolean isFirstRun;
    public AnimatorSet bottomAnimator;
    boolean isMediaCodecSupported;
    private TextView infoText;
    boolean clickProcessed;
    boolean clickHandled;
    boolean isFlashOn2;
    boolean isCameraReady;
    public static boolean isRecording;
    public MainUiLayout cameraOrientationHelper;
    EffectCatalog.EffectItem effectParamsBackup = null;
    public boolean isPreviewReady = false;
    public boolean isInitialized = false;
    public boolean isCameraBusy = false;
    private volatile int controlsTimerState = 0;
    private volatile int autoHideTimerState = 0;
    boolean isBurstMode = false;
    boolean isHdrEnabled = false;

    // 274: check the long-press recording time, 275: start a long-press recording
    Handler hintHandler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 274) {
                if (System.currentTimeMillis() - recordStartTime > 11000L) {
                    CameraApplication.flagI = false;
                    capturing = false;
                    cancelTimers();
                    resetProgressBar();
                    if (cameraController2 != null) {
                        cameraController2.stopRecording();
                        refreshCameraControls();
                    }
                } else {
                    incrementProgress(CameraMainActivity.this);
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
                                    capturing = false;
                                } else {
                                    CameraApplication.flagJ = false;
                                    capturing = false;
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
                        startRecordingUi();
                        startPollTimer(CameraMainActivity.this);
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_long_press_record", true).apply();
                    }
                } else {
                    showMessageDialog(getString(com.zendavo.hdcamera2021.R.string.not_support_media_codec));
                    CameraApplication.flagJ = false;
                    CameraApplication.flagI = false;
                    capturing = false;
                }
            }
        }
    };
    ImageView exposureIconRight;
    ImageView exposureIconLeft;
    public ImageButton videoSizeButton;
    TextView takePhotoCountText;
    LinearLayout cancelProModeLayout;
    ImageButton randomFilterButton;
    boolean hasLargeMemory;
    LinearLayout proModeHideShowLayout;
    LinearLayout bsbExposureLayout;
    LinearLayout horizontalScrollViewLayout;
    HorizontalScrollView horizontalScrollView;
    MarqueeTextView sceneText;
    MarqueeTextView whiteBalanceText;
    MarqueeTextView colorText;
    MarqueeTextView isoText;
    MarqueeTextView exposureText;
    MarqueeTextView focusText;
    ArrayList<String> moreItemList;
    SeekBar vignetteSeekBar;
    ImageView blurImage1;
    ImageView blurImage2;
    private TextView longPressTipText;
    TextView proModeNameText;
    ImageView proModeHideShowView;
    View proModeContentLine;
    LinearLayout menuLayout;
    private FrameLayout whiteScreenView;
    LinearLayout hdrWaitLayout;
    RelativeLayout indicatorLayout;
    RelativeLayout indicatorLayout2;
    LinearLayout rearZoomLayout;
    LinearLayout frontZoomLayout;
    ImageView rearZoom1xView;
    ImageView rearZoom2xView;
    ImageView rearZoom3xView;
    ImageView frontZoom1xView;
    ImageView frontZoom2xView;
    CameraModeController cameraModeController;
    Handler handlerSecond;
    private HandlerThread handlerThread;
    AnimatorSet animatorFocus;
    private AnimatorSet animatorZoom;
    public ImageButton homepageButton;
    public ImageButton collageButton;
    ImageButton effectButton;
    ImageButton colorTempButton;
    public FrameLayout cameraContainer;
    public static float surfaceScale;
    RecyclerView bottomRecycler;
    RecyclerView filterRecycler;
    RecyclerView stickerRecycler;
    RecyclerView modeRecycler;
    FrameLayout beautyLayout;
    int beautyLevel;
    private ObjectAnimator messageAnimator;
    ImageView rearFocus1xView;
    ImageView rearFocus2xView;
    ImageView rearFocus3xView;
    ImageView frontFocus1xView;
    ImageView frontFocus2xView;
    FrameLayout filterLayout;
    public boolean isCameraSwitching = false;
    boolean beautyEnabled = false;
    ArrayList<String> effectNames = new ArrayList<>();
    ArrayList<String> stickerNames = new ArrayList<>();
    public ImageButton captureButton;

    private TextView videoTimer;
    private FrameLayout galleryContainer;
    boolean capturing;
    private AnimatorSet flashAnimator;

    String frontFlashModeOff = "front_flash_off";
    RelativeLayout modeIndicatorLayout;
    boolean filtersDirty = false;

    ImageButton menuButton;

    boolean previewCoverShown;

    ResourceItem effectDescriptor = null;

    ArrayList<String> downloadedEffectPaths = new ArrayList<>();
    boolean exitingApp = false;
    CameraModeController cameraEffectHelper;
    String currentFilterName;
    int selectedMode;
    int selectedSubMode;
    EffectItem activeCapture = null;
    BeautyItem effectConfig = null;
    boolean filterActive = false;

    public static float zoomScale;
    public static boolean fullScreenRatio;
    private ValueAnimator galleryPulseAnimator;
    private Toast toast;
    CustomViewPager beautyPager;
    private ImageView beautyIconImage;
    EffectItem selectedEffect = null;
    EffectItem previousEffect = null;
    public boolean isVideoMode = false;
    boolean galleryReady = true;
    TimerTask galleryTask;
    private TimerTask controlsTask;
    public boolean recordingEnabled = false;
    private final Timer galleryTimer = new Timer();
    private volatile int galleryTimerState = 0;
    private final Timer controlsTimer = new Timer();
    public static float globalScale;
    public CircleImageView galleryPreview;
    ImageButton optionsButton;
    boolean hasBottomBarAnimated;
    boolean frameAnimation43Pending;
    boolean frameAnimation1x1Pending;
    boolean isFullAnimating;
    private ImageView ivBeautyTone;
    private ImageView faceLiftIcon;
    private ImageView bigEyesIcon;
    private TextView toneLabel;
    private TextView faceLiftLabel;
    private TextView bigEyesLabel;
    public boolean effectApplied=false;

    private FrameLayout skinLevelGroup;
    private FrameLayout toneLevelGroup;
    private View skinDot;
    private View toneDot;

    private View faceLiftPoint;
    private View bigEyesDot;
    private FrameLayout faceLiftNoneLayout;
    private FrameLayout bigEyesLevelGroup;
    private ImageView skinIcon;
    private ImageView toneIcon;
    private ImageView faceLiftNoneIcon;
    private ImageView bigEyesNoneIcon;
    private TextView skinLevel1Text;
    private TextView skinLevel2Text;
    private TextView skinLevel3Text;
    private TextView skinLevel4Text;
    private TextView skinLevel5Text;
    private TextView faceLiftLevel1Text;
    private TextView faceLiftLevel2Text;
    private TextView faceLiftLevel3Text;
    private TextView faceLiftLevel4Text;
    private TextView faceLiftLevel5Text;
    private TextView bigEyesLevel1Text;
    private TextView bigEyesLevel2Text;
    private TextView bigEyesLevel3Text;
    private TextView bigEyesLevel4Text;
    private TextView bigEyesLevel5Text;
    private TextView toneLevel1Text;
    private TextView toneLevel2Text;
    private TextView toneLevel3Text;
    private TextView toneLevel4Text;
    private TextView toneLevel5Text;
    private CameraStaggeredGridLayoutManager onlineEffectLayoutManager;
    private LinearLayoutManager stickerTabLayoutManager;
    private LinearLayout smoothOption;
    private LinearLayout toneOption;
    private LinearLayout faceLiftOption;
    private LinearLayout bigEyesOption;

    public static float screenRatio;

    public double sensorValue;
    private View skinView;
    private View toneView;
    private View faceLiftView;
    private View bigEyesView;
    public double azimuth;
    boolean toolbarButtonActive;
    boolean useCamera2;
    LinearLayout leftPanelLayout;
    public boolean isBeautyMode = false;
    public static float previewScaleX;
    public static float previewScaleY;

    SeekBar adjustSeekBar;

    boolean collageShown;

    public boolean reductionEnabled;

    String currentLabel;

    public double currentRatio;

    /** Shown only in video mode. */
    public ImageButton videoOptionButton;

    private TextView titleText;

    RelativeLayout rootLayout;

    private LinearLayout mainCameraMenu;

    com.zendavo.hdcamera2021.function.main.preview.PreviewController cameraSession;

    RecyclerView filterCategoryRecycler;

    RecyclerView filterListRecycler;

    ScrollView menuScrollView;

    LinearLayout proModeLayout;

    FrameLayout settingsPanel;

    FrameLayout optionsPanel;

    ImageButton modeButton;

    int selectedPosition;

    boolean recordingBusy;

    public CameraModeController modeController;

    FilterType currentFilter = FilterType.NONE;

    public boolean videoMode = false;

    public boolean recording = false;

    public boolean panelShown = false;

    public boolean hdrActive = false;

    boolean nightSceneAvailable = true;

    /** ISO values offered by the camera, used by the night scene toggle. */
    ArrayList<String> isoValues = new ArrayList<>();

    AnimatorSet squareToFullAnimator;
    AnimatorSet squareToFourThreeAnimator;
    AnimatorSet fullToSquareAnimator;
    AnimatorSet fourThreeToSquareAnimator;

    // Current preview ratio: each ratio has a pair of flags.
    boolean squareModePending;
    boolean fullModePending;
    boolean squareMode;
    boolean fullMode;

    boolean fourThreeModePending = true;
    boolean fourThreeMode = true;

    long lastRotationTime = 0L;
    public boolean thumbnailShowing = false;
    public static float scaleX;
    public static float scaleY;
    CameraModeController previewRenderer;

	public static float displayScaleX;
	public static float displayScaleY;

	public boolean hasGalleryThumbnail;

	private Timer sleepTimer;
	private SleepMessageTask sleepTask;

	private Timer pollTimer;
    private ImageView bigEyesIcon2;

    /**
     * Clears the auto-hide state once a hide task has hidden the hint (body as the hide tasks of the .3 fragment write it inline)
     */
    static void updateHintState(CameraMainActivity activity) {
        activity.autoHideTimerState = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ScreenUtils.checkKey(com.blankj.utilcode.util.b.a())) {
            PromoManager.fetchUpdateConfig(this);
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye3");
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AdManager.getInstance(CameraMainActivity.this.getApplicationContext()).cacheAds(CameraMainActivity.this, "chaye");
                    }
                }, 1000L);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AdManager.getInstance(CameraMainActivity.this.getApplicationContext()).cacheAds(CameraMainActivity.this, "chaye2");
                    }
                }, 1500L);
            }
        }
        moreItemList = new ArrayList<>();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_gallery_animation");
        intentFilter.addAction("show_online_sticker");
        intentFilter.addAction("restart_main_activity");
        intentFilter.addAction("is_not_support_flash");
        intentFilter.addAction("reset_enter_production_activity_count");
        intentFilter.addAction("all_download_successful");
        intentFilter.addAction("remove_scenes_effect_when_not_full_mode");
        intentFilter.addAction("start_sleep_timer");
        intentFilter.addAction("stop_sleep_timer");
        intentFilter.addAction("show_camera_preview");
        intentFilter.addAction("send_email");
        intentFilter.addAction("show_review_picture");
        intentFilter.addAction("show_camera_exposure");
        intentFilter.addAction("cancel_collage_mode");
        intentFilter.addAction("click_indicator_btn");
        intentFilter.addAction("show_goto_filter_first_item_layout");
        intentFilter.addAction("update_sticker_state");
        intentFilter.addAction("show_prime_view");
        intentFilter.addAction("face_detector_failed");
        intentFilter.addAction("update_hdr_state");
        intentFilter.addAction("ad_close");
        intentFilter.addAction("enable_pause_record_video");
        intentFilter.addAction("end_record_video");
        intentFilter.addAction("show_prime_full_dialog_view");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float f;
        float f2;
        try {
            f = 1.0F * getResources().getDisplayMetrics().widthPixels;
            f2 = 1.0F * getResources().getDisplayMetrics().heightPixels;
        } catch (Exception localException) {
            f = Resources.getSystem().getDisplayMetrics().widthPixels * 1.0F;
            f2 = 1.0F * Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        aspectRatio = f2 / f;
        // Pick the layout that matches the screen's height-to-width ratio
        try {
            if (aspectRatio > 2.05D) {
                setContentView(R.layout.camera_preview_max);
            } else if ((aspectRatio > 1.9D) && (aspectRatio <= 2.05D)) {
                setContentView(R.layout.camera_preview_s8);
            } else {
                ScreenUtils.adaptScreen(this);
                setContentView(R.layout.camera_preview);
            }
        } catch (Exception localException1) {
            try {
                ToastUtil.makeText(CameraMainActivity.this, "Initialization failed, please re-enter").show();
                finish();
            } catch (Exception ignored) {
            }
        }
        instance = this;
        EffectCatalog.initEffects();
        EffectCatalog.initFilters();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                new CameraMainActivity$14(CameraMainActivity.this).run();
            }
        }).start();
        cameraContainer = (FrameLayout) findViewById(R.id.preview);
        try {
            glRootView = new GLRootView(CameraApplication.getInstance());
        } catch (Exception localException2) {
            try {
                ToastUtil.makeText(CameraMainActivity.this, "Initialization failed, please re-enter").show();
                finish();
            } catch (Exception ignored) {
            }
        }
        cameraContainer.addView(glRootView.getView());
        currentMode = com.blankj.utilcode.util.b.a();
        glRootView.setOnSpreadHeightListener(new GLRootView.OnSpreadListener() {
            @Override
            public final void onRestore() {
                if (CameraMainActivity.this.glRootView != null) {
                    CameraMainActivity.this.hideHintLabel();
                }
            }

            @Override
            public final void onSpread(float f) {
            }

            @Override
            public final void onPinch(float f) {
            }
        });
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView.setOnDeleteSticker(new StickerView.OnDeleteSticker() {

            @Override
            public final void onStickerHide() {
            }

            @Override
            public final void onStickerRemove() {
            }
        });
        cameraController2 = new PreviewController(this, glRootView);
        glRender = cameraController2.glRenderer;
        glEssential.tiltShiftController = cameraController2.lineIndicator;
        countdownLabel = (TextView) findViewById(R.id.tv_frag_camera_time_lapse_number);
        maskView = (FrameLayout) findViewById(R.id.mask_view);
        maskView.setVisibility(View.VISIBLE);
        blurView = (FrameLayout) findViewById(R.id.blur_view);
        blurImage1 = (ImageView) findViewById(R.id.blur_image1);
        blurImage2 = (ImageView) findViewById(R.id.blur_image2);
        if (((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getLargeMemoryClass() >= 128) {
            hasLargeMemory = true;
        }
        contentView = findViewById(R.id.take_photo_flash_view);
        collageIndicator = (CollageIndicatorView) findViewById(R.id.collage_indicator_view);
        collageSelector = new CollageController(this, collageIndicator);
        animatorFlashIn = new AnimatorSet();
        animatorFlashOut = new AnimatorSet();
        animatorShutter = new AnimatorSet();
        animatorFocus = new AnimatorSet();
        animatorZoom = new AnimatorSet();
        animatorHint = new AnimatorSet();
        animatorTip = new AnimatorSet();
        animatorIndicator = new AnimatorSet();
        handlerSecond = new Handler();
        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        backgroundHandler = new MainHandler(this, handlerThread.getLooper());

        indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);
        this.indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        indicatorScroller = (IndicatorScroller) findViewById(R.id.camera_scroller);
        indicatorView.setListener(new ModeIndicatorListener(this));
        indicatorScroller.setScrollListener(new MainScrollListener(this));
        IndicatorView indicator = this.indicatorView;
        indicator.scroller = (IndicatorScroller) indicator.findViewById(R.id.camera_scroller);
        indicator.shortVideoLabel = (MarqueeTextView) indicator.findViewById(R.id.short_video);
        indicator.videoLabel = (MarqueeTextView) indicator.findViewById(R.id.video);
        indicator.photoLabel = (MarqueeTextView) indicator.findViewById(R.id.photo);
        indicator.squareLabel = (MarqueeTextView) indicator.findViewById(R.id.square);
        indicator.manualLabel = (MarqueeTextView) indicator.findViewById(R.id.manual);
        indicator.foodieLabel = (MarqueeTextView) indicator.findViewById(R.id.foodie);
        indicator.shortVideoLabel.setOnClickListener(indicator);
        indicator.videoLabel.setOnClickListener(indicator);
        indicator.photoLabel.setOnClickListener(indicator);
        indicator.squareLabel.setOnClickListener(indicator);
        indicator.manualLabel.setOnClickListener(indicator);
        indicator.foodieLabel.setOnClickListener(indicator);
        indicatorLayout.setOnTouchListener(this);

        gestureDetector = new GestureDetector(this, new IndicatorGestureListener());
        indicatorIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("indicator_select_index_when_finish", 3);
        IndicatorMode.setIndicatorMode(3);
        this.indicatorView.setOnScrollerViewStausChange(new CameraScrollerClick() {
            @Override
            public final void onClick(View view, boolean dirty) {
            }
        });

        indicatorScroller.setOnScrollerViewStausChange(new CameraScrollerClick() {
            @Override
            public final void onClick(View view, boolean dirty) {
            }
        });

        bottomBarLayout = (LinearLayout) findViewById(R.id.top_bar);
        if (bottomBarLayout != null) {
            bottomBarLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return (motionEvent.getAction() == MotionEvent.ACTION_UP || (motionEvent.getAction() == MotionEvent.ACTION_DOWN));
                }
            });
        }

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return (motionEvent.getAction() == MotionEvent.ACTION_DOWN || (motionEvent.getAction() == MotionEvent.ACTION_UP));
            }
        });

        menuLayout = (LinearLayout) findViewById(R.id.video_size_layout);
        videoSizeUhdLayout = (LinearLayout) findViewById(R.id.vidoe_size_uhd_layout);
        videoSizeFhdLayout = (LinearLayout) findViewById(R.id.vidoe_size_fhd_layout);
        videoSizeHdLayout = (LinearLayout) findViewById(R.id.vidoe_size_hd_layout);
        videoSize11Layout = (LinearLayout) findViewById(R.id.vidoe_size_1_1_layout);
        videoSizeVgaLayout = (LinearLayout) findViewById(R.id.vidoe_size_vga_layout);
        uhdItemIcon = (ImageView) findViewById(R.id.vidoe_size_uhd);
        fhdItemIcon = (ImageView) findViewById(R.id.vidoe_size_fhd);
        hdItemIcon = (ImageView) findViewById(R.id.vidoe_size_hd);
        squareItemIcon = (ImageView) findViewById(R.id.vidoe_size_1_1);
        vgaItemIcon = (ImageView) findViewById(R.id.vidoe_size_vga);
        uhdLabel = (TextView) findViewById(R.id.vidoe_size_uhd_text);
        fhdLabel = (TextView) findViewById(R.id.vidoe_size_fhd_text);
        hdLabel = (TextView) findViewById(R.id.vidoe_size_hd_text);
        squareLabel = (TextView) findViewById(R.id.vidoe_size_1_1_text);
        vgaLabel = (TextView) findViewById(R.id.vidoe_size_vga_text);
        menuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return (motionEvent.getAction() == MotionEvent.ACTION_DOWN || (motionEvent.getAction() == MotionEvent.ACTION_UP));
            }
        });
        videoSizeUhdLayout.setOnClickListener(new CameraMainActivity$101(this));

        videoSizeFhdLayout.setOnClickListener(new CameraMainActivity$102(this));

        videoSizeHdLayout.setOnClickListener(new CameraMainActivity$103(this));

        videoSize11Layout.setOnClickListener(new CameraMainActivity$104(this));

        videoSizeVgaLayout.setOnClickListener(new CameraMainActivity$105(this));

        sleepHintView = (TextView) findViewById(R.id.sleep_tip);
        sleepHintView.setOnClickListener(new CameraMainActivity$108(this));

        beautyButton = (ImageButton) findViewById(R.id.ib_beauty);
        beautyButton.setOnClickListener(new CameraMainActivity$109(this));

        filterButton = (ImageButton) findViewById(R.id.ib_filter);
        filterButton.setOnClickListener(new CameraMainActivity$110(this));

        colorTempButton = (ImageButton) findViewById(R.id.ib_color_temperature);
        colorTempButton.setOnClickListener(new CameraMainActivity$111(this));

        galleryButton = (ImageButton) findViewById(R.id.ib_auto_collage);
        galleryButton.setOnClickListener(new CameraMainActivity$112(this));

        stickerButton = (ImageButton) findViewById(R.id.ib_sticker);
        stickerButton.setOnClickListener(new CameraMainActivity$113(this));

        switchCameraButton = (ImageButton) findViewById(R.id.switch_camera);
        switchCameraButton.setOnClickListener(new CameraMainActivity$114(this));
        glRootView.offsetListener = new CameraMainActivity$148(this);
        System.currentTimeMillis();
        cameraController2.touchListener = new CameraMainActivity$115(this);
        cameraController2.swipeListener = new CameraMainActivity$116(this);
        flashButton = (ImageButton) findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new CameraMainActivity$118(this));
        flashButton2 = (ImageButton) findViewById(R.id.ib_led);
        flashButton2.setOnClickListener(new CameraMainActivity$119(this));
        homepageButton = (ImageButton) findViewById(R.id.ib_homepage);
        homepageButton.setOnClickListener(new CameraMainActivity$120(this));
        fullScreenRatioButton = (ImageButton) findViewById(R.id.ib_ratio);
        fullScreenRatioButton.setOnClickListener(new CameraMainActivity$121(this));
        videoSizeButton = (ImageButton) findViewById(R.id.ib_video_size);
        videoSizeButton.setOnClickListener(new CameraMainActivity$122(this));
        collageButton = (ImageButton) findViewById(R.id.ib_more);
        collageButton.setOnClickListener(new CameraMainActivity$123(this));
        cancelProModeLayout = (LinearLayout) findViewById(R.id.cancel_pro_mode);
        bottomLayout = cancelProModeLayout;
        cancelProModeLayout.setOnClickListener(new CameraMainActivity$124(this));
        progressBar = (CircleProgressBar) findViewById(R.id.video_progress);
        longPressTipText = (TextView) findViewById(R.id.long_press_tip);
        hideHintLabel();
        takePhotoButton = (TakePhotoButton) findViewById(R.id.tpb);
        takePhotoButton.setOnClickListener(new ShutterClickListener(this));
        takePhotoCountText = (TextView) findViewById(R.id.take_photo_count);
        takePhotoButton.setScrollListener(new ZoomScrollListener(this));
        takePhotoButton.setOnLongClickListener(new RecordLongPressListener(this));
        takePhotoButton.setOnTouchListener(new ShutterTouchListener(this));
        thumbnailView = (CircleImageView) findViewById(R.id.civ_gallery);
        galleryPreview = thumbnailView;
        thumbnailView.setOnClickListener(new CaptureClickListener(this));
        bottomPanel = (FrameLayout) findViewById(R.id.remove_filter_effect);
        bottomPanel.setOnClickListener(new ResetFilterClickListener(this));
        blurLayout = (FrameLayout) findViewById(R.id.remove_sticker_effect);
        blurLayout.setOnClickListener(new ResetEffectsClickListener(this));
        beautyResetButton = (ImageButton) findViewById(R.id.ib_compare);
        beautyResetButton.setOnTouchListener(new CompareTouchListener(this));
        randomFilterButton = (ImageButton) findViewById(R.id.ib_random_filter);
        flashButton3 = randomFilterButton;
        randomFilterButton.setOnClickListener(new RandomFilterClickListener(this));
        floatingCameraButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        floatingCameraButton.setOnFloatingCBClickListener(new FloatingButtonClickListener(this));
        effectButton = (ImageButton) findViewById(R.id.exposure_lock);
        effectButton.setOnClickListener(new ExposureLockClickListener(this));
        long delay = aspectRatio > 1.9 ? 300L : 100L;
        bottomBar.postDelayed(new Runnable() {
            @Override
            public final void run() {
                new CameraMainActivity$23(CameraMainActivity.this).run();
            }
        }, delay);
        indicatorLayout2 = (RelativeLayout) findViewById(R.id.zoom_lens_layout);
        rearZoomLayout = (LinearLayout) findViewById(R.id.rear_zoom_layout);
        frontZoomLayout = (LinearLayout) findViewById(R.id.front_zoom_layout);
        rearZoom1xView = (ImageView) findViewById(R.id.rear_zoom_1x);
        rearZoom2xView = (ImageView) findViewById(R.id.rear_zoom_2x);
        rearZoom3xView = (ImageView) findViewById(R.id.rear_zoom_3x);
        frontZoom1xView = (ImageView) findViewById(R.id.front_zoom_1x);
        frontZoom2xView = (ImageView) findViewById(R.id.front_zoom_2x);
        rearFocus1xView = rearZoom1xView;
        rearFocus2xView = rearZoom2xView;
        rearFocus3xView = rearZoom3xView;
        frontFocus1xView = frontZoom1xView;
        frontFocus2xView = frontZoom2xView;
        rearZoom1xView.setOnClickListener(new CameraMainActivity$34(this));
        rearZoom2xView.setOnClickListener(new CameraMainActivity$45(this));
        rearZoom3xView.setOnClickListener(new CameraMainActivity$56(this));
        frontZoom1xView.setOnClickListener(new CameraMainActivity$67(this));
        frontZoom2xView.setOnClickListener(new CameraMainActivity$70(this));
        initViews();
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            flashButton2.setVisibility(View.INVISIBLE);
            loadBeautyLevel(10003);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            flashButton2.setVisibility(View.VISIBLE);
            loadBeautyLevel(10002);
        }
        effectContainer.animate().setDuration(250L).translationY(com.blankj.utilcode.util.c.b());
        CameraApplication application = CameraApplication.getInstance();
        (AppContextHolder.instance = new AppContextHolder()).application = application;
        cameraCallback = new BasicFilterChain();
        cameraCallback.addSource(new FilterSource());
        if (this.cameraController == null) {
            this.cameraController = new OrientationTracker(getApplicationContext());
            OrientationTracker tracker = this.cameraController;
            if (!tracker.ready) {
                tracker.ready = true;
                tracker.orientation = 1;
                tracker.listener.enable();
            }
        }
        this.previewRenderer = this.cameraEffectHelper = this.cameraModeController = new CameraModeController(this, glRender);
        CameraModeController modeController = this.cameraModeController;
        OrientationTracker tracker = this.cameraController;
        modeController.engine.orientationTracker = tracker;
        this.cameraModeController.engine.configure(cameraController2.getPreviewSize(), aspectRatio, false);
        if (EffectCatalog.effectList != null && EffectCatalog.effectList.size() > 0) {
            applyFilterItem(new EffectCatalog.EffectItem("none", -1, "none", "passthrough"));
        } else {
            applyFilterItem(new EffectCatalog.EffectItem("none", -1, "none", "passthrough"));
            EffectCatalog.initEffects();
            EffectCatalog.initFilters();
        }
        new Thread(new CameraMainActivity$139(this)).start();
        moreRecycler = (RecyclerView) findViewById(R.id.rv_more);
        cameraModeStates = new ArrayList<>();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String grid = defaultSharedPreferences.getString("preference_grid", "preference_grid_none");
        String timer = defaultSharedPreferences.getString("preference_timer", "0");
        String sound = defaultSharedPreferences.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
        String straighten = defaultSharedPreferences.getBoolean("preference_straighten", false) ? "straighten_on" : "straighten_off";
        String zoomLens = defaultSharedPreferences.getBoolean("preference_photo_zoom_lens", true) ? "zoom_lens_on" : "zoom_lens_off";
        String nightScene = defaultSharedPreferences.getBoolean("preference_photo_night_scene", false) ? "night_on" : "night_off";
        cameraModeStates.add("setting");
        cameraModeStates.add("hdr_off");
        cameraModeStates.add(grid.substring(12, grid.length()));
        cameraModeStates.add("touch_off");
        cameraModeStates.add("timer_" + timer + "s");
        cameraModeStates.add(sound);
        cameraModeStates.add("vignette_off");
        cameraModeStates.add("tilt_shift_off");
        cameraModeStates.add("reduction_off");
        cameraModeStates.add("collage_off");
        cameraModeStates.add(straighten);
        cameraModeStates.add(zoomLens);
        cameraModeStates.add(nightScene);
        hdrAdapter = new MoreAdapter(this, cameraModeStates);
        moreLayoutManager = new CameraStaggeredGridLayoutManager(3);
        moreRecycler.setLayoutManager(moreLayoutManager);
        moreRecycler.setAdapter(hdrAdapter);
        hdrAdapter.setOnItemClickListener(new CameraMainActivity$71(this));
        zoomSeekBar = (SeekBar) findViewById(R.id.sb_exposure);
        exposureIconRight = (ImageView) findViewById(R.id.exposure_plus);
        exposureIconLeft = (ImageView) findViewById(R.id.exposure_less);
        vignetteSeekBar = (SeekBar) findViewById(R.id.sb_vignette);
        vignetteSeekBar.setMax(10);
        vignetteSeekBar.setProgress(5);
        vignetteSeekBar.setOnSeekBarChangeListener(new VignetteSeekBarListener(this));
        ColorTemperatureSeekBar colorTemperatureSeekBar = (ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature);
        colorTemperatureSeekBar.setMax(100);
        colorTemperatureSeekBar.setProgress(50);
        colorTemperatureSeekBar.setOnProgressChangedListener(new CameraMainActivity$38(this));
        proModeHideShowView = (ImageView) findViewById(R.id.pro_mode_hide_show);
        proModeContentLine = findViewById(R.id.pro_mode_content_line);
        horizontalScrollViewLayout = (LinearLayout) findViewById(R.id.horizontalScrollView_layout);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        sceneLayout = (LinearLayout) findViewById(R.id.ll_scene);
        whiteBalanceLayout = (LinearLayout) findViewById(R.id.ll_white_balance);
        colorLayout = (LinearLayout) findViewById(R.id.ll_color);
        isoLayout = (LinearLayout) findViewById(R.id.ll_iso);
        exposureLayout = (LinearLayout) findViewById(R.id.ll_exposure);
        focusLayout = (LinearLayout) findViewById(R.id.ll_focus);
        proModeHideShowLayout = (LinearLayout) findViewById(R.id.ll_pro_mode_hide_show);
        leftPanelLayout = proModeHideShowLayout;
        previewCover = proModeHideShowView;
        hintText = (TextView) findViewById(R.id.show_message);
        bsbExposureLayout = (LinearLayout) findViewById(R.id.ll_bsb_exposure);
        isoText = (MarqueeTextView) findViewById(R.id.tv_iso);
        sceneText = (MarqueeTextView) findViewById(R.id.tv_scene);
        colorText = (MarqueeTextView) findViewById(R.id.tv_color);
        whiteBalanceText = (MarqueeTextView) findViewById(R.id.tv_white_balance);
        exposureText = (MarqueeTextView) findViewById(R.id.tv_exposure);
        focusText = (MarqueeTextView) findViewById(R.id.tv_focus);
        proModeNameText = (TextView) findViewById(R.id.pro_mode_name);
        sceneButton = (ImageButton) findViewById(R.id.ib_scene);
        whiteBalanceButton = (ImageButton) findViewById(R.id.ib_white_balance);
        colorButton = (ImageButton) findViewById(R.id.ib_color);
        isoButton = (ImageButton) findViewById(R.id.ib_iso);
        exposureButton = (ImageButton) findViewById(R.id.ib_exposure);
        focusButton = (ImageButton) findViewById(R.id.ib_focus);
        final SharedPreferences proModePreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = proModePreferences.edit();
        sceneRecycler = (RecyclerView) findViewById(R.id.rv_scene);
        sceneList = new ArrayList<>();
        sceneAdapter = new SceneAdapter(this, sceneList);
        sceneLayoutManager = new LinearLayoutManager(this, 0, false);
        sceneRecycler.setAdapter(sceneAdapter);
        sceneRecycler.setLayoutManager(sceneLayoutManager);
        sceneAdapter.setOnItemClickListener(new CameraMainActivity$74(this, editor));
        sceneRecycler.setOnTouchListener(new CameraMainActivity$75(this));
        whiteBalanceRecycler = (RecyclerView) findViewById(R.id.rv_white_balance);
        whiteBalanceList = new ArrayList<>();
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, whiteBalanceList);
        whiteBalanceLayoutManager = new LinearLayoutManager(this, 0, false);
        whiteBalanceRecycler.setAdapter(whiteBalanceAdapter);
        whiteBalanceRecycler.setLayoutManager(whiteBalanceLayoutManager);
        whiteBalanceAdapter.setOnItemClickListener(new CameraMainActivity$76(this, editor));
        whiteBalanceRecycler.setOnTouchListener(new CameraMainActivity$77(this));
        colorRecycler = (RecyclerView) findViewById(R.id.rv_color);
        colorList = new ArrayList<>();
        colorAdapter = new ColorAdapter(this, colorList);
        colorLayoutManager = new LinearLayoutManager(this, 0, false);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorAdapter.setOnItemClickListener(new CameraMainActivity$78(this, editor));
        colorRecycler.setOnTouchListener(new CameraMainActivity$79(this));
        isoRecycler = (RecyclerView) findViewById(R.id.rv_iso);
        isoList = new ArrayList<>();
        isoAdapter = new IsoAdapter(this, isoList);
        isoLayoutManager = new LinearLayoutManager(this, 0, false);
        isoRecycler.setAdapter(isoAdapter);
        isoRecycler.setLayoutManager(isoLayoutManager);
        isoAdapter.setOnItemClickListener(new CameraMainActivity$80(this, editor));
        isoRecycler.setOnTouchListener(new CameraMainActivity$81(this));
        exposureBubbleSeekBar = (BubbleSeekBar) findViewById(R.id.bsb_exposure);
        focusRecycler = (RecyclerView) findViewById(R.id.rv_focus);
        focusList = new ArrayList<>();
        focusAdapter = new FocusAdapter(this, focusList);
        focusLayoutManager = new LinearLayoutManager(this, 0, false);
        focusRecycler.setAdapter(focusAdapter);
        focusRecycler.setLayoutManager(focusLayoutManager);
        focusAdapter.setOnItemClickListener(new CameraMainActivity$82(this, editor));
        focusRecycler.setOnTouchListener(new CameraMainActivity$83(this));
        sceneLayout.setOnClickListener(new CameraMainActivity$85(this, proModePreferences));
        whiteBalanceLayout.setOnClickListener(new CameraMainActivity$86(this, proModePreferences));
        colorLayout.setOnClickListener(new CameraMainActivity$87(this, proModePreferences));
        isoLayout.setOnClickListener(new CameraMainActivity$88(this, proModePreferences));
        exposureLayout.setOnClickListener(new CameraMainActivity$89(this));
        focusLayout.setOnClickListener(new FocusClickListener(this, proModePreferences));
        proModeHideShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        proModeHideShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        whiteScreenView = (FrameLayout) findViewById(R.id.white_screen_view);
        galleryContainer = whiteScreenView;
        hdrWaitLayout = (LinearLayout) findViewById(R.id.hdr_wait_view);
        hdrLoadingView = (RotateLoading) findViewById(R.id.hdr_loading_view);
        hdrWaitLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
            }
        }, 500L);
        this.cameraOrientationHelper = new MainUiLayout(this);
        orientationListener = new OrientationEventListener(CameraApplication.getInstance()) {
            @Override
            public final void onOrientationChanged(int orientation) {
                MainUiLayout uiLayout = CameraMainActivity.this.cameraOrientationHelper;
                if (orientation != -1) {
                    int abs = Math.abs(orientation - uiLayout.orientation);
                    // Only react once the device has turned more than 60 degrees from the current step
                    if ((abs > 180 ? 360 - abs : abs) > 60) {
                        int rounded = (orientation + 45) / 90 * 90 % 360;
                        if (rounded != uiLayout.orientation) {
                            uiLayout.orientation = rounded;
                            uiLayout.rotateViews();
                            PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit()
                                    .putInt("camera_orientation", uiLayout.orientation).apply();
                        }
                    }
                }
            }
        };
        View view = findViewById(android.R.id.content);
        view.post(new Runnable() {
            @Override
            public final void run() {
                CameraMainActivity.this.cameraOrientationHelper.relayout();
            }
        });
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (CameraMainActivity.this.isInitialized) {
                    int height = com.blankj.utilcode.util.c.b();
                    if (height != CameraMainActivity.this.lastDisplayHeight) {
                        CameraMainActivity.this.cameraOrientationHelper.relayout();
                        CameraMainActivity.this.lastDisplayHeight = height;
                    }
                }
            }
        });
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && (action.equals("android.media.action.IMAGE_CAPTURE")
                    || action.equals("android.media.action.IMAGE_CAPTURE_SECURE")
                    || action.equals("android.media.action.STILL_IMAGE_CAMERA")
                    || action.equals("android.media.action.STILL_IMAGE_CAMERA_SECURE"))) {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("deal_with_third_party_camera_photo", true).apply();
            }
        }
        billingManager = new BillingManager(this, this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_get_indicator_select_index", true)
                .apply();
        // Free space on external storage, in megabytes
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blockSizeLong;
            long availableBlocksLong;
            if (Build.VERSION.SDK_INT >= 18) {
                blockSizeLong = statFs.getBlockSizeLong();
                availableBlocksLong = statFs.getAvailableBlocksLong();
            } else {
                blockSizeLong = statFs.getBlockSize();
                availableBlocksLong = statFs.getAvailableBlocks();
            }
            frameIntervalMs = blockSizeLong * availableBlocksLong / 1024L / 1024L;
        } catch (Exception e) {
            frameIntervalMs = 20L;
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_set_enter_app_time", true)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_set_enter_app_time", false)
                    .apply();
        }
    }

    /**
     * HANDLE WITH TOUCH EVENTS
     *
     * @param view  view
     * @param event motion event
     * @return is motion event
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    // Marks the 1x focus buttons of both cameras as selected.
    final void selectDefaultFocusButtons() {
        rearFocus1xView.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        rearFocus1xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        rearFocus2xView.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        rearFocus2xView.setBackgroundResource(0);
        rearFocus3xView.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        rearFocus3xView.setBackgroundResource(0);
        frontFocus1xView.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        frontFocus1xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        frontFocus2xView.setImageResource(R.drawable.ic_front_camera_faous_2x);
        frontFocus2xView.setBackgroundResource(0);
    }

    public final void enableTiltShift() {
        if (isIndicatorReady()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
                    .edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", true);
            editor.apply();
        }
        if (isHdrOn()) {
            updateHdrState();
        }
        if (noiseReduction) {
            disableNoiseReduction();
        }
        cameraModeStates.set(7, "tilt_shift_on");
        cameraController2.showRoundIndicator(true);
        resetMenuState();
    }

    public final void disableTiltShift() {
        if (isIndicatorReady()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
                    .edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", false);
            editor.apply();
        }
        cameraModeStates.set(7, "tilt_shift_off");
        cameraController2.showRoundIndicator(false);
        cameraController2.showLineIndicator(false);
    }

    final void disableVignette() {
        cameraModeStates.set(6, "vignette_off");
        glRender.setVignette(false);
        vignetteSeekBar.setVisibility(View.GONE);
        hdrAdapter.notifyDataSetChanged();
    }

    public final void enableNoiseReduction() {
        noiseReduction = true;

        exitCollageMode();

        if (isHdrOn()) {
            updateHdrState();
        }

        if (isTiltShiftOn()) {
            disableTiltShift();
        }

        if (isTiltLineShift()) {
            disableTiltShift();
        }

        cameraModeStates.set(8, "reduction_on");
        cameraController2.glRenderer.addFilter(new NoiseReductionFilter(CameraApplication.getInstance()));

        resetMenuState();
        if (stickerButton != null) {
            stickerButton.setVisibility(View.INVISIBLE);
        }

        resetEffects();
        beautyLayout.setVisibility(View.INVISIBLE);
    }

    public final void disableNoiseReduction() {
        noiseReduction = false;
        cameraModeStates.set(8, "reduction_off");
        cameraController2.glRenderer.addFilter(new AppFilter(CameraApplication.getInstance()));

        if (IndicatorMode.getMode() != 0 && IndicatorMode.getMode() != 1 && stickerButton != null) {
            stickerButton.setVisibility(View.VISIBLE);
        }
    }

    public final void enableFoodMode() {
        int screenHeight;
        MobclickAgent.onEvent(this, "main_click_food");

        resetMenuState();
        foodMode = true;
        boolean enableTorch = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_open_torch_in_food", false);

        com.zendavo.hdcamera2021.function.main.preview.PreviewController pc = cameraController2.cameraController;
        if (enableTorch) {
            flashButton.setImageResource(R.drawable.ic_food_flash_torch);
            if (pc != null) {
                flashMode = "flash_torch";
                pc.setFlashMode(flashMode);
            }
        } else {
            flashButton.setImageResource(R.drawable.ic_food_flash_off);
            if (pc != null) {
                flashMode = "flash_off";
                pc.setFlashMode(flashMode);
            }
        }

        if (isProModeVisible()) {
            resetProMode();
        }
        if (isHdrOn()) {
            updateHdrState();
        }
        if (beautyEnabled) {
            setBeautyLevel(0);  //disable beauty
        }

        if (filterLayout.getVisibility() == View.VISIBLE) {
            hideFilterPanel();
        }
        colorTempButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.INVISIBLE);
        stickerButton.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
        glRender.setWhiteBalance(true);

        ColorTemperatureSeekBar seekBar = (ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature);
        int progress = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("preference_color_temperature_value", 75);
        seekBar.setProgress(progress);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstOpen = sp.getBoolean("preference_first_open_color_temperature", true);
        if (isFirstOpen) {
            screenHeight = ScreenUtils.getScreenHeight();
            try {
                Toast firstOpenToast = ToastUtil.makeToast(CameraMainActivity.this, getResources().getString(R.string.first_open_food_mode_tip));
                if (aspectRatio > 1.9) {
                    firstOpenToast.setGravity(Gravity.BOTTOM, 0, Math.round(screenHeight / 3f));
                } else {
                    firstOpenToast.setGravity(Gravity.BOTTOM, 0, Math.round(screenHeight / 3.6f));
                }
                firstOpenToast.show();
            } catch (Exception e) {
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("preference_first_open_color_temperature", false);
            editor.apply();
        }
    }

    public final void disableFoodMode() {
        try {
            com.zendavo.hdcamera2021.function.main.preview.PreviewController pc = cameraController2.cameraController;
            flashMode = "flash_off";
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("preference_open_torch_in_food", false).apply();
            pc.setFlashMode(flashMode);
            resetColorTempButton();
            foodMode = false;

            applyFlashPreference();
            applyFlashPreference();

            colorTempButton.setVisibility(View.INVISIBLE);
            if (IndicatorMode.getMode() != 1) {
                beautyButton.setVisibility(View.VISIBLE);
                stickerButton.setVisibility(View.VISIBLE);
            } else {
                beautyButton.setVisibility(View.INVISIBLE);
                stickerButton.setVisibility(View.INVISIBLE);
            }

            if (cameraModeStates.get(12).equals("night_on")) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            glRender.setWhiteBalance(false);
            if (isTiltShiftOn()) {
                disableTiltShift();
            } else if (isTiltLineShift()) {
                disableTiltShift();
            }

            if (IndicatorMode.getMode() == 0 && glRender.frontCamera) {
                beautyButton.setVisibility(View.VISIBLE);
                colorTempButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception exception) {
        }
    }

    public final void resetColorTempButton() {
        colorTempButton.setSelected(false);
        colorTempButton.setImageResource(R.drawable.selector_color_temperature);
        ((ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature))
                .setVisibility(View.INVISIBLE);
    }

    final void restoreFlashButton() {
        if (flashButton != null) {
            flashButton.setClickable(true);
        }
        applyFlashPreference();
    }

    final void exitCollageMode() {
        if (collageActive) {
            hideCollageMenu();
            galleryButton.setVisibility(View.INVISIBLE);
            restoreFlashButton();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // 检查相机权限
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                requestCameraPermissions();
                return;
            }
            if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestCameraPermissions();
            }
        } catch (Exception e) {
            try {
                ToastUtil.makeToast(this
                        , R.string.camera_permission_denied_forever_message).show();
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        AliveJobService.scheduleJob(CameraMainActivity.this);
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("preference_notification_push", true)) {
                            NotificationJobService.scheduleJob(CameraMainActivity.this);
                        }
                    } else {
                        if (!isServiceRunning(CameraMainActivity.this, "com.zendavo.hdcamera2021.function.main.service.NotificationService")) {
                            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("preference_notification_push", true)) {
                                NotificationService.startNotificationService(CameraMainActivity.this);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 3 * 1000);
        settingsHelper = new MediaStoreHelper(this);
        try {
            List<String> arLabels = new ArrayList<>();
            List<FilterType> filterTypes = filterPanel.filterList;
            if (stickerNames == null || stickerNames.size() <= 0) {

            } else {
                FilterAdapter.favoriteNames.clear();
                FilterAdapter.favoriteNames = stickerNames;
                FilterAdapter.favoriteCount = stickerNames.size();
            }
            if (effectNames == null || effectNames.size() <= 0) {

            } else {
                for (int ei = 0; ei < effectNames.size(); ei++) {
                    filterTypes.add(2, FilterType.valueOf(effectNames.get(ei)));
                }
            }
            filterPanel.filterList = filterTypes;
            filterPanel.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    final void resetMenuState() {
        if (collageActive) {
            collageIndicator.setVisibility(View.VISIBLE);
        }
        if (cameraModeStates.get(12).equals("night_on")) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.rl_more).setVisibility(View.GONE);
        collageButton.setSelected(false);
        collageButton.setImageResource(R.drawable.ic_more);
    }

    final void hideMenuLayout() {
        if (menuLayout != null) {
            if (menuLayout.getVisibility() == View.VISIBLE) {
                menuLayout.setVisibility(View.GONE);
            }
        }
    }

    private void disableMoreButton() {
        if (collageButton.isSelected()) {
            resetMenuState();
        }
        hideMenuLayout();
        collageButton.setClickable(false);
        collageButton.setImageResource(R.drawable.ic_more_useless);
    }

    final void enableMoreButton() {
        collageButton.setClickable(true);
        collageButton.setImageResource(R.drawable.ic_more);
    }

    final void resetExposureLock() {
        if (effectButton.isSelected()) {
            unlockExposure();
        }
        com.zendavo.hdcamera2021.function.main.preview.PreviewController.CameraCapabilities capabilities
                = cameraController2.cameraController.getCameraCapabilities();
        if (capabilities != null) {
            zoomSeekBar.setProgress(-capabilities.minExposure);
        } else {
            try {
                ToastUtil.makeToast(this, getResources().getString(R.string.error)).show();
            } catch (Exception e) {
            }
        }
        flashButton2.setSelected(false);
        flashButton2.setImageResource(R.drawable.ic_flash_off);
        zoomSeekBar.setVisibility(View.INVISIBLE);
        effectButton.setVisibility(View.INVISIBLE);
        exposureIconLeft.setVisibility(View.INVISIBLE);
        exposureIconRight.setVisibility(View.INVISIBLE);
        indicatorLayout2.setVisibility(View.VISIBLE);
    }

    final void updateHdrState() {
        if (isCameraBusy) {
            if (cameraModeStates != null) {
                cameraModeStates.set(1, "hdr_useless");
            }
        } else if (supportsFullHardwareLevel()) {
            if (cameraModeStates != null) {
                cameraModeStates.set(1, "hdr_off");
            }
        } else {
            if (cameraModeStates != null) {
                cameraModeStates.set(1, "hdr_useless");
            }
        }
        if (hdrAdapter != null) {
            hdrAdapter.notifyDataSetChanged();
        }
    }

    public final void unlockExposure() {
        effectButton.setImageResource(R.drawable.exposure_unlocked);
        effectButton.setSelected(false);
        if (glRender.frontCamera) {

        } else {
            effectButton.setVisibility(View.INVISIBLE);
        }

        zoomSeekBar.setVisibility(View.VISIBLE);
        exposureIconLeft.setVisibility(View.VISIBLE);
        exposureIconRight.setVisibility(View.VISIBLE);
        cameraController2.toggleExposureLock();
    }

    public final void showMessage(String msg) {
        final TextView messageView = (TextView) findViewById(R.id.show_message);
        messageView.setTextSize(18.0F);
        messageView.setText(msg);
        if (messageAnimator != null) {
            messageAnimator.cancel();
        }
        messageView.setVisibility(View.VISIBLE);
        messageAnimator = ObjectAnimator.ofFloat(messageView, "alpha", new float[]{1.0F, 1.0F, 0.0F});
        messageAnimator.setDuration(3000L);
        messageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                messageView.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });
        messageAnimator.start();
    }

    final void stopVideoRecordingUi() {
        if (isPreviewReady) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("end_record_video"));
            glRender.stopVideoRecording();
            isPreviewReady = false;
            if (aspectRatio > 1.8) {
                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            floatingCameraButton.setImageResource(R.drawable.ic_record);
            enableMoreButton();
        }
    }

    final void onCaptureRequested() {
        if (FormatUtils.checkKey(com.blankj.utilcode.util.b.a())) {
            return;
        }
        if (!cameraReady) {
            return;
        }
        if (frameIntervalMs < 10L) {
            try {
                ToastUtil.makeToast(CameraMainActivity.this, "Not enough storage").show();
            } catch (Exception e) {
            }
            return;
        }

        if (isPendingTimerActive()) {
            cancelPendingTimer();
            try {
                ToastUtil.makeToast(CameraMainActivity.this, getResources().getString(R.string.cancelled_timer)).show();
            } catch (Exception e) {
            }
            return;
        }
        // Modes 4 and 5 need the audio permission before capturing.
        if (IndicatorMode.getMode() != 4 && IndicatorMode.getMode() != 5
                || PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            if (!isPreviewReady && !CameraApplication.isCapturing) {
                long timerDelay = readTimerDelay();
                if (timerDelay != 0L) {
                    captureState = 1;
                    lastUpdateTime = System.currentTimeMillis() + timerDelay;
                    delayTimer.schedule(autoTask = new ScheduledRefreshTask(), timerDelay);
                    return;
                }
            }
            triggerCapture();
            return;
        }
        requestMicrophonePermission();
    }

    private long readTimerDelay() {
        String timerVal = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_timer", "0");
        long val;
        try {
            val = Integer.parseInt(timerVal) * 1000L;
        } catch (NumberFormatException exception) {
            val = 0L;
        }

        return val;
    }

    private void triggerCapture() {
        try {
            captureState = 0;

            if (IndicatorMode.getMode() != 5) {
                if (this.isCameraBusy) {
                    if (this.isPreviewReady) {
                        this.isPreviewReady = false;
                        if (this.cameraController2 != null) {
                            this.cameraController2.stopRecording();
                            this.refreshCameraControls();
                        }

                        if (this.takePhotoButton != null) {
                            if (aspectRatio > 1.8) {
                                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                            } else {
                                takePhotoButton.setImageResource(R.drawable.ic_record);
                            }
                        }

                        if (this.floatingCameraButton != null) {
                            this.floatingCameraButton.setImageResource(R.drawable.ic_record);
                        }
                        MobclickAgent.onEvent(this, "main_click_videostop");
                        return;
                    }

                    if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                        this.requestMicrophonePermission();
                        return;
                    }

                    this.isPreviewReady = true;
                    if (this.takePhotoButton != null) {
                        if (aspectRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end);
                        }
                    }
                    if (this.floatingCameraButton != null) {
                        this.floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                    }

                    if (!this.isMediaCodecSupported) {
                        this.showMessageDialog(this.getString(R.string.not_support_media_codec));
                        return;
                    }

                    if (this.glRender != null) {
                        this.glRender.videoCallback = new MediaFileUtil.PathCallback() {
                            @Override
                            public final void onPathReady(final String videoPath) {
                                if (videoPath != null) {
                                    getWindow().getDecorView().postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {

                                            isFlashOn = true;
                                            (new Thread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    MediaFileUtil.addVideoToMediaStore(getApplicationContext(), videoPath);
                                                    loadLastThumbnail();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            findViewById(R.id.ll_video_time).setAlpha(1.0F);
                                                            if (recordAnimator != null) {
                                                                recordAnimator.cancel();
                                                            }
                                                        }
                                                    });
                                                }
                                            })).start();
                                        }
                                    }, 500L);
                                }

                            }
                        };
                    }

                    if (this.cameraController2 != null) {
                        this.cameraController2.startRecording();
                        this.startRecordingUi();
                        return;
                    }
                } else {
                    if (this.isFlashSelected()) {
                        this.resetMenuState();
                    }

                    this.isBeautyOn = true;
                    if (this.collageActive) {
                        if (this.captureDelayMode == 0) {
                            this.glRender.queueUiCommand(new Runnable() {
                                @Override
                                public final void run() {
                                    CameraMainActivity.this.glRender.prepareSnapshot();
                                    Bitmap snapshot = CameraMainActivity.this.glRender.readSnapshot();
                                    Bitmap mirrored = CameraMainActivity.this.glRender.flipBitmap(snapshot);
                                    com.zendavo.hdcamera2021.function.main.preview.PreviewController controller = CameraMainActivity.this.cameraController2.cameraController;
                                    try {
                                        if (!controller.burstMode) {
                                            if (!CameraApplication.flagC) {
                                                if (controller.activity != null) {
                                                    controller.activity.runOnUiThread(CameraMainActivity.this::showFlashEffect);
                                                }
                                            }
                                        }

                                        if (controller.activity != null) {
                                            controller.activity.getWindow().getDecorView().postDelayed(controller::takePictureSimple, 120L);
                                        } else {
                                            controller.takePictureSimple();
                                        }
                                    } catch (Exception e) {
                                    }

                                    CameraMainActivity.this.collageSelector.addBitmap(mirrored);
                                }
                            });
                            return;
                        }
                        if (this.captureDelayMode == 3) {
                            this.collageSelector.startTimer(2000L);
                            return;
                        }
                        if (this.captureDelayMode == 2) {
                            this.collageSelector.startTimer(500L);
                            return;
                        }
                        if (this.captureDelayMode == 1) {
                            this.collageSelector.startTimer(125L);
                            return;
                        }
                    } else {
                        this.finishCapture();
                    }
                }
                return;
            }

            if (!CameraApplication.secondVideoModeActive || this.collageActive) {
                return;
            }

            if (this.capturing) {

                if (CameraApplication.flagI) {
                    CameraApplication.flagI = false;

                    if (this.takePhotoButton != null) {

                        if (aspectRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record);
                        }
                    }

                    if (System.currentTimeMillis() - this.recordStartTime >= 1200L && System.currentTimeMillis() - this.recordStartTime <= 10000L) {
                        this.cancelTimers();
                        this.resetProgressBar();
                        if (this.cameraController2 != null) {
                            this.cameraController2.stopRecording();
                            this.refreshCameraControls();
                        }
                    } else {
                        this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                CameraMainActivity.isDebugEnabled();
                                CameraMainActivity.this.cancelTimers();
                                CameraMainActivity.this.resetProgressBar();
                                if (CameraMainActivity.this.cameraController2 != null) {
                                    CameraMainActivity.this.cameraController2.stopRecording();
                                    CameraMainActivity.this.refreshCameraControls();
                                }

                            }
                        }, 1900L - (System.currentTimeMillis() - this.recordStartTime));
                    }
                } else {
                    this.hintHandler.removeMessages(275);
                    this.cancelTimers();
                    this.resetProgressBar();
                }
                this.capturing = false;
                return;
            }
        } catch (Exception e) {

            try {
                ToastUtil.makeText(this, this.getResources().getString(R.string.error)).show();
            } catch (Exception e2) {
            }

            setGalleryPulse(false);
            return;
        }

        try {
            if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                this.requestMicrophonePermission();
                return;
            }

            if (this.hasStickers()) {
                this.stickerView.clearSelection();
            }

            this.cancelControlsTimer();
            this.hideHintLabel();

            this.progressBar.setVisibility(View.VISIBLE);

            if (aspectRatio > 1.8 && aspectRatio < 1.9) {
                this.progressBar.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
            } else {
                this.progressBar.animate().scaleX(1.2F).scaleY(1.2F).setDuration(350L).start();
            }

            this.hintHandler.sendEmptyMessageDelayed(275, 350L);
            this.capturing = true;
        } catch (Exception e) {

        }
    }

    public final void setupExposureSeekBar() {
        try {
            final com.zendavo.hdcamera2021.function.main.preview.PreviewController controller = this.cameraController2.cameraController;
            if (controller != null) {
                final com.zendavo.hdcamera2021.function.main.preview.PreviewController.CameraCapabilities capabilities = controller.getCameraCapabilities();
                if (capabilities != null) {
                    if (capabilities.exposureSupported) {
                        this.zoomSeekBar.setMax(capabilities.maxExposure - capabilities.minExposure);
                        this.zoomSeekBar.setProgress(controller.getExposureCompensation2() - capabilities.minExposure);
                        this.zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                synchronized (controller) {
                                    if (controller.previewStarted) {
                                        try {
                                            controller.setExposureCompensation(capabilities.minExposure + progress);
                                        } catch (RuntimeException e) {
                                            try {
                                                ToastUtil.makeText(CameraMainActivity.this, CameraMainActivity.this.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                            } catch (Exception e2) {

                                            }
                                        }
                                    }

                                }
                            }

                            @Override
                            public final void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public final void onStopTrackingTouch(SeekBar seekBar) {
                                int progress = seekBar.getProgress();
                                SharedPreferences frontPrefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                                SharedPreferences.Editor frontEditor = frontPrefs.edit();
                                frontEditor.putInt("front_camera_exposure", progress);
                                frontEditor.apply();
                                SharedPreferences rearPrefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                                SharedPreferences.Editor rearEditor = rearPrefs.edit();
                                rearEditor.putInt("rear_camera_exposure", progress);
                                rearEditor.apply();
                                showControlsTemporarily(3000L);
                            }
                        });
                        this.zoomSeekBar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public final boolean onTouch(View view, MotionEvent event) {
                                if (!CameraMainActivity.this.glRender.frontCamera) {
                                    if (CameraMainActivity.this.isControlsTimerActive()) {
                                        CameraMainActivity.this.cancelControlsTimer();
                                    }

                                    showControlsTemporarily(3000L);
                                }

                                return false;
                            }
                        });
                        controller.setExposureCompensation(0);
                    } else {
                        controller.setExposureCompensation(0);
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    final void finishCapture() {
        this.captureState = 0;
        if (this.cameraController2 != null) {
            com.zendavo.hdcamera2021.function.main.preview.PreviewController controller = this.cameraController2.cameraController;
            if (controller != null) {
                if (this.glRender != null && this.glRender.frontCamera && CameraApplication.frontFlashEnabled) {
                    this.galleryContainer.setVisibility(View.VISIBLE);
                    this.setMaxBrightness();
                }

                controller.prepareBurst();
            }
        }

    }

    public final void showFlashEffect() {
        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setBackgroundColor(-2147483648);
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) this.cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams flashParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
            flashParams.topMargin = containerParams.topMargin;
            flashParams.bottomMargin = containerParams.bottomMargin;
            flashParams.width = containerParams.width;
            flashParams.height = containerParams.height;
            this.contentView.setLayoutParams(flashParams);
        }

        if (this.flashAnimator != null) {
            this.flashAnimator.cancel();
            this.flashAnimator = null;
        }

        this.flashAnimator = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.contentView, "alpha",
                new float[]{0.0F, 0.5F, 1.0F, 0.5F, 0.0F});
        this.flashAnimator.setDuration(100L);
        this.flashAnimator.play(alphaAnimator);
        this.flashAnimator.start();
        this.flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {

                super.onAnimationEnd(animator);
                if (CameraMainActivity.this.contentView != null) {
                    CameraMainActivity.this.contentView.setVisibility(View.INVISIBLE);
                }

            }
        });
    }


    public final void hideProgressUi() {

        runOnUiThread(new Runnable() {
            @Override
            public final void run() {

                if (hdrWaitLayout != null) {
                    hdrWaitLayout.setVisibility(View.GONE);
                }
                if (hdrLoadingView != null) {
                    hdrLoadingView.stop();
                }
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet = null;
                }
            }
        });

    }

    final void hideCameraControls() {
        if (!controlsHidden) {
            cancelToast();
            hideHintLabel();
            cancelControlsTimer();

            indicatorLayout2.setVisibility(View.INVISIBLE);
            effectContainer.setVisibility(View.VISIBLE);
            effectContainer.animate().setDuration(250).translationY(0);
            controlsHidden = true;
            float translationValue;
            if (colorTempButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }
            colorTempButton.setVisibility(View.INVISIBLE);
            beautyButton.setVisibility(View.INVISIBLE);
            switchCameraButton.setVisibility(View.INVISIBLE);
            stickerButton.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.INVISIBLE);
            galleryButton.setVisibility(View.INVISIBLE);

            if (glRender != null && glRender.frontCamera) {


                if (flashButton2 != null && flashButton2.isSelected()) {
                    zoomSeekBar.setVisibility(View.INVISIBLE);
                    effectButton.setVisibility(View.INVISIBLE);
                    exposureIconLeft.setVisibility(View.INVISIBLE);
                    exposureIconRight.setVisibility(View.INVISIBLE);
                }
            }

            if (settingsScrollView != null && settingsScrollView.getVisibility() == View.VISIBLE) {

                if (aspectRatio > 2.05) {
                    if (ScreenUtils.hasNotch(this) && ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(247.0F);
                    } else {
                        translationValue = -d.a(237.0F);
                    }
                } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                    if (ScreenUtils.hasNotch(this) && ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(237.0F);
                    } else {
                        translationValue = -d.a(227.0F);
                    }
                } else if (aspectRatio > 1.8) {
                    if (ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(238.0F);
                    } else {
                        translationValue = -d.a(192.0F);
                    }
                } else if (aspectRatio > 1.6) {
                    translationValue = -d.a(247.0F);
                } else if (aspectRatio > 1.52) {
                    translationValue = -d.a(255.0F);
                } else {
                    translationValue = -d.a(265.0F);
                }
            } else {
                if (aspectRatio > 2.05) {
                    if (ScreenUtils.hasNotch(this) && ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(167.0F);
                    } else {
                        translationValue = -d.a(157.0F);
                    }
                } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                    if (ScreenUtils.hasNotch(this) && ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(157.0F);
                    } else {
                        translationValue = -d.a(147.0F);
                    }
                } else if (aspectRatio > 1.8) {
                    if (ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(158.0F);
                    } else {
                        translationValue = -d.a(112.0F);
                    }
                } else if (aspectRatio > 1.6) {
                    translationValue = -d.a(167.0F);
                } else if (aspectRatio > 1.52) {
                    translationValue = -d.a(175.0F);
                } else {
                    translationValue = -d.a(185.0F);
                }
            }
            this.takePhotoButton.animate().cancel();
            this.takePhotoButton.animate().setListener(shutterStartListener).translationY(translationValue).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            this.takePhotoButton.setCirclesVisible(false);

            this.progressBar.animate().setListener(shutterStartListener).translationY(translationValue).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            this.countdownLabel.animate().translationY(translationValue).setDuration(250).start();
            if (flashButton3.getVisibility() == View.VISIBLE) {
                thumbnailView.animate().translationY(translationValue - DensityUtil.dpToPx(this, 50.0F)).setDuration(0).start();
            } else {
                thumbnailView.animate().translationY(translationValue).setDuration(0).start();
            }
            this.findViewById(R.id.filter_auxiliary_layout).animate().translationY(translationValue).setDuration(0).start();
            this.findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
        }

    }

    final void hideFilterPanel() {
        if (!controlsHidden) {
            return;
        }
        if (isGalleryTimerActive()) {
            cancelGalleryTimer();
        }
        if (modeIndicatorLayout != null && !exposureButton.isSelected()) {
            int mode = IndicatorMode.getMode();
            if (mode != 0) {
                modeIndicatorLayout.setVisibility(View.VISIBLE);
            }
        }
        effectContainer.animate().setDuration(250L).translationY(ScreenUtils.getScreenHeight());
        effectContainer.setVisibility(View.GONE);
        controlsHidden = false;
        if (colorTempButton.isSelected()) {
            findViewById(R.id.sb_color_temperature).setVisibility(View.VISIBLE);
        }
        if (isIndicatorReady()) {
            colorTempButton.setVisibility(View.VISIBLE);
        } else {
            beautyButton.setVisibility(View.VISIBLE);
        }
        if (glRender != null && glRender.frontCamera && exposureButton != null && exposureButton.isSelected()) {
            zoomSeekBar.setVisibility(View.VISIBLE);
            effectButton.setVisibility(View.INVISIBLE);
            exposureIconLeft.setVisibility(View.VISIBLE);
            exposureIconRight.setVisibility(View.VISIBLE);
        }
        filterButton.setVisibility(View.VISIBLE);
        switchCameraButton.setVisibility(View.VISIBLE);
        if (noiseReduction || isIndicatorReady()) {
            stickerButton.setVisibility(View.INVISIBLE);
        } else {
            stickerButton.setVisibility(View.VISIBLE);
        }
        thumbnailView.setVisibility(View.VISIBLE);
        if (collageActive && galleryButton != null) {
            galleryButton.setVisibility(View.VISIBLE);
        }
        blurLayout.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        flashButton3.setVisibility(View.INVISIBLE);
        takePhotoButton.animate().cancel();
        takePhotoButton.animate().setListener(shutterEndListener).translationY(0).scaleX(1f).scaleY(1f).setDuration(250L).start();
        progressBar.animate().setListener(shutterEndListener).translationY(0).scaleX(1f).scaleY(1f).setDuration(250L).start();
        countdownLabel.animate().translationY(0).setDuration(250L).start();
        thumbnailView.animate().translationY(0).setDuration(0).start();
        galleryAdapter.notifyDataSetChanged();
        findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
        updateFilterAuxiliaryLayout();

        if (!filtersDirty) return;
        try {
            if (FilterAdapter.favoriteNames != null && FilterAdapter.favoriteNames.size() > 0
                    && FilterAdapter.favoriteTypeNames != null && FilterAdapter.favoriteTypeNames.size() > 0) {
                SQLiteDatabase db = FilterDbHelper.getInstance(this).getWritableDatabase();
                db.execSQL("DROP TABLE IF EXISTS filter_table");
                db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                int len = FilterAdapter.favoriteNames.size();
                for (int i = 0; i < len; i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("filter_favorite_name", FilterAdapter.favoriteNames.get(i));
                    cv.put("filter_type_name", FilterAdapter.favoriteTypeNames.get(i));
                    db.insert("filter_table", null, cv);
                }
            } else {
                //filters为空

                SQLiteDatabase db = FilterDbHelper.getInstance(this)
                        .getWritableDatabase();
                db.execSQL("DROP TABLE IF EXISTS filter_table");
                db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
            }
        } catch (Exception ignored) {
        }
        filtersDirty = false;
        filterPanel.reloadFilters();
    }

    // Offsets the filter auxiliary layout from the shutter button, depending on the screen aspect ratio.
    final void updateFilterAuxiliaryLayout() {
        if (!controlsHidden) {
            RelativeLayout.LayoutParams bottomBarP = (RelativeLayout.LayoutParams) findViewById(R.id.bottom_bar).getLayoutParams();
            RelativeLayout.LayoutParams tpbP = (RelativeLayout.LayoutParams) findViewById(R.id.tpb).getLayoutParams();
            float translationY;
            if (CameraMainActivity.aspectRatio > 2.05) {
                if (ScreenUtils.hasNotch(this)) {
                    if (ScreenUtils.adaptEnabled) {
                        translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(61f);
                    } else {
                        translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(60f);
                    }
                } else {
                    translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(61f);
                }
            } else if (CameraMainActivity.aspectRatio > 1.9 && CameraMainActivity.aspectRatio <= 2.05) {
                if (ScreenUtils.hasNotch(this)) {
                    if (ScreenUtils.adaptEnabled) {
                        translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(61f);
                    } else {
                        translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(60f);
                    }
                } else {
                    translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(61f);
                }
            } else if (CameraMainActivity.aspectRatio > 1.8) {
                if (ScreenUtils.adaptEnabled) {
                    translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(68f);
                } else {
                    translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(68f);
                }
            } else {
                translationY = -(tpbP.topMargin - bottomBarP.topMargin) - com.blankj.utilcode.util.d.a(52f);
            }
            findViewById(R.id.filter_auxiliary_layout).animate().translationY(translationY).setDuration(0).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean storeLocation = prefs.getBoolean("preference_location_tags",false);
        if(storeLocation)
            LocationHelper.stopLocationUpdates();

        MobclickAgent.onPageEnd("CameraMainActivity");
        MobclickAgent.onPause(this);

        // Release preview resources and cancel pending downloads shortly after pausing
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSleepTimer(CameraMainActivity.this);

                try {
                    if (orientationListener != null) {
                        orientationListener.disable();
                    }
                } catch (Exception e) {
                }

                if (cameraController2 != null) {
                    PreviewController controller = cameraController2;
                    controller.enabled = false;
                    if (controller.glRootView != null) {
                        controller.glRootView.onPause();
                    }
                    if (controller.glRenderer != null) {
                        GLRender renderer = controller.glRenderer;
                        if (renderer.recordingPair != null) {
                            renderer.stopVideoRecording();
                            renderer.recordingPair = null;
                        }
                    }
                    if (controller.canvasView != null) {
                        CanvasView canvasView = controller.canvasView;
                        canvasView.handler.removeCallbacks(canvasView.redrawRunnable);
                    }
                }

                if (isGalleryTimerActive()) {
                    cancelGalleryTimer();
                }

                if (isControlsTimerActive()) {
                    cancelControlsTimer();
                }

                if (isAutoHideActive()) {
                    cancelAutoHide();
                }

                if (effectButton != null && effectButton.isSelected()) {
                    unlockExposure();
                }

                if (collageButton != null && collageButton.isSelected()) {
                    resetMenuState();
                }

                hideMenuLayout();

                if (isCameraBusy && isPreviewReady) {
                    stopVideoRecordingUi();
                }

                if (emojiStickerAdapter != null){
                    int total = emojiStickerAdapter.thumbnailIds.length;
                    for(int i = 0; i < total; i++) {
                        String sKey = "50109_"+ (i + 12);
                        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(emojiStickerAdapter.context);
                        String value = mSp.getString(sKey,null);
                        if (value == null){
                            PreferenceManager.getDefaultSharedPreferences(emojiStickerAdapter.context).edit().putString("50109_"+ (i + 12),null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }else if (value != null && value.equals("downloading")){
                            PreferenceManager.getDefaultSharedPreferences(emojiStickerAdapter.context).edit().putString("50109_"+ (i + 12),null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }
                    }
                    if (emojiStickerAdapter.downloadDialog !=null) {
                        if (emojiStickerAdapter.downloadDialog.isShowing())
                        emojiStickerAdapter.downloadDialog.dismiss();
                    }
                    emojiStickerAdapter.notifyDataSetChanged();
                }

                if (effectAdapter != null){
                    int count = ResourceSyncHelper.glassesCount < 20 ? ResourceSyncHelper.glassesCount + 5 : ResourceSyncHelper.glassesCount;
                    for (int i = 0; i < count; i++){
                        int index = i + 1;
                        String value = PreferenceManager.getDefaultSharedPreferences(effectAdapter.context).getString("glasses_"+ index,null);
                        if (value == null){
                            PreferenceManager.getDefaultSharedPreferences(effectAdapter.context).edit().putString("glasses_"+ index,null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }else if (value != null && value.equals("downloading")){
                            PreferenceManager.getDefaultSharedPreferences(effectAdapter.context).edit().putString("glasses_"+ index,null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }
                    }

                    if (effectAdapter.downloadDialog !=null) {
                        if (effectAdapter.downloadDialog.isShowing())
                            effectAdapter.downloadDialog.dismiss();
                    }
                    effectAdapter.notifyDataSetChanged();

                }

                if (effectPanel != null){
                    int count = ResourceSyncHelper.scenesCount;
                    for (int i = 0; i < count; i++){
                        String value = PreferenceManager.getDefaultSharedPreferences(effectPanel.context).getString("scenes_"+ (i + 1),null);
                        if (value == null){
                            PreferenceManager.getDefaultSharedPreferences(effectPanel.context).edit().putString("scenes_"+ (i + 1),null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }else if (value != null && value.equals("downloading")){
                            PreferenceManager.getDefaultSharedPreferences(effectPanel.context).edit().putString("scenes_"+ (i + 1),null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }
                    }

                    if (effectPanel.downloadDialog !=null) {
                        if (effectPanel.downloadDialog.isShowing())
                            effectPanel.downloadDialog.dismiss();
                    }
                    effectPanel.notifyDataSetChanged();

                }

                if (borderAdapter != null){
                    int count = ResourceSyncHelper.frameCount < 20 ? ResourceSyncHelper.frameCount + 5 : ResourceSyncHelper.frameCount;
                    for (int i = 0; i < count; i++){
                        int index = i + 1;
                        String value = PreferenceManager.getDefaultSharedPreferences(borderAdapter.context).getString("frame_"+ index,null);
                        if (value == null){
                            PreferenceManager.getDefaultSharedPreferences(borderAdapter.context).edit().putString("frame_"+ index,null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }else if (value != null && value.equals("downloading")){
                            PreferenceManager.getDefaultSharedPreferences(borderAdapter.context).edit().putString("frame_"+ index,null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }
                    }

                    if (borderAdapter.downloadDialog !=null) {
                        if (borderAdapter.downloadDialog.isShowing())
                            borderAdapter.downloadDialog.dismiss();
                    }
                    borderAdapter.notifyDataSetChanged();
                }

                if (borderStickerAdapter != null){
                    int count = ResourceSyncHelper.newCount;
                    if (borderStickerAdapter.effectNames.size() == count){
                        for (int i = 0; i < count; i++){
                            String name = borderStickerAdapter.effectNames.get(i);
                            String value = PreferenceManager.getDefaultSharedPreferences(borderStickerAdapter.context).getString(name,null);
                            if (value == null){
                                PreferenceManager.getDefaultSharedPreferences(borderStickerAdapter.context).edit().putString(name,null).apply();
                                OkGo.getInstance().cancelTag(i);
                            }else if (value != null && value.equals("downloading")){
                                PreferenceManager.getDefaultSharedPreferences(borderStickerAdapter.context).edit().putString(name,null).apply();
                                OkGo.getInstance().cancelTag(i);
                            }
                        }
                    }
                    if (borderStickerAdapter.downloadDialog !=null) {
                        if (borderStickerAdapter.downloadDialog.isShowing())
                            borderStickerAdapter.downloadDialog.dismiss();
                    }
                    borderStickerAdapter.notifyDataSetChanged();
                }

                if (frameManager != null){
                    int count = ResourceSyncHelper.summerCount;
                    for (int i = 0; i < count; i++){
                        String value = PreferenceManager.getDefaultSharedPreferences(frameManager.context).getString("summer_"+ (i + 1),null);
                        if (value == null){
                            PreferenceManager.getDefaultSharedPreferences(frameManager.context).edit().putString("summer_"+ (i + 1),null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }else if (value != null && value.equals("downloading")){
                            PreferenceManager.getDefaultSharedPreferences(frameManager.context).edit().putString("summer_"+ (i + 1),null).apply();
                            OkGo.getInstance().cancelTag(i);
                        }
                    }

                    if (frameManager.dialog !=null) {
                        if (frameManager.dialog.isShowing())
                            frameManager.dialog.dismiss();
                    }
                    frameManager.notifyDataSetChanged();
                }

                if (emojiDownloader != null){
                    int total = emojiDownloader.normalIcons.length;
                    for (int i = 0; i < total; i++){
                        if (i == 8) {
                            String value = PreferenceManager.getDefaultSharedPreferences(emojiDownloader.context).getString("emojis",null);
                            if (value == null){
                                OkGo.getInstance().cancelTag(i);
                                PreferenceManager.getDefaultSharedPreferences(emojiDownloader.context).edit().putString("emojis",null).apply();
                            }else if (value != null) {
                                if (value.equals("downloading")){
                                    OkGo.getInstance().cancelTag(i);
                                    PreferenceManager.getDefaultSharedPreferences(emojiDownloader.context).edit().putString("emojis",null).apply();
                                }
                            }
                        }else if (i == 9){
                            String value = PreferenceManager.getDefaultSharedPreferences(emojiDownloader.context).getString("other",null);
                            if (value == null){
                                OkGo.getInstance().cancelTag(i);
                                PreferenceManager.getDefaultSharedPreferences(emojiDownloader.context).edit().putString("other",null).apply();
                            }else if (value != null) {
                                if (value.equals("downloading")){
                                    OkGo.getInstance().cancelTag(i);
                                    PreferenceManager.getDefaultSharedPreferences(emojiDownloader.context).edit().putString("other",null).apply();
                                }
                            }
                        }
                    }

                    if (emojiDownloader.downloadDialog !=null) {
                        if (emojiDownloader.downloadDialog.isShowing())
                            emojiDownloader.downloadDialog.dismiss();
                    }

                    emojiDownloader.notifyDataSetChanged();
                }

                try{
                    if (FilterAdapter.favoriteNames != null && FilterAdapter.favoriteNames.size() > 0
                            && FilterAdapter.favoriteTypeNames != null && FilterAdapter.favoriteTypeNames.size() > 0){
                        SQLiteDatabase mSQLiteDatabase = FilterDbHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
                        mSQLiteDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");

                        int size = FilterAdapter.favoriteNames.size();
                        for (int i = 0; i < size; i++)
                        {
                            ContentValues values = new ContentValues();
                            values.put("filter_favorite_name", FilterAdapter.favoriteNames.get(i));
                            values.put("filter_type_name", FilterAdapter.favoriteTypeNames.get(i));
                            mSQLiteDatabase.insert("filter_table",null,values);
                        }
                    }else {
                        SQLiteDatabase mSQLiteDatabase = FilterDbHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
                        mSQLiteDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                    }
                }catch (Exception e){
                }
                cancelAnimators();
            }
        }, 200);

        isCapturing = false;
        isSaving = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        exitingApp = false;

        try {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
        }

        boolean useLocation = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_location_tags", false);

        if (useLocation) {
            LocationHelper.startLocationUpdates(this.getApplicationContext());
        }

        MobclickAgent.onPageStart("CameraMainActivity");
        MobclickAgent.onResume(this);

        View getCurrentFocus = getWindow().getDecorView();
        Runnable run = new Runnable() {
            @Override
            public final void run() {
                try {
                    if (orientationListener != null) {
                        orientationListener.enable();
                    }

                    if (cameraController2 != null) {
                        cameraController2.autoMode = false;
                        if (cameraController2.glRootView != null) {
                            cameraController2.glRootView.onResume();
                        }

                        if (cameraController2.glRenderer != null) {
                            GLRender renderer = cameraController2.glRenderer;
                            // Reopen the camera that was in use before the pause
                            if (renderer.cameraHolder.previewStarted) {
                                renderer.cameraHolder.stopCameraPreview();
                                renderer.cameraHolder.releaseCamera();
                            }
                            renderer.cameraHolder.openCamera(renderer.frontCamera);
                            renderer.cameraHolder.startPreview();
                            if (!renderer.frontCamera) {
                                renderer.setDisplayRotation(renderer.cameraHolder.rotation, true, renderer.frontCamera);
                            } else {
                                renderer.setDisplayRotation(renderer.cameraHolder.rotation, false, renderer.frontCamera);
                            }
                            renderer.enabled = true;

                            Intent intent = new Intent("show_camera_preview");
                            LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(intent);
                        }

                        if (cameraController2.canvasView != null) {
                            cameraController2.canvasView.updateRunnable.run();
                        }
                    }

                    cameraOrientationHelper.refreshFloatingButton();

                    if (!collageActive) {
                        if (isIndicatorReady()) {
                            applyIndicatorPreference();
                        } else {
                            applyFlashPreference();
                        }
                    }

                    selectDefaultFocusButtons();
                    setupExposureSeekBar();

                    loadLastThumbnail();

                    if (isProModeVisible()) {
                        new CameraMainActivity$18(CameraMainActivity.this).run();
                        resetAllPanels();

                        if (previewCoverShown && previewCover != null) {
                            previewCover.setVisibility(View.VISIBLE);
                        }
                    }

                    refreshSettingsStates(CameraMainActivity.this);
                    updateVideoPreviewRatio(CameraMainActivity.this);
                    updateZoomLensVisibility();

                    if (CameraApplication.pendingRefresh) {
                        if (CameraApplication.featureEnabled || CameraApplication.altFeatureEnabled) {
                            refreshCameraControls();
                            CameraApplication.pendingRefresh = false;
                        }
                    }

                    refreshVideoSizeIcons();

                    if (filterPanel != null) {
                        filterPanel.notifyDataSetChanged();
                    }

                    if (localEffectAdapter != null) {
                        localEffectAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                }
            }
        };

        getCurrentFocus.postDelayed(run, 200L);

        if (!burstMode2) {
            try {
                downloadEffectAdapter.clearSelection();
                downloadedEffectPaths.clear();
                downloadedEffectPaths.add("delete");
                File localFile1 = new File(EffectPaths.getOnlineEffectDir());
                if (localFile1.exists()) {
                    if (localFile1.isDirectory()) {
                        File[] resourceFiles = localFile1.listFiles();
                        if (resourceFiles.length > 0) {
                            for (int i = 0; i < resourceFiles.length; i++) {
                                downloadedEffectPaths.add(resourceFiles[i].getName());
                            }
                        }
                    }
                }
                if (downloadedEffectPaths.size() < 20) {
                    int number = 20 - downloadedEffectPaths.size();
                    for (int k = 0; k < number; k++) {
                        downloadedEffectPaths.add("null");
                    }
                }
                downloadEffectAdapter.setEffects(downloadedEffectPaths);

            } catch (Exception e) {
            }
        } else {
            try {
                downloadedEffectPaths.clear();
                downloadedEffectPaths.add("delete");
                File localFile1 = new File(EffectPaths.getOnlineEffectDir());
                if (localFile1.exists()) {
                    if (localFile1.isDirectory()) {
                        File[] resourceFiles = localFile1.listFiles();
                        if (resourceFiles.length > 0) {
                            for (int i = 0; i < resourceFiles.length; i++) {
                                downloadedEffectPaths.add(resourceFiles[i].getName());
                            }
                        }
                    }
                }
                if (downloadedEffectPaths.size() < 20) {
                    int number = 20 - downloadedEffectPaths.size();
                    for (int k = 0; k < number; k++) {
                        downloadedEffectPaths.add("null");
                    }
                }
                downloadEffectAdapter.setEffects(downloadedEffectPaths);

                boolean isEffectName = false;
                int size = downloadedEffectPaths.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (effectDescriptor != null) {
                            if (downloadedEffectPaths.get(i).contains(effectDescriptor.name)) {
                                isEffectName = true;
                            }
                        }
                    }
                    if (!isEffectName) {
                        blurLayout.performClick();
                        effectAdapter.clearSelection();
                        effectPanel.clearSelection();
                        borderAdapter.clearSelection();
                        borderStickerAdapter.clearSelection();
                        frameManager.clearSelection();
                        downloadEffectAdapter.clearSelection();
                        return;
                    }
                    for (int i = 0; i < size; i++) {
                        if (effectDescriptor != null) {
                            if (downloadedEffectPaths.get(i).contains(effectDescriptor.name)) {
                                downloadEffectAdapter.setSelected(i);
                                break;
                            }
                        }
                    }
                } else {
                    blurLayout.performClick();
                    effectAdapter.clearSelection();
                    effectPanel.clearSelection();
                    borderAdapter.clearSelection();
                    borderStickerAdapter.clearSelection();
                    frameManager.clearSelection();
                    downloadEffectAdapter.clearSelection();
                }
            } catch (Exception e) {
            }
        }
    }

    final void refreshVideoSizeIcons() {
        if (IndicatorMode.getCurrentMode() == 4 || IndicatorMode.getCurrentMode() == 5) {
            if (glRender.frontCamera) {
                String currentIndicatorMode;
                if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                    currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("front_camera_video_size", "video_size_vga");
                } else {
                    currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("front_camera_video_size", "video_size_hd");
                }
                if (currentIndicatorMode != null) {
                    if (currentIndicatorMode.equals("video_size_fhd")) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        fhdLabel.setTextColor(Color.YELLOW);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                        return;
                    }
                    if (currentIndicatorMode.equals("video_size_1_1")) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.YELLOW);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                        return;
                    }
                    if (currentIndicatorMode.equals("video_size_hd")) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.YELLOW);
                        vgaLabel.setTextColor(Color.WHITE);
                        return;
                    }
                    if (!currentIndicatorMode.equals("video_size_vga")) {
                        return;
                    }
                }
                // A missing preference falls back to VGA
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                fhdLabel.setTextColor(Color.WHITE);
                squareLabel.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                vgaLabel.setTextColor(Color.YELLOW);
                return;
            }
            String currentIndicatorMode;
            if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("rear_camera_video_size", "video_size_vga");
            } else if (CameraApplication.getTotalMemoryMb() > 1024L && CameraApplication.getTotalMemoryMb() <= 2048L) {
                currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("rear_camera_video_size", "video_size_hd");
            } else {
                currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("rear_camera_video_size", "video_size_fhd");
            }
            if (currentIndicatorMode != null) {
                if (currentIndicatorMode.equals("video_size_uhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.YELLOW);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (currentIndicatorMode.equals("video_size_fhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.YELLOW);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (currentIndicatorMode.equals("video_size_1_1")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.YELLOW);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (currentIndicatorMode.equals("video_size_hd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.YELLOW);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (!currentIndicatorMode.equals("video_size_vga")) {
                    return;
                }
            }
            // A missing preference falls back to VGA
            videoSizeButton.setImageResource(R.drawable.ic_video_vga);
            uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
            fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
            squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
            hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
            vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
            uhdLabel.setTextColor(Color.WHITE);
            fhdLabel.setTextColor(Color.WHITE);
            squareLabel.setTextColor(Color.WHITE);
            hdLabel.setTextColor(Color.WHITE);
            vgaLabel.setTextColor(Color.YELLOW);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        FloatingCameraButton floatButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);

        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_x",
                floatButton.getFloatButtonPositionX()).apply();

        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_y",
                floatButton.getFloatButtonPositionY()).apply();
    }

    final void updateZoomLensVisibility() {
        int currentMode = IndicatorMode.getCurrentMode();
        if (currentMode == 0 || currentMode == 1) {
            if (indicatorLayout2 != null) {
                indicatorLayout2.setVisibility(RelativeLayout.INVISIBLE);
            }
        } else if (controlsHidden) {
            if (indicatorLayout2 != null) {
                indicatorLayout2.setVisibility(RelativeLayout.INVISIBLE);
            }
        } else {
            if (indicatorLayout2 != null) {
                if (!controlsHidden && !flashButton2.isSelected()) {
                    indicatorLayout2.setVisibility(RelativeLayout.VISIBLE);
                }
            }
        }

        boolean showZoomLens = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", true);
        if (showZoomLens) {
            if (glRender.frontCamera) {
                if (rearZoomLayout != null) {
                    rearZoomLayout.setVisibility(LinearLayout.GONE);
                }
                if (frontZoomLayout != null) {
                    frontZoomLayout.setVisibility(LinearLayout.VISIBLE);
                }
            } else {
                if (rearZoomLayout != null) {
                    rearZoomLayout.setVisibility(LinearLayout.VISIBLE);
                }
                if (frontZoomLayout != null) {
                    frontZoomLayout.setVisibility(LinearLayout.GONE);
                }
            }
        } else {
            if (rearZoomLayout != null) {
                rearZoomLayout.setVisibility(LinearLayout.GONE);
            }
            if (frontZoomLayout != null) {
                frontZoomLayout.setVisibility(LinearLayout.GONE);
            }
        }
    }

    final void cancelAnimators() {
        if (animatorFlashIn != null) {
            animatorFlashIn.cancel();
        }
        if (animatorFlashOut != null) {
            animatorFlashOut.cancel();
        }
        if (animatorShutter != null) {
            animatorShutter.cancel();
        }
        if (animatorFocus != null) {
            animatorFocus.cancel();
        }
        if (animatorZoom != null) {
            animatorZoom.cancel();
        }
        if (animatorHint != null) {
            animatorHint.cancel();
        }
        if (animatorTip != null) {
            animatorTip.cancel();
        }
        if (animatorIndicator != null) {
            animatorIndicator.cancel();
        }
    }

    private void showMessageDialog(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    ToastUtil.makeText(CameraMainActivity.this, message).show();
                } catch (Exception localException) {
                }
            }
        });
    }

    private void applyFilterItem(final EffectItem filterItem) {
        if (!filterItem.name.equals("none")) {
            activeCapture = filterItem;
        }
        effectDescriptor = null;
        effectConfig = null;
        FilterChain chain = createFilterChain(filterItem.level, EffectPaths.getLocalEffectDir() + "/" + filterItem.key);
        chain.setListener(CameraMainActivity.this);
        if (cameraEffectHelper != null) {
            cameraCallback = chain;
            cameraCallback.setOrientation(cameraController.getOrientation());
            cameraEffectHelper.setFilterChain(cameraCallback);
        }
        if (cameraFacing > 5) {
            cameraFacing = 5;
        }
        if (cameraEffectHelper != null && cameraEffectHelper.renderer != null) {
            cameraEffectHelper.renderer.setEffectMode(cameraFacing);
        }
    }

    private void applyEffectItem(final BeautyItem beautyItem) {
        effectConfig = beautyItem;
        activeCapture = null;
        effectDescriptor = null;
        effectParamsBackup = null;
        FilterChain chain = createFilterChain(beautyItem.level, EffectPaths.getLocalEffectDir() + "/" + beautyItem.key);
        chain.setListener(CameraMainActivity.this);
        if (cameraEffectHelper != null) {
            cameraCallback = chain;
            cameraCallback.setOrientation(cameraController.getOrientation());
            cameraEffectHelper.setFilterChain(cameraCallback);
        }
        if (cameraFacing > 5) {
            cameraFacing = 5;
        }
        if (cameraEffectHelper != null && cameraEffectHelper.renderer != null) {
            cameraEffectHelper.renderer.setEffectMode(cameraFacing);
        }
    }

    private void applyOverlayItem(final ResourceItem resourceItem) {
        effectDescriptor = resourceItem;
        activeCapture = null;
        effectConfig = null;
        effectParamsBackup = null;
        FilterChain chain = createFilterChain(resourceItem.level, EffectPaths.getOnlineEffectDir() + "/" + resourceItem.key);
        chain.setListener(CameraMainActivity.this);
        if (cameraEffectHelper != null) {
            cameraCallback = chain;
            cameraCallback.setOrientation(cameraController.getOrientation());
            cameraEffectHelper.setFilterChain(cameraCallback);
        }
        if (cameraFacing > 5) {
            cameraFacing = 5;
        }
        if (cameraEffectHelper != null && cameraEffectHelper.renderer != null) {
            cameraEffectHelper.renderer.setEffectMode(cameraFacing);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        final Dialog dialog;
        super.onWindowFocusChanged(hasFocus);
        try {
            com.blankj.utilcode.util.a.a(CameraOnePixelActivity.class);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_onepixel_activity"));
            getWindow().getDecorView().postDelayed(new Runnable() {
                public final void run() {
                    com.blankj.utilcode.util.a.a(CameraOnePixelActivity.class);
                    LocalBroadcastManager.getInstance(CameraMainActivity.this).sendBroadcast(new Intent("finish_onepixel_activity"));
                }
            }, 1500L);
        } catch (Exception localException)
        {
        }
        if (hasFocus) {
            String permissionDialogKey = "show_permission_dialog";
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(permissionDialogKey, true)) {
                boolean windowFocus = this.hasWindowFocus();
                if (windowFocus) {
                    View permRateView;

                    boolean showStyle2 = false;
                    if (aspectRatio > 1.9)
                    {
                        showStyle2 = true;
                    }

                    if (showStyle2) {
                        permRateView = View.inflate(this, R.layout.dialog_permission_s8, null);
                    } else {
                        permRateView = View.inflate(this, R.layout.dialog_permission, null);
                    }

                    TextView bnt = (TextView) permRateView
                            .findViewById(R.id.permission_accept);
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(1);
                    dialog.getWindow().setFlags(1024, 1024);
                    dialog.setContentView(permRateView);
                    dialog.getWindow().setBackgroundDrawableResource(17170445);
                    View titleDivider = dialog.findViewById(this.getResources().getIdentifier("android:id/titleDivider", null, null));
                    // If the title divider is found then set the color to transparent.
                    if (titleDivider != null) {
                        titleDivider.setBackgroundColor(0);
                    }
                    bnt.setOnClickListener(new CameraMainActivity$117(this, dialog));
                    bnt.setOnTouchListener(new PressedButtonTouchListener(this, bnt));
                    try {
                        dialog.show();
                        android.view.WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
                        localLayoutParams.width = -1;
                        localLayoutParams.height = -1;
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(localLayoutParams);
                    } catch (Exception ex)
                    {
                    }

                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(permissionDialogKey, false).apply();
            } else {
                this.requestCameraPermissions();
            }
            getWindow().getDecorView().postDelayed(new Runnable() {
                public final void run() {
                    ScreenUtils.adaptEnabled = ScreenUtils.hasNavigationBarView(CameraMainActivity.this);
                    if (maskView != null) {
                        // The rear camera opens faster, so the mask is hidden sooner.
                        int hideDelay = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera") ? 250 : 750;
                        maskView.postDelayed(new Runnable() {
                            public final void run() {
                                maskView.setVisibility(8);
                            }
                        }, hideDelay);
                    }
                    if (ScreenUtils.adaptEnabled && Build.VERSION.SDK_INT >= 21) {
                        com.blankj.utilcode.util.c.a(CameraMainActivity.this, CameraMainActivity.this.getResources().getColor(R.color.primary_background));
                    }
                    if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("open_camera_filter", false)) {
                        if (filterButton != null) {
                            filterButton.performClick();
                        }
                        if (FilterAdapter.favoriteNames.size() > 0) {
                            FilterAdapter.favoriteNames.clear();
                            FilterAdapter.favoriteTypeNames.clear();
                            FilterAdapter.favoriteCount = 0;
                        }
                        int position = filterPanel.getGroupStart(FilterShopActivity.selectedFilterName);
                        FilterShopActivity.selectedFilterName = "";
                        filterPanel.reloadFilters();
                        filterPanel.setSelectedPosition(position);
                        filterPanel.notifyDataSetChanged();
                        filterList.scrollToPosition(position);
                        glRender.setFilter(filterPanel.getFilterName(position - 95), filterPanel.getFilterType(position));
                        currentFilterName = filterPanel.getFilterName(position - 95);
                        currentFilterType = filterPanel.getFilterType(position);
                        filterActive = true;
                        bottomPanel.setVisibility(0);
                        blurLayout.setVisibility(4);
                        filterButton.setImageResource(R.drawable.selector_filter_slt);
                        beautyResetButton.setVisibility(0);
                        updateFilterAuxiliaryLayout();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("open_camera_filter", false).apply();
                    }
                    if (!PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                        CameraMainActivity.handleReturnFromRating(CameraMainActivity.this);
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("prime_is_click_btn_to_rate", false)) {
                            long pasttime = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getLong("prime_click_btn_to_rate_time", 0L)) / 1000;
                            if (pasttime > 300) {
                                MobclickAgent.onEvent(CameraMainActivity.this, "new_rating_free_prime_click_rate_sec_p", "301");
                            } else {
                                MobclickAgent.onEvent(CameraMainActivity.this, "new_rating_free_prime_click_rate_sec_p", String.valueOf(pasttime));
                            }
                            if (pasttime > 10) {
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
                            }
                            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();
                        }
                    }
                }
            }, 200L);
        }
    }

    final void applyFlashPreference() {
        try {
            if (foodMode) {
                return;
            }
            flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_flash", "flash_off");
            if (cameraController2 != null && cameraController2.isFlashModeSupported(flashMode)) {
                final Map<String, Integer> iconMap = getFlashIcons();
                if (this.flashButton != null) {
                    flashButton.setImageResource(iconMap.get(flashMode));
                }
                getWindow().getDecorView().postDelayed(new Runnable() {
                    public final void run() {
                        if (cameraController2 != null && cameraController2.isFlashModeSupported(flashMode)) {
                            com.zendavo.hdcamera2021.function.main.preview.PreviewController cameraHelper = CameraMainActivity.this.cameraController2.cameraController;
                            if (cameraHelper != null) {
                                cameraHelper.setFlashMode(flashMode);
                            }
                        }
                    }
                }, 700L);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.actionReceiver);
        }

        if (this.cameraController2 != null) {
            GLRender gLRenderer = this.cameraController2.glRenderer;
            if (gLRenderer.recordingPair != null) {
                gLRenderer.stopVideoRecording();
            }
            this.cameraController2.releaseResources();
            PreviewController controller = this.cameraController2;
            if (controller.cameraController != null) {
                com.zendavo.hdcamera2021.function.main.preview.PreviewController cameraManager = controller.cameraController;
                if (cameraManager.frameHandler != null) {
                    cameraManager.frameHandler = null;
                }
                if (cameraManager.pictureCallback != null) {
                    cameraManager.pictureCallback = null;
                }
                if (cameraManager.pictureListener != null) {
                    cameraManager.pictureListener = null;
                }
                if (cameraManager.sizeListener != null) {
                    cameraManager.sizeListener = null;
                }
                if (cameraManager.glRender != null) {
                    cameraManager.glRender = null;
                }
                if (cameraManager.glRootView != null) {
                    cameraManager.glRootView = null;
                }
                if (cameraManager.surfaceTexture != null) {
                    cameraManager.surfaceTexture = null;
                }
                if (cameraManager.camera != null) {
                    cameraManager.camera.setFaceDetectionListener(null);
                }
                cameraManager.pictureWidth = 0;
                cameraManager.pictureHeight = 0;
            }
            if (controller.glRenderer != null) {
                controller.glRenderer.release();
            }
            if (controller.touchListener != null) {
                controller.touchListener = null;
            }
            if (controller.swipeListener != null) {
                controller.swipeListener = null;
            }
            if (controller.renderTarget != null) {
                controller.renderTarget = null;
            }
            if (controller.scaleDetector != null) {
                controller.scaleDetector = null;
            }
            if (controller.lineIndicator != null) {
                controller.lineIndicator = null;
            }
            if (controller.roundIndicator != null) {
                controller.roundIndicator = null;
            }
            if (controller.collageMaskView != null) {
                controller.collageMaskView = null;
            }
            if (controller.canvasView != null) {
                controller.canvasView = null;
            }
            if (controller.scalingResetHandler != null) {
                controller.scalingResetHandler.removeMessages(0);
            }
            if (controller.indicatorView != null) {
                ClearBubbleTask mClearBubbleTask = controller.indicatorView;
                if (mClearBubbleTask.target != null) {
                    mClearBubbleTask.target = null;
                }
            }
            if (controller.previewContainer != null) {
                controller.previewContainer.removeAllViews();
                controller.previewContainer = null;
            }
        }
        if (this.cameraController != null) {
            OrientationTracker finalOrientationListener = this.cameraController;
            if (finalOrientationListener.ready) {
                finalOrientationListener.ready = false;
                finalOrientationListener.listener.disable();
            }
            this.cameraController = null;
        }
        if (this.cameraEffectHelper != null) {
            CameraModeController mShadercaminfoptimization = this.cameraEffectHelper;
            GLRender gLRendererx = mShadercaminfoptimization.renderer;
            synchronized (gLRendererx.cameraLock) {
                if (gLRendererx.renderProgram != null) {
                    gLRendererx.renderProgram.destroy();
                    gLRendererx.renderProgram = null;
                }
            }
            mShadercaminfoptimization.renderer.stopRenderer();

            this.cameraEffectHelper = null;
        }
        if (this.cameraCallback != null) {
            this.cameraCallback = null;
        }
        AppContextHolder.instance = null;
        this.lastX = 0.0;
        this.lastY = 0.0;
        if (this.countdownHandler != null) {
            this.countdownHandler.removeCallbacksAndMessages(null);
        }
        OkGo okGo = OkGo.getInstance();
        for (Call call : okGo.getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for(Call call : okGo.getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }
        beautySmoothSelected = true;
        beautyToneSelected = false;
        beautyFaceSelected = false;
        beautyEyeSelected = false;
        isFirstRun = false;
        CameraApplication.cameraOpened = false;
        CameraApplication.previewReady = false;
        IndicatorScroller.scrolling = false;
        IndicatorMode.modeChanged = false;
        IndicatorMode.modeLocked = false;
        IndicatorMode.modeAnimating = false;
        if (this.handlerSecond != null) {
            this.handlerSecond.removeCallbacksAndMessages(null);
        }
        if (this.backgroundHandler != null) {
            this.backgroundHandler.removeCallbacksAndMessages(null);
        }
        if (this.sensorManager != null) {
            this.sensorManager = null;
        }
        if (this.billingManager != null) {
            this.billingManager.destroy();
            this.billingManager = null;
        }
        if (this.glRootView != null) {
            this.glRootView.setOnSpreadHeightListener(null);
        }
        AdManager.release();
        fullScreenRatio = false;
        displayScale = 0.0F;
        previewScale = 0.0F;
        previewOffsetX = 0.0F;
        previewOffsetY = 0.0F;
        instance = null;
        PromoManager.showCount = 0;
        cancelAnimators();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
    }

    // Builds the filter chain for an effect folder; the type selects how its files are read.
    static FilterChain createFilterChain(int filterType, String path) {
        FilterChain dynamicFilterChain = new BasicFilterChain();
        dynamicFilterChain.addSource(new FilterSource());
        if (filterType < 0) {
            return dynamicFilterChain;
        }
        try {
            if (filterType == 0) {
                File f = new File(path, "params.txt");
                GlslParams glslParams = FilterConfigParser.parseGlslParams(StreamTextReader.readText(new FileInputStream(f)));
                File f2 = new File(path, "glsl");
                glslParams.shaderSource = StreamTextReader.readText(new FileInputStream(f2));
                dynamicFilterChain.addSource(new GlslFilterSource(path, glslParams));
                return dynamicFilterChain;
            }
            if (filterType == 1) {
                File f = new File(path, "params.txt");
                LutFilterParams lutParams = FilterConfigParser.parseLutParams(StreamTextReader.readText(new FileInputStream(f)));
                dynamicFilterChain.addSource(new LutFilterSource(path, lutParams));
                return dynamicFilterChain;
            }
            if (filterType == 2) {
                File f = new File(path, "params.txt");
                BlendParams blendParams = FilterConfigParser.parseBlendParams(StreamTextReader.readText(new FileInputStream(f)));
                File f2 = new File(path, "glsl");
                blendParams.shaderSource = StreamTextReader.readText(new FileInputStream(f2));
                dynamicFilterChain.addSource(new BlendFilterSource(path, blendParams));
                return dynamicFilterChain;
            }
            if (filterType != 3) {
                if (filterType == 4) {
                    File f = new File(path, "params.txt");
                    ToneParams toneParams = FilterConfigParser.parseToneParams(StreamTextReader.readText(new FileInputStream(f)));
                    dynamicFilterChain.addSource(new ToneFilterSource(path, toneParams));
                    return dynamicFilterChain;
                }
                if (filterType == 5) {
                    dynamicFilterChain.addSource(new PassThroughFilter());
                    return dynamicFilterChain;
                }
                if (filterType == 6) {
                    dynamicFilterChain.addSource(new IdentityFilter());
                }
                return dynamicFilterChain;
            }
            File f = new File(path, "params.txt");
            FilterConfig config = FilterConfigParser.parseFilterConfig(path, StreamTextReader.readText(new FileInputStream(f)));
            dynamicFilterChain = new FilterSourceWithConfig(path, config);
            dynamicFilterChain.addSource(new FilterSource());
            return dynamicFilterChain;
        } catch (IOException | JSONException ignore) {
            return dynamicFilterChain;
        }
    }

    @Override
    public final void setFaceMode(int cameraFacing, String info) {
        this.cameraFacing = cameraFacing;
        if (cameraEffectHelper != null && cameraEffectHelper.renderer != null) {
            cameraEffectHelper.renderer.setEffectMode(this.cameraFacing);
        }
        if (info != null) {
            if (info.equals("no_need_face")) {
                CameraApplication.faceNotNeeded = true;
                return;
            }
            if (info.equals("need_face")) {
                CameraApplication.faceNotNeeded = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SettingsFragment settingsFragment = (SettingsFragment) getFragmentManager()
                    .findFragmentByTag("PREFERENCE_FRAGMENT");
            View collageBackground = findViewById(R.id.rl_collage_bg);
            if (settingsFragment == null) {
                if (isVideoMode) {
                    if (collageBackground.getVisibility() == View.VISIBLE) {
                        collageBackground.setVisibility(View.GONE);
                    } else if (menuLayout.getVisibility() == View.VISIBLE) {
                        menuLayout.setVisibility(View.GONE);
                    } else if (collageButton.isSelected()) {
                        resetMenuState();
                    } else {
                        indicatorView.setCurrentMode(3);
                    }
                } else if (collageBackground.getVisibility() == View.VISIBLE) {
                    collageBackground.setVisibility(View.GONE);
                } else if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                } else if (collageButton.isSelected()) {
                    resetMenuState();
                } else {
                    exitingApp = true;
                    stopSleepTimer(this);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();
                    if (IndicatorMode.getMode() == 3 && fullScreenRatio) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putBoolean("is_ratio_fs_when_exit_app", true).apply();
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putInt("indicator_select_index_when_finish", IndicatorMode.getMode()).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString("preference_photo_night_scene_iso_value", "auto").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putBoolean("preference_photo_night_scene", false).apply();
                    if (CameraApplication.cameraResetPending || CameraApplication.viewResetPending) {
                        CameraApplication.cameraResetPending = false;
                        CameraApplication.viewResetPending = false;
                        resetEffects();
                        stickerView.clearStickers();
                        refreshCameraControls();
                        if (cameraController2 != null) {
                            cameraController2.cameraController.restartPreview();
                            refreshCameraControls();
                        }
                    }
                    try {
                        Intent intent = new Intent(this, CameraHomePageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (getPackageManager().resolveActivity(intent, 0) != null) {
                            finish();
                            overridePendingTransition(R.anim.activity_homepage_in, 0);
                        }
                    } catch (Exception ignore) {}
                }
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                String volumeAction = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("preference_volume", "volume_take_pictures");
                if (volumeAction != null) {
                    if (volumeAction.equals("volume_take_pictures")) {
                        onCaptureRequested();
                    } else if (volumeAction.equals("volume_record_video")) {
                        onCaptureRequested();
                    } else if (volumeAction.equals("volume_zoom")) {
                        lastY -= 0.01;
                        lastX = 0.0;
                        cameraController2.cameraController.setZoomRatio(lastY);
                        showMessage("x " + FormatUtils.formatOneDecimal(cameraController2.getZoomRatio()));
                    } else if (volumeAction.equals("volume_system_volume")) {
                        try {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        } catch (SecurityException e) {
                            try {
                                ToastUtil.makeText(this, getResources().getString(R.string.error)).show();
                            } catch (Exception ignore) {}
                        }
                    }
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                String volumeAction = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("preference_volume", "volume_take_pictures");
                if (volumeAction != null) {
                    if (volumeAction.equals("volume_take_pictures")) {
                        onCaptureRequested();
                    } else if (volumeAction.equals("volume_record_video")) {
                        onCaptureRequested();
                    } else if (volumeAction.equals("volume_zoom")) {
                        lastX += 0.01;
                        lastY = 0.0;
                        cameraController2.cameraController.setZoomRatio(lastX);
                        showMessage("x " + FormatUtils.formatOneDecimal(cameraController2.getZoomRatio()));
                    } else if (volumeAction.equals("volume_system_volume")) {
                        try {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        } catch (SecurityException e) {
                            try {
                                ToastUtil.makeText(this, getResources().getString(R.string.error)).show();
                            } catch (Exception ignore) {}
                        }
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    final void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public final void loadLastThumbnail() {
        new AsyncTask() {

            @Override
            protected final Object doInBackground(Object[] params) {
                return loadThumbnail();
            }

            @Override
            protected final void onPostExecute(Object result) {
                Bitmap bitmap = (Bitmap) result;

                if (settingsHelper != null) {
                    settingsHelper.lastSavedUri = null;
                }

                if (bitmap != null) {
                    showGalleryThumbnail(bitmap);
                    setGalleryPulse(false);
                } else {
                    resetGalleryThumbnail(CameraMainActivity.this);
                    setGalleryPulse(false);
                }

                cancelAnimators(CameraMainActivity.this);
            }

            private Bitmap loadThumbnail() {
                Bitmap bitmap = null;
                MediaStoreHelper last = settingsHelper;

                MediaStoreHelper.MediaItem img = last.getLastMedia(false);
                MediaStoreHelper.MediaItem vid = last.getLastMedia(true);

                // The newer of the last photo and the last video
                MediaStoreHelper.MediaItem lastItem = null;
                if (img == null || vid != null) {
                    if (img == null && vid != null) {
                        lastItem = vid;
                    } else if (img != null && vid != null) {
                        lastItem = img.dateTaken < vid.dateTaken ? vid : img;
                    }
                } else {
                    lastItem = img;
                }
                boolean deviceLocked = false;
                KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

                if (keyguard != null && keyguard.inKeyguardRestrictedInputMode()) {
                    deviceLocked = true;
                }

                if (lastItem != null && getContentResolver() != null && !deviceLocked) {
                    try {
                        if (lastItem.isVideo) {
                            bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), lastItem.id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                        } else {
                            bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), lastItem.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                        }
                    } catch (NoClassDefFoundError | Exception ignore) {}

                    int rotation = lastItem.orientation;

                    if (bitmap != null && rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation, bitmap.getWidth() * 0.5f, bitmap.getHeight() * 0.5f);

                        try {
                            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            if (rotated != bitmap) {
                                bitmap.recycle();
                                bitmap = rotated;
                            }
                        } catch (Throwable t) {
                            // leave unrotated
                        }
                    }
                }

                return bitmap;
            }
        }.execute(new Void[0]);
    }

    public final void showGalleryThumbnail(Bitmap bitmap) {
        if (glRender != null && glRender.frontCamera && CameraApplication.frontFlashEnabled) {
            galleryContainer.setVisibility(View.GONE);
            setScreenBrightness(readSystemBrightness());
        }
        ((CircleImageView) findViewById(R.id.civ_gallery)).setImageBitmap(bitmap);

        maybeShowGallery();
        isBeautyOn = false;

        if (countdownActive) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_watermark", false)
                    || hasStickers()
                    || beautyEnabled
                    || filterActive
                    || burstMode2) {
                countdownHandler.sendEmptyMessageDelayed(0, 100L);
                return;
            }
            countdownHandler.sendEmptyMessageDelayed(0, 350L);
        }
    }

    public final void showSavedPicture(String filePath) {
        if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false) || collageActive)
                && !countdownActive && isBeautyOn && !PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("deal_with_third_party_camera_photo", false)) {
            int rotation = cameraOrientationHelper.rotationOffset;
            Intent intent = new Intent(this, CameraShowPictureActivity.class);
            intent.putExtra("saved_image_file", filePath);
            intent.putExtra("saved_image_rotation", rotation);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, 0);
        }
    }

    public final void setGalleryPulse(boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final CircleImageView img = (CircleImageView) findViewById(R.id.civ_gallery);
                if (show) {
                    galleryReady = false;
                    if (galleryPulseAnimator == null) {
                        galleryPulseAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255),
                                Color.argb(63, 255, 255, 255));
                        galleryPulseAnimator.setEvaluator(new ArgbEvaluator());
                        galleryPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        galleryPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        galleryPulseAnimator.setDuration(500L);
                    }

                    galleryPulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animation) {
                            img.setColorFilter(((Integer) animation.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    galleryPulseAnimator.start();
                } else if (galleryPulseAnimator != null) {
                    galleryReady = true;
                    galleryPulseAnimator.cancel();
                }

                img.setColorFilter(null);
            }
        });
    }

    public final void refreshBeautyState() {
        if (IndicatorMode.getMode() == 0) {
            loadBeautyLevel(10005);
            if (beautyResetButton != null) {
                beautyResetButton.setVisibility(View.INVISIBLE);
                return;
            }
        } else if (glRender != null) {
            if (!glRender.frontCamera) {
                needsRefresh = true;
                if (!burstMode2 && !filterActive) {
                    loadBeautyLevel(10003);
                    return;
                }
                loadBeautyLevel(10005);
                return;
            }
            if (Build.VERSION.SDK_INT < 21 && CameraApplication.totalMemoryMb < 2048L) {
                loadBeautyLevel(10003);
                return;
            }
            loadBeautyLevel(10002);
        }
    }

    public final void loadBeautyLevel(int scenario) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int level = 0;
        int rearLevel = preferences.getInt("preference_rear_beauty_level", 0);
        int frontLevel = preferences.getInt("preference_front_beauty_level", 3);
        switch (scenario) {
            case 10001:
            case 10003:
                level = rearLevel;
                break;
            case 10002:
                level = frontLevel;
                break;
            case 10004:
                if (glRender != null && glRender.frontCamera) {
                    level = 3;
                }
                break;
            default:
                break;
        }

        setBeautyLevel(level);
    }

    public final void setBeautyLevel(int beautyLevel) {
        beautySmoothSelected = true;
        beautyToneSelected = false;
        beautyEyeSelected = false;
        beautyFaceSelected = false;

        if (beautyLevel == 0) {
            beautyEnabled = false;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty);
            }
            if (!filterActive && !burstMode2 && beautyResetButton != null) {
                beautyResetButton.setVisibility(View.INVISIBLE);
            }
            this.beautyLevel = 0;
            if (beautySmoothSelected) {
                beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth_sel);
                beautyLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            } else {
                beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth);
                beautyLabel.setTextColor(Color.WHITE);
            }
        } else {
            beautyEnabled = true;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            }
            if (beautyResetButton != null) {
                beautyResetButton.setVisibility(View.VISIBLE);
            }

            highlightLevel(beautyLevel);

            this.beautyLevel = beautyLevel;

            if (beautySmoothSelected) {
                beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth_sel);
                beautyLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            }
        }

        refreshBeautyTabs();

        beautyPager.setCurrentItem(0);

        if (glRender != null) {
            glRender.setBeautyLevel(this, beautyLevel);
            if (glRender.frontCamera) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", beautyLevel).apply();
                return;
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", beautyLevel).apply();
        }
    }

    public final void resetFilter() {
        this.filterPanel.selectedPosition = 1;
        this.filterPanel.notifyDataSetChanged();
        this.glRender.setFilterType(FilterType.NONE);
        this.filterActive = false;
        this.filterButton.setImageResource(R.drawable.selector_filter);
        this.currentFilterName = null;
        this.currentFilterType = null;
    }

    public final void resetEffects() {
        this.localEffectAdapter.clearSelection();
        this.emojiStickerAdapter.clearSelection();
        this.effectAdapter.clearSelection();
        this.effectPanel.clearSelection();
        this.borderAdapter.clearSelection();
        this.borderStickerAdapter.clearSelection();
        this.frameManager.clearSelection();
        this.downloadEffectAdapter.clearSelection();
        this.applyFilterItem(new EffectCatalog.EffectItem("none", -1, "none", "passthrough"));
        this.recordingEnabled = false;
        this.stickerButton.setImageResource(R.drawable.selector_sticker);
        if (this.activeCapture != null) {
            this.activeCapture = null;
        }
        if (this.effectParamsBackup != null) {
            this.effectParamsBackup = null;
        }
        if (CameraApplication.effectActive) {
            CameraApplication.effectActive = false;
        }
        if (this.glRender != null) {
            this.glRender.setEffectMode(0);
        }
        if (this.isTiltShiftOn() || this.isTiltLineShift()) {
            this.localEffectAdapter.selectDefault();
        }
    }

    final void resetCameraSettings() {
        if (this.recordingEnabled) {
            this.resetEffects();
        }
        if (this.filterActive) {
            this.resetFilter();
        }
        this.resetFaceliftAndBigEyes();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", 0).apply();
        this.setBeautyLevel(0);
        this.beautyButton.setImageResource(R.drawable.selector_beauty);
        this.beautyResetButton.setVisibility(4);
        this.effectAdapter.clearSelection();
        this.effectPanel.clearSelection();
        this.borderAdapter.clearSelection();
        this.borderStickerAdapter.clearSelection();
        this.frameManager.clearSelection();
        this.downloadEffectAdapter.clearSelection();
    }

    public final boolean isPendingTimerActive() {
        return this.captureState == 1;
    }

    public final void cancelPendingTimer() {
        if (this.isPendingTimerActive()) {
            if (this.autoTask != null) {
                this.autoTask.cancel();
                this.autoTask = null;
            }
            this.captureState = 0;
        }
    }

    static Map<String, Integer> getFlashIcons() {
        Map<String, Integer> map = new HashMap<>();
        map.put("flash_on", R.drawable.ic_flash_on);
        map.put("flash_auto", R.drawable.ic_flash_auto);
        map.put("flash_off", R.drawable.ic_flash_off);
        map.put("flash_torch", R.drawable.ic_food_flash_torch);
        return map;
    }

    // Maps a "width height" size string to "1x1", "4x3" or "fs"
    public static String getAspectRatioName(String size) {
        String[] parts = size.split(" ");
        if (parts.length < 2) {
            return "4x3";
        }
        int width = Integer.valueOf(parts[0]);
        int height = Integer.valueOf(parts[1]);
        double ratio = (double) width / (double) height;
        return Math.abs(ratio - 1.0) < 0.05 ? "1x1" : Math.abs(ratio - 1.3333333730697632) < 0.05 ? "4x3" : "fs";
    }

    // Maps a video size preference value to "1x1", "4x3" or "fs"
    public static String getVideoAspectRatioName(String videoSize) {
        if (videoSize != null) {
            boolean isUhd = videoSize.equals("video_size_uhd");
            int height = 1440;
            int width;
            if (isUhd) {
                height = 2160;
                width = 3840;
            } else if (videoSize.equals("video_size_fhd")) {
                height = 1080;
                width = 1920;
            } else if (videoSize.equals("video_size_1_1")) {
                width = 1440;
            } else if (videoSize.equals("video_size_hd")) {
                height = 720;
                width = 1280;
            } else {
                videoSize.equals("video_size_vga");
                width = 640;
                height = 480;
            }
            double ratio = (double) width / (double) height;
            return Math.abs(ratio - 1.0) < 0.05 ? "1x1" : Math.abs(ratio - 1.3333333730697632) < 0.05 ? "4x3" : "fs";
        }
        return "fs";
    }

    public final boolean isFlashSelected() {
        if (this.collageButton == null) {
            return false;
        }
        return this.collageButton.isSelected();
    }

    public final boolean hasStickers() {
        if (this.stickerView != null) {
            return this.stickerView.getBank().size() != 0;
        }
        return false;
    }

    private void scheduleGalleryAnimation() {
        this.galleryTimerState = 1;
        // Scales the gallery thumbnail out and hides it once the delay has passed
        final class GalleryHideTask extends TimerTask {
            @Override
            public final void run() {
                CameraMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (CameraMainActivity.this.galleryTask != null) {
                            Animation animation = AnimationUtils.loadAnimation(CameraMainActivity.this, R.anim.anim_gallery_scale_in);
                            CameraMainActivity.this.thumbnailView.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public final void onAnimationEnd(Animation animation) {
                                    CameraMainActivity.this.thumbnailView.setVisibility(4);
                                }

                                @Override
                                public final void onAnimationRepeat(Animation animation) {}

                                @Override
                                public final void onAnimationStart(Animation animation) {}
                            });
                        }
                    }
                });
            }
        }
        this.galleryTask = new GalleryHideTask();
        this.galleryTimer.schedule(this.galleryTask, 3000L);
    }

    public final void cancelGalleryTimer() {
        if (this.isGalleryTimerActive()) {
            if (this.galleryTask != null) {
                this.galleryTask.cancel();
                this.galleryTask = null;
            }
            this.galleryTimerState = 0;
        }
    }

    public final boolean isGalleryTimerActive() {
        return this.galleryTimerState == 1;
    }

    private void maybeShowGallery() {
        if (this.controlsHidden && (this.isFlashOn || this.isBeautyOn) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false)) {
            this.isBeautyOn = false;
            this.thumbnailView.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_gallery_scale_out);
            this.thumbnailView.startAnimation(animation);
            if (this.isGalleryTimerActive()) {
                this.cancelGalleryTimer();
            }
            this.scheduleGalleryAnimation();
        }
    }

    public final boolean isCamera2Available() {
        return Build.VERSION.SDK_INT >= 21 && this.hasLargeMemory && this.supportsFullHardwareLevel();
    }

    // Shows the zoom controls and hides them again after the given delay
    private void showControlsTemporarily(long delay) {
        if (this.indicatorLayout != null) {
            this.indicatorLayout.setVisibility(4);
        }
        if (this.zoomSeekBar != null) {
            this.zoomSeekBar.setVisibility(0);
            this.exposureIconLeft.setVisibility(0);
            this.exposureIconRight.setVisibility(0);
        }
        if (this.effectButton != null) {
            this.effectButton.setVisibility(4);
        }
        this.controlsTimerState = 1;
        final class ControlsHideTask extends TimerTask {
            @Override
            public final void run() {
                CameraMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (CameraMainActivity.this.controlsTask != null) {
                            CameraMainActivity.onControlsHideElapsed(CameraMainActivity.this);
                            if (CameraMainActivity.this.zoomSeekBar != null) {
                                CameraMainActivity.this.zoomSeekBar.setVisibility(4);
                                CameraMainActivity.this.exposureIconLeft.setVisibility(4);
                                CameraMainActivity.this.exposureIconRight.setVisibility(4);
                            }
                            if (CameraMainActivity.this.effectButton != null) {
                                CameraMainActivity.this.effectButton.setVisibility(4);
                            }
                            if (CameraMainActivity.this.indicatorLayout != null && !CameraMainActivity.this.controlsHidden
                                    && !CameraMainActivity.this.flashButton2.isSelected()) {
                                CameraMainActivity.this.indicatorLayout.setVisibility(0);
                            }
                        }
                    }
                });
            }
        }
        this.controlsTask = new ControlsHideTask();
        this.controlsTimer.schedule(this.controlsTask, delay);
    }

    public final boolean isControlsTimerActive() {
        return this.controlsTimerState == 1;
    }

    public final void cancelControlsTimer() {
        if (this.isControlsTimerActive()) {
            if (this.controlsTask != null) {
                this.controlsTask.cancel();
                this.controlsTask = null;
            }
            this.controlsTimerState = 0;
            this.zoomSeekBar.setVisibility(4);
            this.exposureIconLeft.setVisibility(4);
            this.exposureIconRight.setVisibility(4);
            this.effectButton.isSelected();
            this.effectButton.setVisibility(4);
        }
    }

    public final boolean isAutoHideActive() {
        return this.autoHideTimerState == 1;
    }

    public final void scheduleAutoHide(TimerTask task) {
        if (this.isAutoHideActive()) {
            this.cancelAutoHide();
        }
        this.autoHideTimerState = 1;
        this.autoHideTask = task;
        this.autoHideTimer.schedule(task, 3000L);
    }

    public final void cancelAutoHide() {
        if (this.isAutoHideActive()) {
            if (this.autoHideTask != null) {
                this.autoHideTask.cancel();
                this.autoHideTask = null;
            }
            this.autoHideTimerState = 0;
        }
    }

    final void resetProMode() {
        MobclickAgent.onEvent(this, "main_click_pro_off");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((RelativeLayout) this.findViewById(R.id.pro_mode)).setVisibility(4);
        this.bottomLayout.setVisibility(8);
        this.cameraOrientationHelper.layoutVideoTime();
        this.beautyButton.setVisibility(0);
        this.filterButton.setVisibility(0);
        this.stickerButton.setVisibility(0);
        if (this.glRender != null && this.glRender.frontCamera) {
            this.flashButton2.setClickable(true);
            this.flashButton2.setImageResource(R.drawable.ic_flash_off);
            this.frontFlashModeOff = "front_flash_off";
        }
        this.resetAllPanels();
        if (this.glRender != null && this.glRender.frontCamera) {
            this.setBeautyLevel(defaultSharedPreferences.getInt("preference_front_beauty_level", 3));
        }
    }

    public final boolean isProModeVisible() {
        return ((RelativeLayout) this.findViewById(R.id.pro_mode)).getVisibility() == 0;
    }

    public final void resetAllPanels() {
        this.resetIsoPanel();
        this.resetScenePanel();
        this.resetColorPanel();
        this.resetWhiteBalancePanel();
        this.resetExposurePanel();
        this.resetFocusPanel();
        this.hintText.setVisibility(4);
        this.previewCover.setVisibility(4);
        this.proModeContentLine.setVisibility(4);
    }

    public final void resetIsoPanel() {
        this.isoLayout.setSelected(false);
        this.isoButton.setImageResource(R.drawable.ic_iso);
        this.isoRecycler.setVisibility(4);
        this.isoText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetScenePanel() {
        this.sceneLayout.setSelected(false);
        this.sceneButton.setImageResource(R.drawable.ic_scene);
        this.sceneRecycler.setVisibility(4);
        this.sceneText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetColorPanel() {
        this.colorLayout.setSelected(false);
        this.colorButton.setImageResource(R.drawable.ic_color);
        this.colorRecycler.setVisibility(4);
        this.colorText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetWhiteBalancePanel() {
        this.whiteBalanceLayout.setSelected(false);
        this.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance);
        this.whiteBalanceRecycler.setVisibility(4);
        this.whiteBalanceText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetExposurePanel() {
        this.exposureLayout.setSelected(false);
        this.exposureButton.setImageResource(R.drawable.ic_exposure_btn);
        this.exposureBubbleSeekBar.setVisibility(4);
        this.bsbExposureLayout.setVisibility(4);
        this.exposureText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetFocusPanel() {
        this.focusLayout.setSelected(false);
        this.focusButton.setImageResource(R.drawable.ic_focus);
        this.focusRecycler.setVisibility(4);
        this.focusText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public static boolean isServiceRunning(Context context, String s) {
        try {
            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService("activity")).getRunningServices(1000);
            if (runningServices.size() <= 0) {
                return false;
            }
            int size = runningServices.size();
            for (int i = 0; i < size; ++i) {
                if (runningServices.get(i).service.getClassName().toString().equals(s)) {
                    return true;
                }
            }
            return false;
        }
        catch (Exception ignore) {
            return false;
        }
    }

    public final boolean isHdrOn() {
        return this.cameraModeStates.get(1).equals("hdr_on");
    }

    public final boolean isVignetteOn() {
        return this.cameraModeStates.get(6).equals("vignette_on");
    }

    public final boolean isTiltShiftOn() {
        return this.cameraModeStates.get(7).equals("tilt_shift_on");
    }

    public final boolean isTiltLineShift() {
        return this.cameraModeStates.get(7).equals("tilt_line_shift");
    }

    public static boolean isIndicatorReady() {
        return IndicatorMode.getMode() == 0;
    }

    public final void hideCollageMenu() {
        if (this.collageActive) {
            this.collageIndicator.setVisibility(8);
            this.collageActive = false;
            this.cameraController2.setCollageMode(0);
            if (this.galleryButton != null) {
                this.galleryButton.setVisibility(4);
            }
            Fragment fragment = this.getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null) {
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    ImageButton ratio1x1Button = (ImageButton) fragmentView.findViewById(R.id.ib_ratio_1x1);
                    ImageButton collage1x2Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_1x2);
                    ImageButton collage2x1Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_2x1);
                    ImageButton collage2x2Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_2x2);
                    ImageButton collage1x3Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_1x3);
                    ImageButton collage3x1Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_3x1);
                    ImageButton collage3x3Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_3x3);
                    ratio1x1Button.setImageResource(R.drawable.collage_none_slt);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                }
            }
        }

        try {
            Message message = Message.obtain();
            message.what = 1;
            this.backgroundHandler.sendMessage(message);
        }
        catch (Exception e) {
        }
    }

    void applyRatioLayout(String ratio) {
        if (IndicatorMode.disabled) {
            return;
        }
        final View topMask = findViewById(R.id.mask_square1);
        final View bottomMask = findViewById(R.id.mask_square2);
        final View indicatorLayout = findViewById(R.id.indicator_layout);
        final View beautyButton = findViewById(R.id.ib_beauty);
        final View galleryButton = findViewById(R.id.civ_gallery);
        final View topBar = findViewById(R.id.top_bar);
        final int topBarHeight = topBar.getHeight();
        final int screenWidth = ScreenUtils.getScreenWidth();
        final int screenHeight = ScreenUtils.getScreenHeight();

        final RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
        final RelativeLayout.LayoutParams topMaskParams = (RelativeLayout.LayoutParams) topMask.getLayoutParams();
        final RelativeLayout.LayoutParams bottomMaskParams = (RelativeLayout.LayoutParams) bottomMask.getLayoutParams();
        indicatorLayout.getLayoutParams();

        if (ratio.equals("1x1")) {
            ObjectAnimator.ofFloat(topBar, "translationY", topBar.getHeight(), 0).setDuration(0).start();
            topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
            indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
            topMask.setVisibility(View.VISIBLE);
            bottomMask.setVisibility(View.VISIBLE);
            if (isPreviewEnabled || isFocusEnabled) {
                Animator maskShowAnim = ObjectAnimator.ofFloat(topMask, "translationY", -topMask.getHeight(), 0);
                Animator maskShowAnim2 = ObjectAnimator.ofFloat(bottomMask, "translationY", bottomMask.getHeight(), 0);
                animatorIndicator.setDuration(100);
                animatorIndicator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBarHeight) {
                            previewParams.topMargin = topBarHeight + (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        } else {
                            previewParams.topMargin = (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        }
                        topMaskParams.topMargin = topBar.getHeight();
                        topMaskParams.height = previewParams.topMargin - topMaskParams.topMargin;
                        bottomMaskParams.topMargin = previewParams.topMargin + screenWidth;
                        bottomMaskParams.height = ScreenUtils.getScreenHeight() - bottomMaskParams.topMargin;
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                        super.onAnimationCancel(animator);
                        if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBarHeight) {
                            previewParams.topMargin = topBarHeight + (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        } else {
                            previewParams.topMargin = (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        }
                        topMaskParams.topMargin = topBar.getHeight();
                        topMaskParams.height = previewParams.topMargin - topMaskParams.topMargin;
                        bottomMaskParams.topMargin = previewParams.topMargin + screenWidth;
                        bottomMaskParams.height = ScreenUtils.getScreenHeight() - bottomMaskParams.topMargin;
                    }
                });

                animatorIndicator.play(maskShowAnim).with(maskShowAnim2);
                animatorIndicator.start();

                isPreviewEnabled = false;
                isFocusEnabled = false;
            } else if (frameAnimation1x1Pending || isFullAnimating) {
                Animator frameShowAnim = ObjectAnimator.ofFloat(topMask, "translationY", -(topMask.getHeight() + topBarHeight), 0);
                Animator frameShowAnim2 = ObjectAnimator.ofFloat(bottomMask, "translationY", bottomMask.getHeight(), 0);
                animatorTip.setDuration(100);
                animatorTip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        super.onAnimationEnd(animator);
                        if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBarHeight) {
                            previewParams.topMargin = topBarHeight + (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        } else {
                            previewParams.topMargin = (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        }
                        topMaskParams.topMargin = topBar.getHeight();
                        topMaskParams.height = previewParams.topMargin - topMaskParams.topMargin;
                        bottomMaskParams.topMargin = previewParams.topMargin + screenWidth;
                        bottomMaskParams.height = ScreenUtils.getScreenHeight() - bottomMaskParams.topMargin;
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                        super.onAnimationCancel(animator);
                        if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBarHeight) {
                            previewParams.topMargin = topBarHeight + (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        } else {
                            previewParams.topMargin = (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        }
                        topMaskParams.topMargin = topBar.getHeight();
                        topMaskParams.height = previewParams.topMargin - topMaskParams.topMargin;
                        bottomMaskParams.topMargin = previewParams.topMargin + screenWidth;
                        bottomMaskParams.height = ScreenUtils.getScreenHeight() - bottomMaskParams.topMargin;
                    }
                });

                animatorTip.play(frameShowAnim).with(frameShowAnim2);
                animatorTip.start();

                frameAnimation1x1Pending = false;
                isFullAnimating = false;
            }

            frameAnimation43Pending = true;
            return;
        } else if (ratio.equals("4x3")) {
            ObjectAnimator.ofFloat(topBar, "translationY", topBar.getHeight(), 0).setDuration(0).start();
            if (frameAnimation1x1Pending || isFullAnimating) {
                topMask.setVisibility(View.GONE);
                bottomMask.setVisibility(View.GONE);
                if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBar.getHeight()) {
                    previewParams.topMargin = topBar.getHeight();
                    previewParams.height = 4 * screenWidth / 3;
                    indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                } else {
                    previewParams.topMargin = 0;
                    previewParams.height = 4 * screenWidth / 3;
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                    indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                }

                frameAnimation1x1Pending = false;
                isFullAnimating = false;

                isPreviewEnabled = true;
                return;
            } else if (frameAnimation43Pending || hasBottomBarAnimated) {
                if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBar.getHeight()) {
                    previewParams.topMargin = topBar.getHeight();
                    previewParams.height = 4 * screenWidth / 3;
                    indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                } else {
                    previewParams.topMargin = 0;
                    previewParams.height = 4 * screenWidth / 3;
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                    indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                }

                Animator maskHideAnim = ObjectAnimator.ofFloat(topMask, "translationY", 0, -topMask.getHeight());
                Animator maskHideAnim2 = ObjectAnimator.ofFloat(bottomMask, "translationY", 0, bottomMask.getHeight());

                animatorHint.setDuration(0);
                animatorHint.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                        super.onAnimationCancel(animator);
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);
                    }
                });

                animatorHint.play(maskHideAnim).with(maskHideAnim2);
                animatorHint.start();

                frameAnimation43Pending = false;
                hasBottomBarAnimated = false;
            }

            isPreviewEnabled = true;
            return;
        } else {
            previewParams.topMargin = 0;

            if (ScreenUtils.hasNavigationBar(CameraApplication.getInstance())) {
                if (ScreenUtils.adaptEnabled) {
                    previewParams.height = screenHeight;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        com.blankj.utilcode.util.c.a(this, this.getResources().getColor(R.color.primary_background));
                    }
                } else {
                    previewParams.height = screenHeight + com.blankj.utilcode.util.c.b();
                }
            } else {
                previewParams.height = screenHeight;
            }

            if (!isPreviewEnabled && !isFocusEnabled) {
                if (!frameAnimation43Pending && !hasBottomBarAnimated) {
                    if (frameAnimation1x1Pending || isFullAnimating) {
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);
                        topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(542724685);
                        frameAnimation1x1Pending = true;
                        isFullAnimating = false;
                    }
                } else {
                    Animator maskHideAnim = ObjectAnimator.ofFloat(topMask, "translationY", 0, -topMask.getHeight());
                    Animator maskHideAnim2 = ObjectAnimator.ofFloat(bottomMask, "translationY", 0, bottomMask.getHeight());
                    animatorZoom.setDuration(100);
                    animatorZoom.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            super.onAnimationEnd(animation);
                            topMask.setVisibility(View.GONE);
                            bottomMask.setVisibility(View.GONE);
                            topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(542724685);
                        }

                        @Override
                        public void onAnimationCancel(final Animator animator) {
                            super.onAnimationCancel(animator);
                            topMask.setVisibility(View.GONE);
                            bottomMask.setVisibility(View.GONE);
                            topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(542724685);
                        }

                    });

                    animatorZoom.play(maskHideAnim).with(maskHideAnim2);
                    animatorZoom.start();
                    frameAnimation43Pending = false;
                    hasBottomBarAnimated = false;
                }
            } else {
                topMask.setVisibility(View.GONE);
                bottomMask.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
                isPreviewEnabled = false;
                isFocusEnabled = false;
            }

            frameAnimation1x1Pending = true;
            return;
        }
    }


    public final void setCollageLayout(String layout) {
        try {
            if (CameraApplication.sceneOrFrameEffect) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
            }
            if (this.isHdrOn()) {
                updateHdrState();
            }
            this.collageActive = true;
            switch (layout) {
                case "1x2":
                    if (this.collageActive) {
                        this.cameraController2.setCollageMode(1);
                    }
                    this.collageSelector.setMode(1);
                    break;
                case "2x1":
                    if (this.collageActive) {
                        this.cameraController2.setCollageMode(2);
                    }
                    this.collageSelector.setMode(2);
                    break;
                case "2x2":
                    if (this.collageActive) {
                        this.cameraController2.setCollageMode(3);
                    }
                    this.collageSelector.setMode(3);
                    break;
                case "1x3":
                    if (this.collageActive) {
                        this.cameraController2.setCollageMode(4);
                    }
                    this.collageSelector.setMode(4);
                    break;
                case "3x1":
                    if (this.collageActive) {
                        this.cameraController2.setCollageMode(5);
                    }
                    this.collageSelector.setMode(5);
                    break;
                case "3x3":
                    if (this.collageActive) {
                        this.cameraController2.setCollageMode(6);
                    }
                    this.collageSelector.setMode(6);
                    break;
            }
            this.collageIndicator.setVisibility(View.VISIBLE);
            if (this.flashButton != null) {
                this.flashButton.setImageResource(R.drawable.ic_flash_useless);
                this.flashButton.setClickable(false);
                this.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CameraMainActivity.this.flashButton != null) {
                            CameraMainActivity.this.flashButton.setClickable(true);
                            CameraMainActivity.this.flashButton.setImageResource(2131165247);
                            CameraMainActivity.this.flashButton.performClick();
                        }
                    }
                }, 512L + 0xBCL);
            }
        }
        catch (Exception ex) {
        }
    }

    public final void refreshCameraControls() {
        if (IndicatorMode.getMode() == 4) {
            if (this.switchCameraButton != null) {
                this.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
            }
        } else {
            if (this.switchCameraButton != null) {
                this.switchCameraButton.setEnabled(true);
            }
            if (this.galleryPreview != null) {
                this.galleryPreview.setEnabled(true);
            }
        }
        if (this.collageButton != null) {
            this.collageButton.setVisibility(View.VISIBLE);
        }
        if (this.captureButton != null) {
            this.captureButton.setVisibility(View.VISIBLE);
        }
        if (this.videoSizeButton != null) {
            this.videoSizeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.skin_level_none: {
                selectBeautyLevel(0);
                reportBeautyClick(0);
                break;
            }
            case R.id.skin_level_1: {
                selectBeautyLevel(1);
                reportBeautyClick(1);
                break;
            }
            case R.id.skin_level_2: {
                selectBeautyLevel(2);
                reportBeautyClick(2);
                break;
            }
            case R.id.skin_level_3: {
                selectBeautyLevel(3);
                reportBeautyClick(3);
                break;
            }
            case R.id.skin_level_4: {
                selectBeautyLevel(4);
                reportBeautyClick(4);
                break;
            }
            case R.id.skin_level_5: {
                selectBeautyLevel(5);
                reportBeautyClick(5);
                break;
            }
            case R.id.tone_level_none: {
                selectBeautyLevel(0);
                reportBeautyClick(0);
                break;
            }

            case R.id.tone_level_1: {
                selectBeautyLevel(1);
                reportBeautyClick(1);
                break;
            }

            case R.id.tone_level_2: {
                selectBeautyLevel(2);
                reportBeautyClick(2);
                break;
            }

            case R.id.tone_level_3: {
                selectBeautyLevel(3);
                reportBeautyClick(3);
                break;
            }

            case R.id.tone_level_4: {
                selectBeautyLevel(4);
                reportBeautyClick(4);
                break;
            }

            case R.id.tone_level_5: {
                selectBeautyLevel(5);
                reportBeautyClick(5);
                break;
            }

            case R.id.facelift_level_none: {
                selectBeautyLevel(0);
                reportBeautyClick(0);
                break;
            }

            case R.id.facelift_level_1: {
                selectBeautyLevel(1);
                reportBeautyClick(1);
                break;
            }

            case R.id.facelift_level_2: {
                selectBeautyLevel(2);
                reportBeautyClick(2);
                break;
            }

            case R.id.facelift_level_3: {
                selectBeautyLevel(3);
                reportBeautyClick(3);
                break;
            }

            case R.id.facelift_level_4: {
                selectBeautyLevel(4);
                reportBeautyClick(4);
                break;
            }

            case R.id.facelift_level_5: {
                selectBeautyLevel(5);
                reportBeautyClick(5);
                break;
            }

            case R.id.bigeyes_level_none: {
                selectBeautyLevel(0);
                reportBeautyClick(0);
                break;
            }

            case R.id.bigeyes_level_1: {
                selectBeautyLevel(1);
                reportBeautyClick(1);
                break;
            }

            case R.id.bigeyes_level_2: {
                selectBeautyLevel(2);
                reportBeautyClick(2);
                break;
            }

            case R.id.bigeyes_level_3: {
                selectBeautyLevel(3);
                reportBeautyClick(3);
                break;
            }

            case R.id.bigeyes_level_4: {
                selectBeautyLevel(4);
                reportBeautyClick(4);
                break;
            }

            case R.id.bigeyes_level_5: {
                selectBeautyLevel(5);
                reportBeautyClick(5);
                break;
            }
        }
    }

    final void refreshBeautyTabs() {
        this.beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth);
        this.ivBeautyTone.setImageResource(R.drawable.ic_beauty_tone);
        this.faceLiftIcon.setImageResource(R.drawable.ic_beauty_facelift);
        this.bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        this.beautyLabel.setTextColor(-1);
        this.toneLabel.setTextColor(-1);
        this.faceLiftLabel.setTextColor(-1);
        this.bigEyesLabel.setTextColor(-1);
        int defaultSmoothLevel = 0;
        if (this.beautySmoothSelected) {
            this.beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth_sel);
            this.beautyLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            if (this.glRender != null) {
                if (this.glRender.frontCamera) {
                    defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
                } else {
                    defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
                }
            }
        } else if (this.beautyToneSelected) {
            this.ivBeautyTone.setImageResource(R.drawable.ic_beauty_tone_sel);
            this.toneLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (this.beautyFaceSelected) {
            this.faceLiftIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            this.faceLiftLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (this.beautyEyeSelected) {
            this.bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            this.bigEyesLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        this.selectBeautyLevel(defaultSmoothLevel);
    }
    private void highlightLevel(int level) {
        if (this.beautySmoothSelected) {
            this.skinIcon.setImageResource(R.drawable.ic_beauty_none);
            this.skinLevelGroup.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.skinLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.skinLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.skinLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.skinLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.skinLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.skinLevel1Text.setTextColor(-1);
            this.skinLevel2Text.setTextColor(-1);
            this.skinLevel3Text.setTextColor(-1);
            this.skinLevel4Text.setTextColor(-1);
            this.skinLevel5Text.setTextColor(-1);
            switch(level) {
                case 0:
                    this.skinLevelGroup.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.skinIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    this.skinLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.skinLevel1Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 2:
                    this.skinLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.skinLevel2Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 3:
                    this.skinLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.skinLevel3Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 4:
                    this.skinLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.skinLevel4Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 5:
                    this.skinLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.skinLevel5Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                default:
                    break;
            }
        }else if (this.beautyToneSelected) {
            this.toneIcon.setImageResource(R.drawable.ic_beauty_none);
            this.toneLevelGroup.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.toneLevel1Text.setTextColor(-1);
            this.toneLevel2Text.setTextColor(-1);
            this.toneLevel3Text.setTextColor(-1);
            this.toneLevel4Text.setTextColor(-1);
            this.toneLevel5Text.setTextColor(-1);
            switch(level) {
                case 0:
                    this.toneLevelGroup.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.toneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    this.toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.toneLevel1Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 2:
                    this.toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.toneLevel2Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 3:
                    this.toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.toneLevel3Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 4:
                    this.toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.toneLevel4Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 5:
                    this.toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.toneLevel5Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                default:
                    break;
            }
        }else if (this.beautyFaceSelected) {
            this.faceLiftNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            this.faceLiftNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.faceLiftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.faceLiftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.faceLiftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.faceLiftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.faceLiftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.faceLiftLevel1Text.setTextColor(-1);
            this.faceLiftLevel2Text.setTextColor(-1);
            this.faceLiftLevel3Text.setTextColor(-1);
            this.faceLiftLevel4Text.setTextColor(-1);
            this.faceLiftLevel5Text.setTextColor(-1);
            switch(level) {
                case 0:
                    this.faceLiftNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.faceLiftNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    this.faceLiftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.faceLiftLevel1Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 2:
                    this.faceLiftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.faceLiftLevel2Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 3:
                    this.faceLiftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.faceLiftLevel3Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 4:
                    this.faceLiftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.faceLiftLevel4Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 5:
                    this.faceLiftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.faceLiftLevel5Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                default:
                    break;
            }
        }else if (this.beautyEyeSelected) {
            this.bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            this.bigEyesLevelGroup.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            this.bigEyesLevel1Text.setTextColor(-1);
            this.bigEyesLevel2Text.setTextColor(-1);
            this.bigEyesLevel3Text.setTextColor(-1);
            this.bigEyesLevel4Text.setTextColor(-1);
            this.bigEyesLevel5Text.setTextColor(-1);
            switch(level) {
                case 0:
                    this.bigEyesLevelGroup.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    this.bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.bigEyesLevel1Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 2:
                    this.bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.bigEyesLevel2Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 3:
                    this.bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.bigEyesLevel3Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 4:
                    this.bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.bigEyesLevel4Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                case 5:
                    this.bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    this.bigEyesLevel5Text.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
                    break;
                default:
                    break;
            }
        }

    }

    private void selectBeautyLevel(int level) {
        this.highlightLevel(level);


        if (this.beautySmoothSelected) {
            if(glRender != null) {
                if (this.glRender.frontCamera) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", level).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", level).apply();
                }
            }
        }
        else if (this.beautyToneSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", level).apply();
        }
        else if (this.beautyFaceSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", level).apply();
        }
        else if (this.beautyEyeSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", level).apply();
        }

        this.applyBeautyState();
    }

    private void applyBeautyState() {
        int faceBeauty=0;
        if(glRender != null) {
            if (this.glRender.frontCamera) {
                faceBeauty = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
            } else {
                faceBeauty = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
            }
        }

        int whannerFace = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        int faceLift = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        int enlangeEyes = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);

        if (faceBeauty == 0) {
            beautyEnabled=false;
            if(!filterActive && !effectApplied) {
                beautyResetButton.setVisibility(View.INVISIBLE);
            }
            beautyLevel = 0;
        }
        else {
            beautyEnabled=true;
            beautyResetButton.setVisibility(View.VISIBLE);
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            beautyLevel=faceBeauty;
        }
        glRender.setBeautyLevel(this, faceBeauty);
        if(faceLift == 0 && enlangeEyes == 0){
            if(activeCapture != null){
                applyFilterItem(activeCapture);
                effectApplied = true;
            }else if(effectDescriptor != null){
                applyOverlayItem(effectDescriptor);
                effectApplied = true;
            }else if(effectConfig != null){
                applyEffectItem(EffectCatalog.filterList.get(0));
                effectApplied = false;
                effectConfig = null;
            }
            if(!filterActive && !beautyEnabled) {
                beautyResetButton.setVisibility(View.INVISIBLE);
            }

            if(effectApplied)
            {
                beautyResetButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            effectApplied = true;
            beautyResetButton.setVisibility(View.VISIBLE);
            // Face-lift and big-eyes levels select the preset named "eyes<level>face<level>"
            String id = "eyes"+enlangeEyes+"face"+faceLift;
            int pos = 0;
            for (int i = 0; i < EffectCatalog.filterList.size(); i++){
                EffectCatalog.BeautyItem info = EffectCatalog.filterList.get(i);
                if(info.name.equals(id)){
                    pos = i;
                }
            }
            applyEffectItem(EffectCatalog.filterList.get(pos));
            localEffectAdapter.clearSelection();
            emojiStickerAdapter.clearSelection();
            effectAdapter.clearSelection();
            effectPanel.clearSelection();
            borderAdapter.clearSelection();
            borderStickerAdapter.clearSelection();
            frameManager.clearSelection();
            downloadEffectAdapter.clearSelection();
            stickerButton.setImageResource(R.drawable.selector_sticker);
            CameraApplication.stickerActive = false;
        }

        if(whannerFace == 0)
        {
            if(!filterActive && !effectApplied && !beautyEnabled) {
                beautyResetButton.setVisibility(View.INVISIBLE);
            }
            toneLevel = 0;
        }
        else
        {
            beautyResetButton.setVisibility(View.VISIBLE);
            toneLevel = whannerFace;
        }
        glRender.setToneLevel(whannerFace);
        if (faceBeauty != 0 || faceLift != 0 || enlangeEyes != 0 || whannerFace != 0) {
            this.beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        } else {
            this.beautyButton.setImageResource(R.drawable.selector_beauty);
        }

        if (faceBeauty == 0) {
            this.skinDot.setVisibility(View.INVISIBLE);
        } else {
            this.skinDot.setVisibility(View.VISIBLE);
        }

        if (faceLift == 0) {
            this.faceLiftPoint.setVisibility(View.INVISIBLE);
        } else {
            this.faceLiftPoint.setVisibility(View.VISIBLE);
        }

        if (enlangeEyes == 0) {
            this.bigEyesDot.setVisibility(View.INVISIBLE);
        } else {
            this.bigEyesDot.setVisibility(View.VISIBLE);
        }

        if (whannerFace == 0) {
            this.toneDot.setVisibility(View.INVISIBLE);
        } else {
            this.toneDot.setVisibility(View.VISIBLE);
        }

    }

    private void resetFaceliftAndBigEyes() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", 0).apply();
    }

    private void reportBeautyClick(int level) {
        if (this.beautySmoothSelected) {
            MobclickAgent.onEvent(this, "beauty_click_skin_para", String.valueOf(level));
        } else if (this.beautyToneSelected) {
            MobclickAgent.onEvent(this, "beauty_click_tone_para", String.valueOf(level));
        } else if (this.beautyFaceSelected) {
            MobclickAgent.onEvent(this, "beauty_click_facelift_para", String.valueOf(level));
        } else if (this.beautyEyeSelected) {
            MobclickAgent.onEvent(this, "beauty_click_enlarge_para", String.valueOf(level));
        }

    }

    public void clickCollageBg(View view) {
        findViewById(R.id.rl_collage_bg).setVisibility(View.GONE);

        if(collageActive){
            collageIndicator.setVisibility(View.VISIBLE);
        }

    }

    // True when camera "0" reports the FULL Camera2 hardware level
    final boolean supportsFullHardwareLevel() {
        if (Build.VERSION.SDK_INT >= 21 ){
           try {
                CameraManager manager = (CameraManager) getSystemService("camera");
                return manager.getCameraCharacteristics("0").get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue() ==1? true:false;
            }catch(Exception | Error ignored) {
                return false;
            }
        }else{
            return false;
        }
    }

    private void initViews() {
        this.effectContainer = (FrameLayout) findViewById(R.id.rl_effect);
        this.filterLayout = this.effectContainer;
        this.beautyLayout = (FrameLayout) findViewById(R.id.beauty_layout);
        this.beautyPager = (CustomViewPager) findViewById(R.id.beauty_pager);
        this.smoothOption = (LinearLayout) findViewById(R.id.smooth);
        this.toneOption = (LinearLayout) findViewById(R.id.tone);
        this.faceLiftOption = (LinearLayout) findViewById(R.id.face_lift);
        this.bigEyesOption = (LinearLayout) findViewById(R.id.big_eyes);
        this.skinView = View.inflate(this, R.layout.skin_btn_layout, null);
        this.toneView = View.inflate(this, R.layout.tone_btn_layout, null);
        this.faceLiftView = View.inflate(this, R.layout.facelift_btn_layout, null);
        this.bigEyesView = View.inflate(this, R.layout.bigeyes_btn_layout, null);
        this.skinLevelGroup = (FrameLayout) this.skinView.findViewById(R.id.skin_level_none);
        this.skinIcon = (ImageView) this.skinView.findViewById(R.id.skin_none_icon);
        this.skinLevel1Text = (TextView) this.skinView.findViewById(R.id.skin_level_1);
        this.skinLevel2Text = (TextView) this.skinView.findViewById(R.id.skin_level_2);
        this.skinLevel3Text = (TextView) this.skinView.findViewById(R.id.skin_level_3);
        this.skinLevel4Text = (TextView) this.skinView.findViewById(R.id.skin_level_4);
        this.skinLevel5Text = (TextView) this.skinView.findViewById(R.id.skin_level_5);
        this.toneLevelGroup = (FrameLayout) this.toneView.findViewById(R.id.tone_level_none);
        this.toneIcon = (ImageView) this.toneView.findViewById(R.id.tone_none_icon);
        this.toneLevel1Text = (TextView) this.toneView.findViewById(R.id.tone_level_1);
        this.toneLevel2Text = (TextView) this.toneView.findViewById(R.id.tone_level_2);
        this.toneLevel3Text = (TextView) this.toneView.findViewById(R.id.tone_level_3);
        this.toneLevel4Text = (TextView) this.toneView.findViewById(R.id.tone_level_4);
        this.toneLevel5Text = (TextView) this.toneView.findViewById(R.id.tone_level_5);
        this.faceLiftNoneLayout = (FrameLayout) this.faceLiftView.findViewById(R.id.facelift_level_none);
        this.faceLiftNoneIcon = (ImageView) this.faceLiftView.findViewById(R.id.facelift_none_icon);
        this.faceLiftLevel1Text = (TextView) this.faceLiftView.findViewById(R.id.facelift_level_1);
        this.faceLiftLevel2Text = (TextView) this.faceLiftView.findViewById(R.id.facelift_level_2);
        this.faceLiftLevel3Text = (TextView) this.faceLiftView.findViewById(R.id.facelift_level_3);
        this.faceLiftLevel4Text = (TextView) this.faceLiftView.findViewById(R.id.facelift_level_4);
        this.faceLiftLevel5Text = (TextView) this.faceLiftView.findViewById(R.id.facelift_level_5);
        this.bigEyesLevelGroup = (FrameLayout) this.bigEyesView.findViewById(R.id.bigeyes_level_none);
        this.bigEyesIcon2 = (ImageView) this.bigEyesView.findViewById(R.id.bigeyes_none_icon);
        this.bigEyesNoneIcon = this.bigEyesIcon2;
        this.bigEyesLevel1Text = (TextView) this.bigEyesView.findViewById(R.id.bigeyes_level_1);
        this.bigEyesLevel2Text = (TextView) this.bigEyesView.findViewById(R.id.bigeyes_level_2);
        this.bigEyesLevel3Text = (TextView) this.bigEyesView.findViewById(R.id.bigeyes_level_3);
        this.bigEyesLevel4Text = (TextView) this.bigEyesView.findViewById(R.id.bigeyes_level_4);
        this.bigEyesLevel5Text = (TextView) this.bigEyesView.findViewById(R.id.bigeyes_level_5);
        this.beautyIconImage = (ImageView) findViewById(R.id.smooth_btn);
        this.ivBeautyTone = (ImageView) findViewById(R.id.tone_btn);
        this.faceLiftIcon = (ImageView) findViewById(R.id.face_lift_btn);
        this.bigEyesIcon = (ImageView) findViewById(R.id.big_eyes_btn);
        this.beautyLabel = (TextView) findViewById(R.id.smooth_text);
        this.toneLabel = (TextView) findViewById(R.id.tone_text);
        this.faceLiftLabel = (TextView) findViewById(R.id.face_lift_text);
        this.bigEyesLabel = (TextView) findViewById(R.id.big_eyes_text);
        this.skinDot = findViewById(R.id.smooth_point);
        this.toneDot = findViewById(R.id.tone_point);
        this.faceLiftPoint = findViewById(R.id.face_lift_point);
        this.bigEyesDot = findViewById(R.id.big_eyes_point);
        this.pageViews.add(this.skinView);
        this.pageViews.add(this.toneView);
        this.pageViews.add(this.faceLiftView);
        this.pageViews.add(this.bigEyesView);
        this.beautyPager.setAdapter(new CameraMainActivity.ViewPagerAdapter(this.pageViews));
        this.smoothOption.setOnClickListener(new CameraMainActivity$32(this));
        this.toneOption.setOnClickListener(new CameraMainActivity$33(this));
        this.faceLiftOption.setOnClickListener(new CameraMainActivity$35(this));
        this.bigEyesOption.setOnClickListener(new CameraMainActivity$36(this));
        this.beautyPager.setOnPageChangeListener(new CameraMainActivity$37(this));
        this.skinLevelGroup.setOnClickListener(this);
        this.skinLevel1Text.setOnClickListener(this);
        this.skinLevel2Text.setOnClickListener(this);
        this.skinLevel3Text.setOnClickListener(this);
        this.skinLevel4Text.setOnClickListener(this);
        this.skinLevel5Text.setOnClickListener(this);
        this.toneLevelGroup.setOnClickListener(this);
        this.toneLevel1Text.setOnClickListener(this);
        this.toneLevel2Text.setOnClickListener(this);
        this.toneLevel3Text.setOnClickListener(this);
        this.toneLevel4Text.setOnClickListener(this);
        this.toneLevel5Text.setOnClickListener(this);
        this.faceLiftNoneLayout.setOnClickListener(this);
        this.faceLiftLevel1Text.setOnClickListener(this);
        this.faceLiftLevel2Text.setOnClickListener(this);
        this.faceLiftLevel3Text.setOnClickListener(this);
        this.faceLiftLevel4Text.setOnClickListener(this);
        this.faceLiftLevel5Text.setOnClickListener(this);
        this.bigEyesLevelGroup.setOnClickListener(this);
        this.bigEyesLevel1Text.setOnClickListener(this);
        this.bigEyesLevel2Text.setOnClickListener(this);
        this.bigEyesLevel3Text.setOnClickListener(this);
        this.bigEyesLevel4Text.setOnClickListener(this);
        this.bigEyesLevel5Text.setOnClickListener(this);
        this.filterGuideLayout = (FrameLayout) findViewById(R.id.goto_filter_first_item);
        this.filterGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CameraMainActivity.this.filterList.scrollToPosition(0);
            }
        });
        this.filterList = (RecyclerView) findViewById(R.id.filter_list);
        this.filterList.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, 0, false);
        this.filterList.setLayoutManager(gridLayoutManager);
        List<FilterType> filterTypes = new ArrayList<>();
        FilterType.values();

        // Only the first 95 filter types are listed.
        for (int i = 0; i < 95; ++i) {
            filterTypes.add(FilterType.values()[i]);
        }

        this.filterPanel = new FilterAdapter(this, filterTypes);
        this.filterList.setAdapter(this.filterPanel);
        this.filterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    if (Math.abs(dx) > 5 && CameraMainActivity.this.filterPanel.favoriteChanged) {
                        CameraMainActivity.this.filterPanel.favoriteChanged = false;
                        CameraMainActivity.this.filterPanel.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    ;
                }

            }
        });
        this.filterPanel.setOnFilterChangeListener(new FilterAdapter.OnFilterChangeListener() {
            @Override
            public final void onFilterTypeSelected(int position, FilterType filterType) {
                if (filterType == FilterType.STORE) {
                    CameraMainActivity.openFilterShop(CameraMainActivity.this);
                } else {
                    if (FilterHelper.getDisplayName(filterType).equals("Oslo")) {
                        MobclickAgent.onEvent(CameraMainActivity.this, "main_click_firstfilter");
                    }

                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_filters_para", FilterHelper.getDisplayName(filterType));
                    String displayName = FilterHelper.getDisplayName(filterType);
                    CameraMainActivity.this.showMessage(displayName);
                    boolean isVariant = FilterHelper.isVariantFilter(filterType);
                    if (isVariant) {
                        if (FilterAdapter.favoriteNames.size() > 0) {
                            GLRender render = CameraMainActivity.this.glRender;
                            FilterAdapter adapter = CameraMainActivity.this.filterPanel;
                            int offset = position - 95;
                            render.setFilter(adapter.getFilterName(offset - FilterAdapter.favoriteNames.size()), filterType);
                            CameraMainActivity.this.currentFilterName = CameraMainActivity.this.filterPanel.getFilterName(offset - FilterAdapter.favoriteNames.size());
                            CameraMainActivity.this.currentFilterType = filterType;
                        } else {
                            GLRender render = CameraMainActivity.this.glRender;
                            FilterAdapter adapter = CameraMainActivity.this.filterPanel;
                            int offset = position - 95;
                            render.setFilter(adapter.getFilterName(offset), filterType);
                            CameraMainActivity.this.currentFilterName = CameraMainActivity.this.filterPanel.getFilterName(offset);
                            CameraMainActivity.this.currentFilterType = filterType;
                        }
                    } else {
                        CameraMainActivity.this.glRender.setFilterType(filterType);
                        CameraMainActivity.this.currentFilterName = null;
                        CameraMainActivity.this.currentFilterType = null;
                    }

                    if (filterType.equals(FilterType.NONE)) {
                        CameraMainActivity.this.filterActive = false;
                        if (!CameraMainActivity.this.burstMode2 && !CameraMainActivity.this.beautyEnabled) {
                            CameraMainActivity.this.beautyResetButton.setVisibility(4);
                        }

                        CameraMainActivity.this.bottomPanel.setVisibility(4);
                        CameraMainActivity.this.blurLayout.setVisibility(4);
                        CameraMainActivity.this.filterButton.setImageResource(R.drawable.selector_filter);
                        CameraMainActivity.this.currentFilterName = null;
                        CameraMainActivity.this.currentFilterType = null;
                    } else {
                        CameraMainActivity.this.filterActive = true;
                        CameraMainActivity.this.bottomPanel.setVisibility(0);
                        CameraMainActivity.this.blurLayout.setVisibility(4);
                        CameraMainActivity.this.filterButton.setImageResource(R.drawable.selector_filter_slt);
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                        CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    }

                }
            }

            @Override
            public final void onFilterSelected(int position) {
                CameraMainActivity.this.filterList.scrollToPosition(position);
            }
        });
        this.settingsScrollView = (ScrollView) findViewById(R.id.effect_scrollview);
        this.effectList = (RecyclerView) findViewById(R.id.effect_list);
        this.effectList.setHasFixedSize(true);
        this.effectLayoutManager = new CameraStaggeredGridLayoutManager(5) {
            @Override
            public final boolean canScrollVertically() {
                return false;
            }
        };
        this.effectList.setLayoutManager(this.effectLayoutManager);
        this.localEffectAdapter = new EffectAdapter(this, EffectCatalog.effectList);
        this.effectList.setAdapter(this.localEffectAdapter);
        this.localEffectAdapter.setOnEffectChangeListener(new EffectAdapter.EffectChangeListener() {
            @Override
            public final void onEffectSelected(EffectCatalog.EffectItem effect) {
                if (effect == null) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.toggleTiltShift(CameraMainActivity.this);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.isTiltShiftOn()) {
                        CameraMainActivity.this.localEffectAdapter.selectDefault();
                    } else if (CameraMainActivity.this.isTiltLineShift()) {
                        CameraMainActivity.this.localEffectAdapter.selectDefault();
                    } else {
                        CameraMainActivity.this.localEffectAdapter.clearSelection();
                    }

                    CameraMainActivity.this.hideFilterPanel();
                } else if (CameraMainActivity.this.activeCapture == null || !CameraMainActivity.this.activeCapture.equals(effect)) {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_local_effect_para", String.valueOf(EffectCatalog.effectList.indexOf(effect)));
                    CameraMainActivity.this.resetFilter();
                    CameraMainActivity.stopBurstIfActive(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.updateEffectPreview();
                    boolean isFirstEffect = effect.equals(EffectCatalog.effectList.get(0));
                    if (!isFirstEffect) {
                        CameraMainActivity.this.refreshBeautyTabs();
                    }

                    CameraMainActivity.this.resetFaceliftAndBigEyes();
                    CameraMainActivity.this.applyFilterItem(effect);
                    CameraMainActivity.this.emojiStickerAdapter.clearSelection();
                    CameraMainActivity.this.effectAdapter.clearSelection();
                    CameraMainActivity.this.effectPanel.clearSelection();
                    CameraMainActivity.this.borderAdapter.clearSelection();
                    CameraMainActivity.this.borderStickerAdapter.clearSelection();
                    CameraMainActivity.this.frameManager.clearSelection();
                    CameraMainActivity.this.downloadEffectAdapter.clearSelection();
                    CameraApplication.sceneOrFrameEffect = false;
                    if (effect.key.equals("10012_2")) {
                        MobclickAgent.onEvent(CameraMainActivity.this, "main_click_firststicker");
                    }
                } else {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }
                }

            }
        });
        this.effectRecycler = (RecyclerView) findViewById(R.id.online_effect_list);
        this.effectRecycler.setHasFixedSize(true);
        this.onlineEffectLayoutManager = new CameraStaggeredGridLayoutManager(5) {
            @Override
            public final boolean canScrollVertically() {
                return false;
            }
        };
        this.effectRecycler.setLayoutManager(this.onlineEffectLayoutManager);
        this.emojiStickerAdapter = new EffectAdapter2(this);
        this.effectRecycler.setAdapter(this.emojiStickerAdapter);
        this.emojiStickerAdapter.setOnEffectChangeListener(new EffectAdapter2.OnEffectChangeListener() {
            @Override
            public final void onEffectSelected(EffectCatalog.ResourceItem item) {
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.key.equals(item.key)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_online_effect_para", item.key);
                    CameraMainActivity.this.resetFilter();
                    CameraMainActivity.stopBurstIfActive(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.updateEffectPreview();
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.localEffectAdapter.clearSelection();
                    CameraMainActivity.this.effectAdapter.clearSelection();
                    CameraMainActivity.this.effectPanel.clearSelection();
                    CameraMainActivity.this.borderAdapter.clearSelection();
                    CameraMainActivity.this.borderStickerAdapter.clearSelection();
                    CameraMainActivity.this.frameManager.clearSelection();
                    CameraMainActivity.this.downloadEffectAdapter.clearSelection();
                    CameraMainActivity.this.resetFaceliftAndBigEyes();
                    CameraApplication.sceneOrFrameEffect = false;
                }
            }
        });
        this.effectAdapter = new EffectAdapter3(this);
        this.effectAdapter.setOnEffectChangeListener(new EffectAdapter3.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectCatalog.ResourceItem item) {
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.key.equals(item.key)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_glasses_effect_para", item.key);
                    CameraMainActivity.this.resetFilter();
                    CameraMainActivity.stopBurstIfActive(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.updateEffectPreview();
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.localEffectAdapter.clearSelection();
                    CameraMainActivity.this.emojiStickerAdapter.clearSelection();
                    CameraMainActivity.this.effectPanel.clearSelection();
                    CameraMainActivity.this.borderAdapter.clearSelection();
                    CameraMainActivity.this.borderStickerAdapter.clearSelection();
                    CameraMainActivity.this.frameManager.clearSelection();
                    CameraMainActivity.this.downloadEffectAdapter.clearSelection();
                    CameraMainActivity.this.resetFaceliftAndBigEyes();
                    CameraApplication.sceneOrFrameEffect = false;
                }
            }
        });
        this.effectPanel = new EffectAdapter5(this);
        this.effectPanel.setOnEffectChangeListener(new EffectAdapter5.EffectChangeListener() {
            @Override
            public final void onEffectSelected(EffectCatalog.ResourceItem item) {
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.key.equals(item.key)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_scenes_effect_para", item.key);
                    CameraMainActivity.this.resetFilter();
                    CameraMainActivity.stopBurstIfActive(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.updateEffectPreview();
                    CameraMainActivity.this.hdrAdapter.notifyDataSetChanged();
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.localEffectAdapter.clearSelection();
                    CameraMainActivity.this.emojiStickerAdapter.clearSelection();
                    CameraMainActivity.this.effectAdapter.clearSelection();
                    CameraMainActivity.this.borderAdapter.clearSelection();
                    CameraMainActivity.this.borderStickerAdapter.clearSelection();
                    CameraMainActivity.this.frameManager.clearSelection();
                    CameraMainActivity.this.downloadEffectAdapter.clearSelection();
                    CameraMainActivity.this.resetFaceliftAndBigEyes();
                    CameraApplication.sceneOrFrameEffect = true;
                }
            }
        });
        this.borderAdapter = new EffectListAdapter(this);
        this.borderAdapter.setOnEffectChangeListener(new EffectListAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectSelected(EffectCatalog.ResourceItem item) {
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.key.equals(item.key)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_frame_effect_para", item.key);
                    CameraMainActivity.this.resetFilter();
                    CameraMainActivity.stopBurstIfActive(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.updateEffectPreview();
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.localEffectAdapter.clearSelection();
                    CameraMainActivity.this.emojiStickerAdapter.clearSelection();
                    CameraMainActivity.this.effectAdapter.clearSelection();
                    CameraMainActivity.this.effectPanel.clearSelection();
                    CameraMainActivity.this.borderStickerAdapter.clearSelection();
                    CameraMainActivity.this.frameManager.clearSelection();
                    CameraMainActivity.this.downloadEffectAdapter.clearSelection();
                    CameraMainActivity.this.resetFaceliftAndBigEyes();
                    CameraApplication.sceneOrFrameEffect = true;
                }
            }
        });
        this.borderStickerAdapter = new EffectAdapter4(this);
        this.borderStickerAdapter.setOnEffectChangeListener(new EffectAdapter4.OnEffectChangeListener() {
            @Override
            public final void onEffectSelected(EffectCatalog.ResourceItem item) {
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.key.equals(item.key)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_new_effect_para", item.key);
                    CameraMainActivity.this.resetFilter();
                    CameraMainActivity.stopBurstIfActive(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.updateEffectPreview();
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.localEffectAdapter.clearSelection();
                    CameraMainActivity.this.emojiStickerAdapter.clearSelection();
                    CameraMainActivity.this.effectAdapter.clearSelection();
                    CameraMainActivity.this.effectPanel.clearSelection();
                    CameraMainActivity.this.borderAdapter.clearSelection();
                    CameraMainActivity.this.frameManager.clearSelection();
                    CameraMainActivity.this.downloadEffectAdapter.clearSelection();
                    CameraMainActivity.this.resetFaceliftAndBigEyes();
                }
            }
        });
        this.frameManager = new EffectAdapter6(this);
        this.frameManager.setOnEffectChangeListener(new EffectAdapter6.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectCatalog.ResourceItem item) {
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.key.equals(item.key)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_summer_effect_para", item.key);
                    CameraMainActivity.this.resetFilter();
                    CameraMainActivity.stopBurstIfActive(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.updateEffectPreview();
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.localEffectAdapter.clearSelection();
                    CameraMainActivity.this.emojiStickerAdapter.clearSelection();
                    CameraMainActivity.this.effectAdapter.clearSelection();
                    CameraMainActivity.this.effectPanel.clearSelection();
                    CameraMainActivity.this.borderAdapter.clearSelection();
                    CameraMainActivity.this.borderStickerAdapter.clearSelection();
                    CameraMainActivity.this.downloadEffectAdapter.clearSelection();
                    CameraMainActivity.this.resetFaceliftAndBigEyes();
                }
            }
        });
        this.downloadEffectAdapter = new OnlineEffectAdapter(this, this.downloadedEffectPaths);
        this.downloadEffectAdapter.setOnEffectChangeListener(new OnlineEffectAdapter.OnlineEffectChangeListener() {
            @Override
            public final void onEffectSelected(EffectCatalog.ResourceItem item) {
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.key.equals(item.key)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_download_effect_para", item.key);
                    CameraMainActivity.this.resetFilter();
                    CameraMainActivity.stopBurstIfActive(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterAuxiliaryLayout();
                    CameraMainActivity.this.updateEffectPreview();
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.localEffectAdapter.clearSelection();
                    CameraMainActivity.this.emojiStickerAdapter.clearSelection();
                    CameraMainActivity.this.effectAdapter.clearSelection();
                    CameraMainActivity.this.effectPanel.clearSelection();
                    CameraMainActivity.this.borderAdapter.clearSelection();
                    CameraMainActivity.this.borderStickerAdapter.clearSelection();
                    CameraMainActivity.this.frameManager.clearSelection();
                    CameraMainActivity.this.resetFaceliftAndBigEyes();
                    if (item.key.contains("scenes") || item.key.contains("frame")) {
                        CameraApplication.sceneOrFrameEffect = true;
                    }
                }
            }
        });
        this.stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        this.stickerList.setHasFixedSize(true);
        this.stickerLayoutManager = new CameraStaggeredGridLayoutManager(5);
        ArrayList watermarkPaths = new ArrayList<>();
        StringBuilder downloadPath = new StringBuilder();
        downloadPath.append("stickers");
        downloadPath.append(File.separator);
        downloadPath.append("watermark");
        String downloadPath2 = downloadPath.toString();

        try {
            String[] fileName = this.getAssets().list(downloadPath2);
            String[] groupName = fileName;
            int count = fileName.length;

            for (int index = 0; index < count; ++index) {
                String fileName2 = groupName[index];
                StringBuilder filePath = new StringBuilder();
                filePath.append(downloadPath2);
                filePath.append(File.separator);
                filePath.append(fileName2);
                watermarkPaths.add(filePath.toString());
            }
        } catch (IOException e) {
            ;
        }
        this.galleryAdapter = new StampAdapter(this, watermarkPaths);
        this.galleryAdapter.stampMode = true;
        this.stickerList.setAdapter(this.galleryAdapter);
        this.stickerList.setLayoutManager(this.stickerLayoutManager);
        this.galleryAdapter.setOnItemClickListener(new StampAdapter.OnStampClickListener() {
            @Override
            public final void onStampSelected(int position) {
                if (CameraMainActivity.this.galleryAdapter.stampMode) {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_stamp_effect_para", String.valueOf(position));
                    StickerView view = (StickerView) CameraMainActivity.this.findViewById(R.id.sticker_view);
                    view.setVisibility(0);
                    AssetManager assets = CameraMainActivity.this.getAssets();
                    Bitmap bitmap = null;

                    try {
                        InputStream stream = assets.open((String) watermarkPaths.get(position));
                        bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        ;
                    }

                    if (bitmap != null) {
                        view.addSticker(bitmap);
                    }

                } else {
                    if (CameraMainActivity.this.emojiDownloader != null) {
                        if (CameraMainActivity.this.emojiDownloader.manualSelect) {
                            EventTracker.trackEvent(CameraMainActivity.this, "main_click_emoji_effect_para", String.valueOf(position));
                        } else {
                            EventTracker.trackEvent(CameraMainActivity.this, "main_click_heart_effect_para", String.valueOf(position));
                        }
                    }

                    StickerView view = (StickerView) CameraMainActivity.this.findViewById(R.id.sticker_view);
                    view.setVisibility(0);
                    ArrayList<String> paths = CameraMainActivity.this.galleryAdapter.paths;
                    if (paths.size() <= 0 || paths.size() <= position) {
                        return;
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
                    if (bitmap != null) {
                        view.addSticker(bitmap);
                    }

                }
            }

            @Override
            public final void onStampCleared() {
                CameraMainActivity.this.stickerView.clearStickers();
            }
        });
        this.bottomRecycler = (RecyclerView) findViewById(R.id.sticker_tab_list);
        this.bottomRecycler.setHasFixedSize(true);
        this.emojiDownloader = new StickerTabAdapter(this);
        this.stickerTabLayoutManager = new LinearLayoutManager(this);
        this.stickerTabLayoutManager.setOrientation(0);
        this.bottomRecycler.setLayoutManager(this.stickerTabLayoutManager);
        this.bottomRecycler.setHasFixedSize(true);
        this.bottomRecycler.setAdapter(this.emojiDownloader);
        this.emojiDownloader.setOnItemClickListener(new StickerTabAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position, String path) {
                CameraMainActivity.this.emojiPaths.clear();
                Exception error;
                if (position == 0) {
                    CameraMainActivity.this.downloadedEffectPaths.clear();
                    CameraMainActivity.this.downloadedEffectPaths.add("delete");
                    File effectDir = new File(EffectPaths.getOnlineEffectDir());
                    if (effectDir.exists() && effectDir.isDirectory()) {
                        File[] files = effectDir.listFiles();
                        int fileCount = files.length;
                        if (fileCount > 0) {
                            for (int index = 0; index < fileCount; ++index) {
                                String name = files[index].getName();
                                CameraMainActivity.this.downloadedEffectPaths.add(name);
                            }
                        }
                    }

                    // Pad the list with placeholders up to 20 entries.
                    if (CameraMainActivity.this.downloadedEffectPaths.size() < 20) {
                        int missing = 20 - CameraMainActivity.this.downloadedEffectPaths.size();

                        for (int index = 0; index < missing; ++index) {
                            CameraMainActivity.this.downloadedEffectPaths.add("null");
                        }
                    }

                    CameraMainActivity.this.downloadEffectAdapter.setEffects(CameraMainActivity.this.downloadedEffectPaths);
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.GONE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.filterList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.stickerList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.bottomRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectRecycler.setAdapter(CameraMainActivity.this.downloadEffectAdapter);
                    if (CameraMainActivity.this.burstMode2) {
                        try {
                            for (int index = 0; index < CameraMainActivity.this.downloadedEffectPaths.size(); ++index) {
                                String name = CameraMainActivity.this.downloadedEffectPaths.get(index);
                                if (CameraMainActivity.this.effectDescriptor != null && name.contains(CameraMainActivity.this.effectDescriptor.key)) {
                                    CameraMainActivity.this.downloadEffectAdapter.setSelected(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            error = e;
                        }
                    }
                } else if (position == 1) {
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.filterList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.stickerList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.bottomRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectRecycler.setAdapter(CameraMainActivity.this.emojiStickerAdapter);
                } else if (position == 2) {
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.GONE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.filterList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.stickerList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.bottomRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectRecycler.setAdapter(CameraMainActivity.this.borderStickerAdapter);
                    if (ResourceSyncHelper.newCnUrls.size() == ResourceSyncHelper.newCount
                            && ResourceSyncHelper.newUsUrls.size() == ResourceSyncHelper.newCount) {
                        if (ResourceSyncHelper.newCnThumbnails.size() == ResourceSyncHelper.newCount && ResourceSyncHelper.newUsThumbnails.size() == ResourceSyncHelper.newCount) {
                            CameraMainActivity.this.borderStickerAdapter.updateEffects(ResourceSyncHelper.newCnUrls, ResourceSyncHelper.newUsUrls,
                                    ResourceSyncHelper.newCnThumbnails, ResourceSyncHelper.newUsThumbnails);
                            if (CameraMainActivity.this.burstMode2) {
                                try {
                                    for (int index = 0; index < ResourceSyncHelper.newCnUrls.size(); ++index) {
                                        String decoded = StringDecoder.decode(ResourceSyncHelper.newCnUrls.get(index));
                                        if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.key)) {
                                            CameraMainActivity.this.borderStickerAdapter.setSelectedPosition(index);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    error = e;
                                }
                            }
                        }
                    }
                } else if (position == 3) {
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.GONE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.filterList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.stickerList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.bottomRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectRecycler.setAdapter(CameraMainActivity.this.frameManager);
                    if (ResourceSyncHelper.summerCnUrls.size() == ResourceSyncHelper.summerCount
                            && ResourceSyncHelper.summerUsUrls.size() == ResourceSyncHelper.summerCount) {
                        CameraMainActivity.this.frameManager.updateUrls(ResourceSyncHelper.summerCnUrls, ResourceSyncHelper.summerUsUrls);
                        if (CameraMainActivity.this.burstMode2) {
                            try {
                                for (int index = 0; index < ResourceSyncHelper.summerCnUrls.size(); ++index) {
                                    String decoded = StringDecoder.decode(ResourceSyncHelper.summerCnUrls.get(index));
                                    if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.key)) {
                                        CameraMainActivity.this.frameManager.setSelectedPosition(index);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                error = e;
                            }
                        }
                    }
                } else if (position == 4) {
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.GONE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.filterList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.stickerList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.bottomRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectRecycler.setAdapter(CameraMainActivity.this.effectAdapter);
                    if (ResourceSyncHelper.glassesCnUrls.size() == ResourceSyncHelper.glassesCount) {
                        if (ResourceSyncHelper.glassesUsUrls.size() == ResourceSyncHelper.glassesCount) {
                            CameraMainActivity.this.effectAdapter.updateEffectUrls(ResourceSyncHelper.glassesCnUrls, ResourceSyncHelper.glassesUsUrls);
                            if (CameraMainActivity.this.burstMode2) {
                                try {
                                    for (int index = 0; index < ResourceSyncHelper.glassesCnUrls.size(); ++index) {
                                        String decoded = StringDecoder.decode(ResourceSyncHelper.glassesCnUrls.get(index));
                                        if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.key)) {
                                            CameraMainActivity.this.effectAdapter.setSelectedPosition(index);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    error = e;
                                }
                            }
                        }
                    }
                } else if (position == 5) {
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.GONE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.filterList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.stickerList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.bottomRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectRecycler.setAdapter(CameraMainActivity.this.effectPanel);
                    if (!(ResourceSyncHelper.scenesCnUrls.size() != ResourceSyncHelper.scenesCount
                            || ResourceSyncHelper.scenesUsUrls.size() != ResourceSyncHelper.scenesCount)) {
                        CameraMainActivity.this.effectPanel.updateUrls(ResourceSyncHelper.scenesCnUrls, ResourceSyncHelper.scenesUsUrls);
                        if (CameraMainActivity.this.burstMode2) {
                            try {
                                for (int index = 0; index < ResourceSyncHelper.scenesCnUrls.size(); ++index) {
                                    String decoded = StringDecoder.decode(ResourceSyncHelper.scenesCnUrls.get(index));
                                    if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.key)) {
                                        CameraMainActivity.this.effectPanel.selectPosition(index);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                error = e;
                            }
                        }
                    }
                } else if (position == 6) {
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.GONE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.filterList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.stickerList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.bottomRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectRecycler.setAdapter(CameraMainActivity.this.borderAdapter);
                    if (!(ResourceSyncHelper.frameCnUrls.size() != ResourceSyncHelper.frameCount
                            || ResourceSyncHelper.frameUsUrls.size() != ResourceSyncHelper.frameCount)) {
                        CameraMainActivity.this.borderAdapter.setFrameUrls(ResourceSyncHelper.frameCnUrls, ResourceSyncHelper.frameUsUrls);
                        if (CameraMainActivity.this.burstMode2) {
                            try {
                                for (int index = 0; index < ResourceSyncHelper.frameCnUrls.size(); ++index) {
                                    String decoded = StringDecoder.decode(ResourceSyncHelper.frameCnUrls.get(index));
                                    if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.key)) {
                                        CameraMainActivity.this.borderAdapter.setSelectedPosition(index);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                error = e;
                            }
                        }
                    }
                } else if (position == 7) {
                    CameraMainActivity.this.galleryAdapter.stampMode = true;
                    CameraMainActivity.this.galleryAdapter.notifyDataSetChanged();
                    CameraMainActivity.this.stickerList.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.INVISIBLE);
                } else {
                    CameraMainActivity.this.stickerList.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.categoryDir = new File(path);
                    if (CameraMainActivity.this.categoryDir != null && CameraMainActivity.this.categoryDir.exists() && CameraMainActivity.this.categoryDir.isDirectory()) {
                        File[] files = CameraMainActivity.this.categoryDir.listFiles();
                        int fileCount = files.length;
                        if (fileCount > 0) {
                            for (int index = 0; index < fileCount; ++index) {
                                File file = files[index];
                                String absolutePath = file.getAbsolutePath();
                                CameraMainActivity.this.emojiPaths.add(absolutePath);
                            }
                        }
                    }

                    CameraMainActivity.this.galleryAdapter.stampMode = false;
                    CameraMainActivity.this.galleryAdapter.paths = CameraMainActivity.this.emojiPaths;
                    CameraMainActivity.this.galleryAdapter.notifyDataSetChanged();
                }

                CameraMainActivity.this.galleryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && 3 == requestCode) {
            if (FilterAdapter.favoriteNames.size() > 0) {
                FilterAdapter.favoriteNames.clear();
                FilterAdapter.favoriteTypeNames.clear();
                FilterAdapter.favoriteCount = 0;
            }
            String stringExtra = data.getStringExtra("apply_filter");
            int groupStart = filterPanel.getGroupStart(stringExtra);
            filterPanel.reloadFilters();
            filterPanel.setSelectedPosition(groupStart);
            filterPanel.notifyDataSetChanged();
            filterList.scrollToPosition(groupStart);
            // filter names are looked up 95 positions before the adapter position
            glRender.setFilter(filterPanel.getFilterName(groupStart - 95), filterPanel.getFilterType(groupStart));
            currentFilterName = filterPanel.getFilterName(groupStart - 95);
            currentFilterType = filterPanel.getFilterType(groupStart);
            filterActive = true;
            bottomPanel.setVisibility(View.VISIBLE);
            blurLayout.setVisibility(View.INVISIBLE);
            filterButton.setImageResource(R.drawable.selector_filter_slt);
            beautyResetButton.setVisibility(View.VISIBLE);
            updateHdrState();
        }
    }

    final void requestCameraPermissions() {
        try {
            PermissionUtils utils = PermissionUtils.b("android.permission-group.CAMERA",
                    "android.permission-group.STORAGE");
            utils.a_4 = new PermissionUtils.b() {
                @Override
                public final void a(PermissionUtils.b.a request) {
                    request.a();
                }
            };
            utils.b = new PermissionUtils.a() {
                @Override
                public final void a(List<String> list) {
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a.a();

                        if (activity != null) {
                            new AlertDialog.Builder(activity)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.camera_permission_denied_forever_message)
                                    .setPositiveButton(android.R.string.ok, new CameraPermissionOkListener())
                                    .setNegativeButton(android.R.string.cancel, new CameraPermissionCancelListener(activity))
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                        return;
                    }
                    try {
                        CameraMainActivity.this.finish();
                    } catch (Exception e) {
                    }
                }
            };
            utils.c = new PermissionUtils.d() {
                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            utils.d();
        } catch (Exception ex) {
            try {
                ToastUtil.makeText(this, R.string.camera_permission_denied_forever_message).show();
            } catch (Exception e) {
            }
        }
    }

    final void requestMicrophonePermission() {
        try {
            PermissionUtils utils = PermissionUtils.b("android.permission-group.MICROPHONE");
            utils.a_4 = new PermissionUtils.b() {
                @Override
                public final void a(PermissionUtils.b.a request) {
                    request.a();
                }
            };
            utils.b = new PermissionUtils.a() {
                @Override
                public final void a(List<String> list) {
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a.a();

                        if (activity != null) {
                            new AlertDialog.Builder(activity)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.microphone_permission_denied_forever_message)
                                    .setPositiveButton(android.R.string.ok, new CameraPermissionOkListener())
                                    .setNegativeButton(android.R.string.cancel, new MicrophonePermissionCancelListener())
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    }
                }
            };
            utils.c = new PermissionUtils.d() {
                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            utils.d();
        } catch (Exception ex) {
            try {
                ToastUtil.makeText(this, R.string.microphone_permission_denied_forever_message).show();
            } catch (Exception e) {
            }
        }
    }

    public static void requestLocationPermission() {
        try {
            PermissionUtils utils = PermissionUtils.b("android.permission-group.LOCATION");
            utils.a_4 = new PermissionUtils.b() {
                @Override
                public final void a(PermissionUtils.b.a request) {
                    request.a();
                }
            };
            utils.b = new PermissionUtils.a() {
                @Override
                public final void a(List<String> list) {
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a.a();

                        if (activity != null) {
                            new AlertDialog.Builder(activity)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.location_permission_denied_forever_message)
                                    .setPositiveButton(android.R.string.ok, new CameraPermissionOkListener())
                                    .setNegativeButton(android.R.string.cancel, new MicrophonePermissionCancelListener())
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    }
                }
            };
            utils.c = new PermissionUtils.d() {
                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            utils.d();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == 10) {
            System.gc();
        } else if (level == 15) {
            System.gc();
        }

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (progressHandler != null) {
            progressHandler.removeMessages(273);
        }

        lastActivityTime = System.currentTimeMillis();
    }

    final void cancelTimers() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (hintHandler != null) {
            hintHandler.removeMessages(274);
        }

    }

    final void resetProgressBar() {
        progressCount = 0;
        if (progressBar != null) {
            progressBar.animate().scaleX(1.0F).scaleY(1.0F).setDuration(0L).start();
            progressBar.setProgress(0);
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    final void hideHintLabel() {
        if (hintLabel != null) {
            hintLabel.setVisibility(View.GONE);
        }

    }

    private int readSystemBrightness() {
        ContentResolver contentResolver = getContentResolver();
        int brightness = 0;

        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
        }

        return brightness;
    }

    private void setMaxBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = 1.0F;
        window.setAttributes(lp);
    }

    private void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0F;
        window.setAttributes(lp);
    }

    public final boolean isSeekBarVisible() {
        return zoomSeekBar != null ? zoomSeekBar.getVisibility() == 0 : false;
    }

    public final void hideOverlays() {
        if (zoomSeekBar != null) {
            zoomSeekBar.setVisibility(View.INVISIBLE);
        }

        if (exposureIconLeft != null) {
            exposureIconLeft.setVisibility(View.INVISIBLE);
        }

        if (exposureIconRight != null) {
            exposureIconRight.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }

        // low-pass filter on the sensor values
        for (int i = 0; i < 3; i++) {
            gravityValues[i] = gravityValues[i] * 0.8F + event.values[i] * 0.19999999F;
        }

        double gx = gravityValues[0];
        double gy = gravityValues[1];
        double gz = gravityValues[2];
        double magnitude = Math.sqrt(gx * gx + gy * gy + gz * gz);
        if (magnitude > 1e-08) {
            pitchAngle = Math.asin(-gz / magnitude) * 180.0D / 3.141592653589793D;
            // the roll is only meaningful while the device is not tilted too far
            if (!(Math.abs(pitchAngle) > 70.0D)) {
                hasValidTilt = true;
                rollAngle = Math.atan2(-gx, gy) * 180.0D / 3.141592653589793D;
                if (rollAngle < -0.0D) {
                    rollAngle += 360.0D;
                }
                if (hasValidTilt) {
                    azimuth = rollAngle;
                    lastAzimuth = azimuth;
                    azimuth = azimuth - cameraOrientationHelper.orientationOffset;
                    if (azimuth < -180.0D) {
                        azimuth += 360.0D;
                        return;
                    }
                    if (azimuth > 180.0D) {
                        azimuth -= 360.0D;
                    }
                }
                return;
            }
        }
        hasValidTilt = false;
    }

    public static CameraMainActivity getInstance() {
        return instance;
    }

    @Override
    public final void onPurchasesUpdated(List<com.android.billingclient.api.g> purchases) {

        if (purchases != null) {
            if (purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    com.android.billingclient.api.g purchase = purchases.get(i);
                    if (TextUtils.equals(purchase.a(), "com.galaxyx.vip.yearly")) {
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_prime_month", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                        if (filterPanel != null) {
                            filterPanel.notifyDataSetChanged();
                        }
                        if (localEffectAdapter != null) {
                            localEffectAdapter.notifyDataSetChanged();
                        }
                    } else if (TextUtils.equals(purchase.a(), "com.galaxyx.vip.onetimepay")) {
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_remove_ad", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                        if (filterPanel != null) {
                            filterPanel.notifyDataSetChanged();
                        }
                        if (localEffectAdapter != null) {
                            localEffectAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", false).apply();
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", false).apply();
        }
    }

    static void prepareCameraPreview(CameraMainActivity activity) {
        isSaving = false;
        isTimerActive = false;
        if (activity.switchCameraButton != null) {
            activity.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
        }
        if (IndicatorMode.getCurrentMode() == 0) {
            try {
                if (activity.isFlashOn) {
                    activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                }
            } catch (Exception e) {
            }
        }
        // the save folder is created once, on the first start
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_create_folder", true)) {
            File file = new File(MediaStoreHelper.resolveFile(activity.settingsHelper.getSaveLocation()).getAbsolutePath());
            if (!file.exists()) {
                file.mkdirs();
            }
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_create_folder", false)
                    .apply();
        }
        activity.resetMenuState();
        ((RelativeLayout) activity.findViewById(R.id.pro_mode)).animate().alpha(0.0F)
                .setDuration(0L).start();
        activity.horizontalScrollViewLayout.animate().alpha(0.0F).setDuration(0L).start();
        activity.leftPanelLayout.animate().alpha(0.0F).setDuration(0L).start();
        if (activity.maskView == null) {
            activity.maskView = (FrameLayout) activity.findViewById(R.id.mask_view);
        }
        activity.glRender.queueUiCommand(new CameraMainActivity$11(activity));
    }

    static void initCountryCode() {
        try {
            String country = Locale.getDefault().getCountry();
            if (country != null) {
                RegionUtil.countryCode = country;
                if (country.equals("CN")) {
                    RegionUtil.isChina = true;
                    return;
                }
                RegionUtil.isChina = false;
                return;
            }
            RegionUtil.countryCode = "CN";
        } catch (Exception e) {
        }
    }

    static void reportCamera2Support(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (defaultSharedPreferences.getBoolean("preference_send_support_camera_api_info", true)) {
            boolean camera2Supported = activity.isCamera2Available();
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            if (camera2Supported) {
                MobclickAgent.onEvent(activity, "is_support_camera2_para", "yes");
            } else {
                MobclickAgent.onEvent(activity, "is_support_camera2_para", "no");
            }
            editor.putBoolean("preference_send_support_camera_api_info", false);
            editor.apply();
        }
    }

    static void toggleHdr(CameraMainActivity activity) {
        if (!activity.isCameraBusy && activity.supportsFullHardwareLevel() && IndicatorMode.getCurrentMode() != 0) {
            if (activity.cameraModeStates.get(1).equals("hdr_off")) {
                // HDR cannot run together with the other modes, so they are switched off first
                activity.resetMenuState();
                if (activity.isVignetteOn()) {
                    activity.disableVignette();
                }
                if (activity.isTiltShiftOn() && IndicatorMode.getCurrentMode() != 0) {
                    activity.disableTiltShift();
                }
                if (activity.isTiltLineShift() && IndicatorMode.getCurrentMode() != 0) {
                    activity.disableTiltShift();
                }
                if (activity.noiseReduction) {
                    activity.disableNoiseReduction();
                }
                if (activity.collageActive && IndicatorMode.getCurrentMode() != 0) {
                    activity.exitCollageMode();
                }
                activity.hideMenuLayout();
                if (activity.beautyEnabled) {
                    activity.setBeautyLevel(0);
                }
                if (activity.toneLevel != 0) {
                    activity.glRender.setToneLevel(0);
                    activity.toneLevel = 0;
                }
                if (activity.isBeautyMode) {
                    activity.hideFilterPanel();
                }
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                if (defaultSharedPreferences.getBoolean("preference_first_use_hdr", true)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.hdr_dialog_title));
                    builder.setMessage(activity.getResources().getString(R.string.hdr_dialog_message));
                    builder.setPositiveButton(activity.getResources().getString(R.string.hdr_dialog_positive), null);
                    AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new CameraMainActivity$140(activity, dialog));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    try {
                        dialog.show();
                    } catch (Exception e) {
                    }
                    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                    editor.putBoolean("preference_first_use_hdr", false);
                    editor.apply();
                }
                MobclickAgent.onEvent(activity, "main_click_hdr");
                activity.cameraModeStates.set(1, "hdr_on");
                activity.hdrAdapter.notifyDataSetChanged();
                return;
            }
            activity.updateHdrState();
            return;
        }
        if (IndicatorMode.getCurrentMode() != 0 && !activity.isCameraBusy) {
            try {
                ToastUtil.makeText(activity,
                        activity.getResources().getString(R.string.not_support_hdr)).show();
            } catch (Exception e) {
            }
            if (activity.cameraController2 != null) {
                MobclickAgent.onEvent(activity, "hdr_error_para",
                        Build.VERSION.SDK_INT + "," + activity.useCamera2 + "," + activity.supportsFullHardwareLevel());
            }
        }
    }

    // =====================================================
    //  "More" panel toggles
    // =====================================================

    static void toggleGrid(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        String grid = defaultSharedPreferences.getString("preference_grid", "preference_grid_none");
        if (grid.equals("preference_grid_none")) {
            MobclickAgent.onEvent(activity, "main_click_grid_9");
            grid = "preference_grid_3x3";
        } else if (grid.equals("preference_grid_3x3")) {
            MobclickAgent.onEvent(activity, "main_click_grid_none");
            grid = "preference_grid_none";
        }
        editor.putString("preference_grid", grid);
        editor.apply();
        // Drop the "preference_" prefix
        activity.cameraModeStates.set(2, grid.substring(11, grid.length()));
        activity.hdrAdapter.notifyDataSetChanged();
    }

    static void toggleTouchShot(CameraMainActivity activity) {
        if (activity.cameraModeStates.get(3).equals("touch_off")) {
            MobclickAgent.onEvent(activity, "main_click_touch_on");
            activity.cameraModeStates.set(3, "touch_on");
        } else {
            activity.cameraModeStates.set(3, "touch_off");
            MobclickAgent.onEvent(activity, "main_click_touch_off");
        }
        activity.hdrAdapter.notifyDataSetChanged();
    }

    /** Cycles the self-timer through 0, 3, 5, 10 and 15 seconds. */
    static void cycleTimer(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        String timer = defaultSharedPreferences.getString("preference_timer", "0");
        String next;
        switch (timer) {
            case "0":
                next = "3";
                break;
            case "3":
                next = "5";
                break;
            case "5":
                next = "10";
                break;
            case "10":
                next = "15";
                break;
            case "15":
                next = "0";
                break;
            default:
                next = "0";
                break;
        }
        if (next.equals("0") && activity.isPendingTimerActive()) {
            activity.cancelPendingTimer();
        }
        editor.putString("preference_timer", next);
        editor.apply();
        MobclickAgent.onEvent(activity, "main_click_timer_" + next + "s");
        activity.cameraModeStates.set(4, "timer_" + next + "s");
        activity.hdrAdapter.notifyDataSetChanged();
    }

    static void toggleShutterSound(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        boolean soundOn = defaultSharedPreferences.getBoolean("preference_shutter_sound", false);
        if (soundOn) {
            activity.cameraModeStates.set(5, "sound_off");
            MobclickAgent.onEvent(activity, "main_click_sound_off");
        } else {
            activity.cameraModeStates.set(5, "sound_on");
            MobclickAgent.onEvent(activity, "main_click_sound_on");
        }
        activity.hdrAdapter.notifyDataSetChanged();
        editor.putBoolean("preference_shutter_sound", !soundOn);
        editor.apply();
    }

    static void toggleVignette(CameraMainActivity activity) {
        if (activity.cameraModeStates.get(6).equals("vignette_off")) {
            MobclickAgent.onEvent(activity, "main_click_vignette");
            if (activity.isHdrOn()) {
                activity.updateHdrState();
            }
            activity.cameraModeStates.set(6, "vignette_on");
            activity.glRender.setVignette(true);
            activity.vignetteSeekBar.setVisibility(View.VISIBLE);
            activity.vignetteSeekBar.setProgress(5);
            activity.hdrAdapter.notifyDataSetChanged();
            activity.hideFilterPanel();
            return;
        }
        activity.disableVignette();
    }

    /** Steps the tilt-shift entry: off, blur on, tilt line, back to off. */
    static void toggleTiltShift(CameraMainActivity activity) {
        if (activity.cameraModeStates.get(7).equals("tilt_shift_off")) {
            MobclickAgent.onEvent(activity, "main_click_tiltshift");
            activity.enableTiltShift();
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            if (defaultSharedPreferences.getBoolean("preference_first_open_tilt_shift", true)) {
                // One-time hint shown the first time tilt shift is opened
                try {
                    int screenHeight = ScreenUtils.getScreenHeight();
                    Toast toast = ToastUtil.makeText(activity, "");
                    toast.setView(View.inflate(activity, com.zendavo.hdcamera2021.R.layout.toast_view, null));
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 4);
                    toast.show();
                } catch (Exception ignored) {
                }
                SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                editor.putBoolean("preference_first_open_tilt_shift", false);
                editor.apply();
            }
            activity.resetMenuState();
            activity.menuLayout.setVisibility(View.INVISIBLE);
            activity.findViewById(com.zendavo.hdcamera2021.R.id.rl_more).setVisibility(View.INVISIBLE);
            activity.fullScreenRatioButton.setVisibility(View.INVISIBLE);
        } else if (activity.cameraModeStates.get(7).equals("tilt_shift_on")) {
            MobclickAgent.onEvent(activity, "main_click_landscape_blur");
            activity.cameraController2.showRoundIndicator(false);
            if (isIndicatorReady()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("preference_color_temperature_tilt_shift", true);
                editor.apply();
            }
            if (activity.isHdrOn()) {
                activity.updateHdrState();
            }
            if (activity.noiseReduction) {
                activity.disableNoiseReduction();
            }
            activity.cameraModeStates.set(7, "tilt_line_shift");
            activity.cameraController2.showLineIndicator(true);
            activity.hideFilterPanel();
            activity.resetMenuState();
            activity.menuLayout.setVisibility(View.INVISIBLE);
            activity.findViewById(com.zendavo.hdcamera2021.R.id.rl_more).setVisibility(View.INVISIBLE);
            activity.fullScreenRatioButton.setVisibility(View.INVISIBLE);
        } else {
            activity.disableTiltShift();
            if (activity.cameraController2.cameraController != null && !activity.cameraController2.cameraController.previewStarted) {
                activity.cameraController2.cameraController.restartPreview();
            }
        }
        activity.hdrAdapter.notifyDataSetChanged();
    }

    static void toggleReduction(CameraMainActivity activity) {
        if (activity.cameraModeStates.get(8).equals("reduction_off")) {
            activity.enableNoiseReduction();
        } else {
            activity.disableNoiseReduction();
        }
        activity.hdrAdapter.notifyDataSetChanged();
    }

    /** Opens the collage panel and shows the ratio or the collage layout buttons. */
    static void openCollage(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "more_click_collage");
        activity.resetMenuState();
        activity.disableNoiseReduction();
        if (!activity.isCameraBusy && IndicatorMode.getCurrentMode() == 3) {
            if (activity.filterButton != null && activity.filterButton.isSelected()) {
                activity.hideFilterPanel();
            }
            activity.findViewById(com.zendavo.hdcamera2021.R.id.rl_collage_bg).setVisibility(View.VISIBLE);
            if (activity.collageActive) {
                activity.collageIndicator.setVisibility(View.GONE);
            }
            Fragment fragment = activity.getFragmentManager()
                    .findFragmentById(com.zendavo.hdcamera2021.R.id.fragment_collage);
            if (!activity.isCameraBusy && !activity.noiseReduction) {
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null) {
                        View ratio16x9 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_16x9);
                        View ratio1x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_1x1);
                        View ratio4x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_4x3);
                        View collage1x2 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_1x2);
                        View collage2x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_2x1);
                        View collage2x2 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_2x2);
                        View collage1x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_1x3);
                        View collage3x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_3x1);
                        View collage3x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_3x3);
                        ratio16x9.setVisibility(View.GONE);
                        ratio1x1.setVisibility(View.VISIBLE);
                        ratio4x3.setVisibility(View.GONE);
                        collage1x2.setVisibility(View.VISIBLE);
                        collage2x1.setVisibility(View.VISIBLE);
                        collage2x2.setVisibility(View.VISIBLE);
                        collage1x3.setVisibility(View.VISIBLE);
                        collage3x1.setVisibility(View.VISIBLE);
                        collage3x3.setVisibility(View.VISIBLE);
                    }
                }
            } else if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    View ratio16x9 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_16x9);
                    View ratio1x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_1x1);
                    View ratio4x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_4x3);
                    View collage1x2 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_1x2);
                    View collage2x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_2x1);
                    View collage2x2 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_2x2);
                    View collage1x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_1x3);
                    View collage3x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_3x1);
                    View collage3x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_3x3);
                    ratio16x9.setVisibility(View.VISIBLE);
                    ratio1x1.setVisibility(View.VISIBLE);
                    ratio4x3.setVisibility(View.VISIBLE);
                    collage1x2.setVisibility(View.GONE);
                    collage2x1.setVisibility(View.GONE);
                    collage2x2.setVisibility(View.GONE);
                    collage1x3.setVisibility(View.GONE);
                    collage3x1.setVisibility(View.GONE);
                    collage3x3.setVisibility(View.GONE);
                }
            }
        }
    }

    static void toggleStraighten(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        boolean straightenOn = defaultSharedPreferences.getBoolean("preference_straighten", false);
        if (straightenOn) {
            activity.cameraModeStates.set(10, "straighten_off");
            MobclickAgent.onEvent(activity, "main_click_straighten_off");
        } else {
            activity.cameraModeStates.set(10, "straighten_on");
            MobclickAgent.onEvent(activity, "main_click_straighten_on");
        }
        activity.hdrAdapter.notifyDataSetChanged();
        editor.putBoolean("preference_straighten", !straightenOn);
        editor.apply();
    }

    static void toggleZoomLens(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        boolean zoomLensOn = defaultSharedPreferences.getBoolean("preference_photo_zoom_lens", false);
        if (zoomLensOn) {
            activity.cameraModeStates.set(11, "zoom_lens_off");
            MobclickAgent.onEvent(activity, "main_click_zoom_lens_off");
        } else {
            activity.cameraModeStates.set(11, "zoom_lens_on");
            MobclickAgent.onEvent(activity, "main_click_zoom_lens_on");
            if (activity.panelShown) {
                activity.hideMenuLayout();
            }
        }
        activity.hdrAdapter.notifyDataSetChanged();
        editor.putBoolean("preference_photo_zoom_lens", !zoomLensOn);
        editor.apply();
        activity.updateZoomLensVisibility();
    }

    /** Night scene uses the highest supported ISO; turning it off goes back to the lowest. */
    static void toggleNightScene(CameraMainActivity activity) {
        if (activity.nightSceneAvailable) {
            try {
                if (activity.cameraController2 != null) {
                    List<String> list = activity.cameraController2.isoValues;
                    if (list != null) {
                        for (String iso : list) {
                            activity.isoValues.add(iso);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            if (defaultSharedPreferences.getBoolean("preference_photo_night_scene", false)) {
                activity.cameraModeStates.set(12, "night_off");
                MobclickAgent.onEvent(activity, "main_click_night_off");
                if (activity.isoValues.size() > 0) {
                    editor.putString("preference_photo_night_scene_iso_value", activity.isoValues.get(0));
                    editor.putBoolean("preference_photo_night_scene", false);
                    editor.apply();
                    activity.cameraController2.cameraController.restartPreview();
                } else {
                    editor.putString("preference_photo_night_scene_iso_value", "auto");
                    editor.putBoolean("preference_photo_night_scene", false);
                    editor.apply();
                }
                activity.cancelProModeLayout.setVisibility(View.GONE);
            } else {
                activity.hideFilterPanel();
                activity.cameraModeStates.set(12, "night_on");
                MobclickAgent.onEvent(activity, "main_click_night_on");
                if (activity.isoValues.size() > 0) {
                    editor.putString("preference_photo_night_scene_iso_value", activity.isoValues.get(activity.isoValues.size() - 1));
                    editor.putBoolean("preference_photo_night_scene", true);
                    editor.apply();
                    activity.cameraController2.cameraController.restartPreview();
                } else {
                    editor.putString("preference_photo_night_scene_iso_value", "auto");
                    editor.putBoolean("preference_photo_night_scene", true);
                    editor.apply();
                }
                ((TextView) activity.findViewById(com.zendavo.hdcamera2021.R.id.tv_pro_mode))
                        .setText(activity.getResources().getString(com.zendavo.hdcamera2021.R.string.more_night_scene));
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
            }
            activity.hdrAdapter.notifyDataSetChanged();
        }
    }

    /** The flash layout is hidden only for the front camera in modes 0 and 1. */
    static void updateFlashLayout(CameraMainActivity activity) {
        try {
            if (IndicatorMode.getCurrentMode() != 0
                    && IndicatorMode.getCurrentMode() != 1) {
                activity.findViewById(com.zendavo.hdcamera2021.R.id.flash_layout).setVisibility(View.VISIBLE);
                return;
            }
            if (activity.glRender.frontCamera) {
                activity.findViewById(com.zendavo.hdcamera2021.R.id.flash_layout).setVisibility(View.GONE);
                return;
            }
            activity.findViewById(com.zendavo.hdcamera2021.R.id.flash_layout).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /** Switches between photo and video mode. */
    static void toggleVideoMode(CameraMainActivity activity) {
        activity.hideHintLabel();
        activity.resetMenuState();
        if (!activity.noiseReduction && !activity.controlsHidden && !activity.hasStickers()) {
            activity.updateFilterAuxiliaryLayout();
        }
        activity.resetAllPanels();
        if (activity.isCameraBusy) {
            activity.isCameraBusy = false;
            if (activity.isPreviewReady) {
                activity.glRender.stopVideoRecording();
                activity.cameraController2.cameraController.restartPreview();
            }
            activity.isPreviewReady = false;
            if (aspectRatio > 1.8) {
                activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_take_photo_s8);
            } else {
                activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_take_photo);
            }
            activity.floatingCameraButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_take_photo);
            if (activity.glRender.frontCamera) {
                activity.flashButton.setVisibility(View.INVISIBLE);
            } else {
                activity.flashButton.setVisibility(View.VISIBLE);
            }
            if (activity.supportsFullHardwareLevel()) {
                activity.cameraModeStates.set(1, "hdr_off");
            } else {
                activity.cameraModeStates.set(1, "hdr_useless");
            }
            activity.cameraModeStates.set(9, "collage_off");
            activity.hdrAdapter.notifyDataSetChanged();
            activity.videoSizeButton.setVisibility(View.GONE);
            return;
        }
        activity.isCameraBusy = true;
        if (activity.hasStickers()) {
            activity.stickerView.clearStickers();
        }
        MobclickAgent.onEvent(activity, "main_click_video");
        if (activity.isPendingTimerActive()) {
            activity.cancelPendingTimer();
        }
        if (aspectRatio > 1.8) {
            activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record_s8);
        } else {
            activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record);
        }
        activity.floatingCameraButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record);
        if (!activity.cameraController2.isFlashModeSupported("flash_torch")) {
            activity.flashButton.setVisibility(View.INVISIBLE);
        }
        activity.cameraModeStates.set(9, "collage_useless");
        activity.hdrAdapter.notifyDataSetChanged();
        activity.videoSizeButton.setVisibility(View.VISIBLE);
        activity.refreshVideoSizeIcons();
    }

    /**
     * Stops a running video recording. Recordings shorter than 1.2 s or longer than 10 s
     * since recordStartTime are stopped after a delay instead of right away.
     */
    static void stopVideoRecording(final CameraMainActivity activity) {
        if (CameraApplication.flagI) {
            CameraApplication.flagI = false;
            if (activity.takePhotoButton != null) {
                if (aspectRatio > 1.8) {
                    activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record_s8);
                } else {
                    activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record);
                }
            }
            if (System.currentTimeMillis() - activity.recordStartTime >= 1200L && System.currentTimeMillis() - activity.recordStartTime <= 10000L) {
                activity.cancelTimers();
                activity.refreshCameraControls();
                if (activity.cameraController2 != null) {
                    activity.cameraController2.stopRecording();
                    activity.cameraController2.cameraController.restartPreview();
                }
            } else {
                activity.getWindow().getDecorView()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.cancelTimers();
                                activity.refreshCameraControls();
                                if (activity.cameraController2 != null) {
                                    activity.cameraController2.stopRecording();
                                    activity.cameraController2.cameraController.restartPreview();
                                }
                            }
                        }, 1900L - (System.currentTimeMillis() - activity.recordStartTime));
            }
        } else {
            activity.hintHandler.removeMessages(275);
            activity.cancelTimers();
            activity.refreshCameraControls();
        }
        activity.recordingBusy = false;
    }



    static void onProClicked(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_pro");
        if (activity.isHdrOn()) {
            activity.updateHdrState();
        }
        if (activity.controlsHidden) {
            activity.hideFilterPanel();
        }
        if (activity.effectButton.isSelected()) {
            activity.unlockExposure();
        }
        if (activity.collageButton.isSelected()) {
            activity.resetMenuState();
        }
        activity.clickProcessed = false;
        activity.clickHandled = false;
        activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$18(activity), 100L);
    }

    static void applyCurrentVideoSize(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.applyRatioLayout(getVideoAspectRatioName(activity.glRender.frontCamera
                ? CameraApplication.getTotalMemory() <= 1024L
                ? defaultSharedPreferences.getString("front_camera_video_size", "video_size_vga")
                : defaultSharedPreferences.getString("front_camera_video_size", "video_size_hd")
                : CameraApplication.getTotalMemory() <= 1024L
                ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_vga")
                : CameraApplication.getTotalMemory() > 1024L && CameraApplication.getTotalMemory() <= 2048L
                ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_hd")
                : defaultSharedPreferences.getString("rear_camera_video_size", "video_size_fhd")));
    }

    // Switches the preview between the 1x1, 4x3 and full-screen ratios.
    static void applyAspectRatio(CameraMainActivity activity, String ratio) {
        if (!IndicatorMode.disabled) {
            View topMask = activity.findViewById(com.zendavo.hdcamera2021.R.id.mask_square1);
            View bottomMask = activity.findViewById(com.zendavo.hdcamera2021.R.id.mask_square2);
            View indicatorLayout = activity.findViewById(com.zendavo.hdcamera2021.R.id.indicator_layout);
            View beautyButton = activity.findViewById(com.zendavo.hdcamera2021.R.id.ib_beauty);
            View galleryView = activity.findViewById(com.zendavo.hdcamera2021.R.id.civ_gallery);
            View topBar = activity.findViewById(com.zendavo.hdcamera2021.R.id.top_bar);
            int topBarHeight = topBar.getHeight();
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams topMaskParams = (RelativeLayout.LayoutParams) topMask.getLayoutParams();
            RelativeLayout.LayoutParams bottomMaskParams = (RelativeLayout.LayoutParams) bottomMask.getLayoutParams();
            indicatorLayout.getLayoutParams();
            if (ratio.equals("1x1")) {
                ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY",
                        new float[]{topBar.getHeight(), 0.0F});
                topBarAnimator.setDuration(0L);
                topBarAnimator.start();
                topBar.setBackgroundColor(activity.getResources()
                        .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                indicatorLayout.setBackgroundColor(activity.getResources()
                        .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                topMask.setVisibility(View.VISIBLE);
                bottomMask.setVisibility(View.VISIBLE);
                if (!activity.fourThreeMode && !activity.fourThreeModePending) {
                    if (activity.fullMode || activity.fullModePending) {
                        ObjectAnimator topMaskAnimator = ObjectAnimator.ofFloat(topMask, "translationY",
                                new float[]{-(topMask.getHeight() + topBarHeight), 0.0F});
                        ObjectAnimator bottomMaskAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY",
                                new float[]{bottomMask.getHeight(), 0.0F});
                        activity.fullToSquareAnimator = new AnimatorSet();
                        activity.fullToSquareAnimator.setDuration(50L);
                        activity.fullToSquareAnimator.addListener(new CameraMainActivity$27(activity, beautyButton,
                                galleryView, screenHeight, screenWidth, topBarHeight, previewParams, topMaskParams,
                                topBar, bottomMaskParams));
                        activity.fullToSquareAnimator.play(topMaskAnimator).with(bottomMaskAnimator);
                        activity.fullToSquareAnimator.start();
                        activity.fullMode = false;
                        activity.fullModePending = false;
                    }
                } else {
                    ObjectAnimator topMaskAnimator = ObjectAnimator.ofFloat(topMask, "translationY",
                            new float[]{-topMask.getHeight(), 0.0F});
                    ObjectAnimator bottomMaskAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY",
                            new float[]{bottomMask.getHeight(), 0.0F});
                    activity.fourThreeToSquareAnimator = new AnimatorSet();
                    activity.fourThreeToSquareAnimator.setDuration(50L);
                    activity.fourThreeToSquareAnimator.addListener(new CameraMainActivity$28(activity,
                            beautyButton, galleryView, screenHeight, screenWidth, topBarHeight, previewParams,
                            topMaskParams, topBar, bottomMaskParams));
                    activity.fourThreeToSquareAnimator.play(topMaskAnimator).with(bottomMaskAnimator);
                    activity.fourThreeToSquareAnimator.start();
                    activity.fourThreeMode = false;
                    activity.fourThreeModePending = false;
                }
                activity.squareMode = true;
                return;
            }
            if (ratio.equals("4x3")) {
                ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY",
                        new float[]{topBar.getHeight(), 0.0F});
                topBarAnimator.setDuration(0L);
                topBarAnimator.start();
                if (!activity.fullMode && !activity.fullModePending) {
                    if (activity.squareMode || activity.squareModePending) {
                        int controlsHeight = (beautyButton.getHeight() + galleryView.getHeight() / 2) * 2;
                        int previewHeight = screenWidth * 4 / 3;
                        if (controlsHeight < screenHeight - previewHeight - topBarHeight) {
                            previewParams.topMargin = topBarHeight;
                            previewParams.height = previewHeight;
                            indicatorLayout.setBackgroundColor(activity.getResources()
                                    .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                            topBar.setBackgroundColor(activity.getResources()
                                    .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                        } else {
                            previewParams.topMargin = 0;
                            previewParams.height = previewHeight;
                            topBar.setBackgroundColor(activity.getResources()
                                    .getColor(com.zendavo.hdcamera2021.R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(activity.getResources()
                                    .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                        }
                        ObjectAnimator topMaskAnimator = ObjectAnimator.ofFloat(topMask, "translationY",
                                new float[]{0.0F, -topMask.getHeight()});
                        ObjectAnimator bottomMaskAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY",
                                new float[]{0.0F, bottomMask.getHeight()});
                        activity.squareToFourThreeAnimator = new AnimatorSet();
                        activity.squareToFourThreeAnimator.setDuration(0L);
                        activity.squareToFourThreeAnimator.addListener(new CameraMainActivity$29(activity,
                                topMask, bottomMask));
                        activity.squareToFourThreeAnimator.play(topMaskAnimator).with(bottomMaskAnimator);
                        activity.squareToFourThreeAnimator.start();
                        activity.squareMode = false;
                        activity.squareModePending = false;
                    }
                } else {
                    topMask.setVisibility(View.GONE);
                    bottomMask.setVisibility(View.GONE);
                    int controlsHeight = (beautyButton.getHeight() + galleryView.getHeight() / 2) * 2;
                    int previewHeight = screenWidth * 4 / 3;
                    if (controlsHeight < screenHeight - previewHeight - topBarHeight) {
                        previewParams.topMargin = topBarHeight;
                        previewParams.height = previewHeight;
                        indicatorLayout.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                        topBar.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                    } else {
                        previewParams.topMargin = 0;
                        previewParams.height = previewHeight;
                        topBar.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                    }
                    activity.fullMode = false;
                    activity.fullModePending = false;
                }
                activity.fourThreeMode = true;
                return;
            }
            previewParams.topMargin = 0;
            if (ScreenUtils.hasNavigationBar(CameraApplication.getInstance())) {
                if (!ScreenUtils.hasNavigationBarView(activity)) {
                    previewParams.height = screenHeight;
                    if (Build.VERSION.SDK_INT >= 21) {
                        com.blankj.utilcode.util.c.a(activity,
                                activity.getResources().getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                    }
                } else {
                    previewParams.height = screenHeight + com.blankj.utilcode.util.c.b();
                }
            } else {
                previewParams.height = screenHeight;
            }
            if (!activity.fourThreeMode && !activity.fourThreeModePending) {
                if (!activity.squareMode && !activity.squareModePending) {
                    if (activity.fullMode || activity.fullModePending) {
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);
                        topBar.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(542724685);
                        activity.fullMode = true;
                        activity.fullModePending = false;
                    }
                } else {
                    ObjectAnimator topMaskAnimator = ObjectAnimator.ofFloat(topMask, "translationY",
                            new float[]{0.0F, -topMask.getHeight()});
                    ObjectAnimator bottomMaskAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY",
                            new float[]{0.0F, bottomMask.getHeight()});
                    activity.squareToFullAnimator = new AnimatorSet();
                    activity.squareToFullAnimator.setDuration(50L);
                    activity.squareToFullAnimator.addListener(new CameraMainActivity$30(activity, topMask, bottomMask,
                            topBar, indicatorLayout));
                    activity.squareToFullAnimator.play(topMaskAnimator).with(bottomMaskAnimator);
                    activity.squareToFullAnimator.start();
                    activity.squareMode = false;
                    activity.squareModePending = false;
                }
            } else {
                topMask.setVisibility(View.GONE);
                bottomMask.setVisibility(View.GONE);
                topBar.setBackgroundColor(activity.getResources()
                        .getColor(com.zendavo.hdcamera2021.R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
                activity.fourThreeMode = false;
                activity.fourThreeModePending = false;
            }
            activity.fullMode = true;
        }
    }

    static void selectFullAnimating(CameraMainActivity activity) {
        activity.isFullAnimating = true;
        activity.isFlashOn2 = false;
        activity.isGridShown = false;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = false;
        activity.isBurstMode = false;
    }

    static void selectFlashOn2(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = true;
        activity.isGridShown = false;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = false;
        activity.isBurstMode = false;
    }

    static void selectGridShown(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = false;
        activity.isGridShown = true;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = false;
        activity.isBurstMode = false;
    }

    static void selectSoundEnabled(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = false;
        activity.isGridShown = false;
        activity.isSoundEnabled = true;
        activity.isHdrEnabled = false;
        activity.isBurstMode = false;
    }

    static String getCurrentVideoSize(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return getVideoAspectRatioName(activity.glRender.frontCamera
                ? CameraApplication.getTotalMemory() <= 1024L
                ? defaultSharedPreferences.getString("front_camera_video_size", "video_size_vga")
                : defaultSharedPreferences.getString("front_camera_video_size", "video_size_hd")
                : CameraApplication.getTotalMemory() <= 1024L
                ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_vga")
                : CameraApplication.getTotalMemory() > 1024L && CameraApplication.getTotalMemory() <= 2048L
                ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_hd")
                : defaultSharedPreferences.getString("rear_camera_video_size", "video_size_fhd"));
    }

    static void selectHdrEnabled(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = false;
        activity.isGridShown = false;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = true;
        activity.isBurstMode = false;
    }

    static void selectBurstMode(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = false;
        activity.isGridShown = false;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = false;
        activity.isBurstMode = true;
    }

    static void showStickerPanel(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_sticker");
        activity.effectList.setVisibility(View.VISIBLE);
        activity.effectRecycler.setVisibility(View.VISIBLE);
        activity.effectRecycler.setAdapter(activity.emojiStickerAdapter);
        activity.filterList.setVisibility(View.INVISIBLE);
        activity.findViewById(com.zendavo.hdcamera2021.R.id.effect_top_divider).setVisibility(View.VISIBLE);
        activity.findViewById(com.zendavo.hdcamera2021.R.id.effect_bottom_divider).setVisibility(View.VISIBLE);
        activity.cameraOrientationHelper.collapse();
        activity.hideCameraControls();
    }

    static void showStickerTab(CameraMainActivity activity) {
        try {
            int tabIndex = PreferenceManager.getDefaultSharedPreferences(activity).getInt("sticker_tab_click_index", 1);
            activity.emojiDownloader.setSelectedIndex(tabIndex);
            activity.emojiPaths.clear();
            int position = 0;
            if (tabIndex == 0) {
                activity.downloadedEffectPaths.clear();
                activity.downloadedEffectPaths.add("delete");
                File dir = new File(EffectPaths.getOnlineEffectDir());
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            activity.downloadedEffectPaths.add(files[i].getName());
                        }
                    }
                }
                // pad the grid with empty slots
                if (activity.downloadedEffectPaths.size() < 20) {
                    int missing = 20 - activity.downloadedEffectPaths.size();
                    for (int i = 0; i < missing; i++) {
                        activity.downloadedEffectPaths.add("null");
                    }
                }
                activity.galleryAdapter.paths = activity.downloadedEffectPaths;
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.galleryAdapter);
                if (activity.burstMode2) {
                    // mark the sticker that is currently applied
                    try {
                        for (; position < activity.downloadedEffectPaths.size(); position++) {
                            if (activity.effectDescriptor != null
                                    && activity.downloadedEffectPaths.get(position).contains(activity.effectDescriptor.name)) {
                                activity.galleryAdapter.notifyItemChanged(position);
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (tabIndex == 1) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(0);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.emojiDownloader);
            } else if (tabIndex == 2) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.frameManager);
                if (OnlineStickerData.tab2Urls.size() == OnlineStickerData.tab2Count
                        && OnlineStickerData.tab2Previews.size() == OnlineStickerData.tab2Count
                        && OnlineStickerData.tab2Labels.size() == OnlineStickerData.tab2Count
                        && OnlineStickerData.tab2Tags.size() == OnlineStickerData.tab2Count) {
                    activity.frameManager.updateUrls(OnlineStickerData.tab2Urls, OnlineStickerData.tab2Previews);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab2Urls.size(); position++) {
                                String fileName = com.base.common.util.UrlUtils.getFileName(OnlineStickerData.tab2Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.frameManager.setSelectedPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 3) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.downloadEffectAdapter);
                if (OnlineStickerData.tab3Urls.size() == OnlineStickerData.tab3Count
                        && OnlineStickerData.tab3Previews.size() == OnlineStickerData.tab3Count) {
                    activity.downloadEffectAdapter.setEffects(OnlineStickerData.tab3Urls);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab3Urls.size(); position++) {
                                String fileName = com.base.common.util.UrlUtils.getFileName(OnlineStickerData.tab3Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.downloadEffectAdapter.setSelected(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 4) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.effectPanel);
                if (OnlineStickerData.tab4Urls.size() == OnlineStickerData.tab4Count
                        && OnlineStickerData.tab4Previews.size() == OnlineStickerData.tab4Count) {
                    activity.effectPanel.updateUrls(OnlineStickerData.tab4Urls, OnlineStickerData.tab4Previews);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab4Urls.size(); position++) {
                                String fileName = com.base.common.util.UrlUtils.getFileName(OnlineStickerData.tab4Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.effectPanel.selectPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 5) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.borderAdapter);
                if (OnlineStickerData.tab5Urls.size() == OnlineStickerData.tab5Count
                        && OnlineStickerData.tab5Previews.size() == OnlineStickerData.tab5Count) {
                    activity.borderAdapter.setFrameUrls(OnlineStickerData.tab5Urls, OnlineStickerData.tab5Previews);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab5Urls.size(); position++) {
                                String fileName = com.base.common.util.UrlUtils.getFileName(OnlineStickerData.tab5Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.borderAdapter.setSelectedPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 6) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.borderStickerAdapter);
                if (OnlineStickerData.tab6Urls.size() == OnlineStickerData.tab6Count
                        && OnlineStickerData.tab6Previews.size() == OnlineStickerData.tab6Count) {
                    activity.borderStickerAdapter.updateEffects(OnlineStickerData.tab6Urls, OnlineStickerData.tab6Previews, OnlineStickerData.tab6Urls, OnlineStickerData.tab6Previews);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab6Urls.size(); position++) {
                                String fileName = com.base.common.util.UrlUtils.getFileName(OnlineStickerData.tab6Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.borderStickerAdapter.setSelectedPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 7) {
                activity.galleryAdapter.stampMode = true;
                activity.galleryAdapter.notifyDataSetChanged();
                activity.stickerList.setVisibility(0);
                activity.settingsScrollView.setVisibility(4);
                activity.effectList.setVisibility(4);
                activity.effectRecycler.setVisibility(4);
            } else if (tabIndex == 8) {
                activity.stickerList.setVisibility(0);
                activity.settingsScrollView.setVisibility(4);
                activity.effectList.setVisibility(4);
                activity.effectRecycler.setVisibility(4);
                activity.categoryDir = new File(EffectPaths.getStickerDir() + File.separator + "emojis");
                if (activity.categoryDir != null && activity.categoryDir.exists() && activity.categoryDir.isDirectory()) {
                    File[] files = activity.categoryDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.emojiPaths.add(absolutePath);
                        }
                    }
                }
                activity.galleryAdapter.stampMode = false;
                activity.galleryAdapter.paths = activity.emojiPaths;
                activity.galleryAdapter.notifyDataSetChanged();
            } else if (tabIndex == 9) {
                activity.stickerList.setVisibility(0);
                activity.settingsScrollView.setVisibility(4);
                activity.effectList.setVisibility(4);
                activity.effectRecycler.setVisibility(4);
                activity.categoryDir = new File(EffectPaths.getStickerDir() + File.separator + "other");
                if (activity.categoryDir != null && activity.categoryDir.exists() && activity.categoryDir.isDirectory()) {
                    File[] files = activity.categoryDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.emojiPaths.add(absolutePath);
                        }
                    }
                }
                activity.galleryAdapter.stampMode = false;
                activity.galleryAdapter.paths = activity.emojiPaths;
                activity.galleryAdapter.notifyDataSetChanged();
            }
            activity.emojiStickerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    static void onSwitchCameraClicked(CameraMainActivity activity, int index) {
        if (!MediaFileUtil.isTampered(CameraApplication.currentProcessName)) {
            cameraReady = false;
            if (activity.controlsHidden) {
                activity.hideFilterPanel();
            }
            activity.hideMenuLayout();
            if (activity.flashButton2.isSelected()) {
                activity.resetExposureLock();
            }
            if (activity.effectButton.isSelected()) {
                activity.unlockExposure();
            }
            if (activity.glRender.frontCamera) {
                // keep the first filter aside and fall back to no filter
                if (activity.activeCapture != null && activity.activeCapture == EffectCatalog.effectList.get(0)) {
                    activity.previousEffect = activity.activeCapture;
                    activity.applyFilterItem(new EffectCatalog.EffectItem("none", -1, "none", "passthrough"));
                }
                MobclickAgent.onEvent(activity, "main_click_rear_camera");
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("preference_front_flash", "front_flash_off").apply();
            } else {
                if (activity.previousEffect != null) {
                    activity.applyFilterItem(activity.previousEffect);
                }
                MobclickAgent.onEvent(activity, "main_click_front_camera");
            }
            activity.hideOverlays();
            activity.hideHintLabel();
            if (activity.menuLayout.getVisibility() == View.VISIBLE) {
                activity.hideMenuLayout();
            }
            if (IndicatorMode.getCurrentMode() == 1) {
                if (!activity.isProModeVisible()) {
                    activity.findViewById(R.id.pro_mode).setAlpha(0.0F);
                } else {
                    activity.findViewById(R.id.pro_mode).setAlpha(1.0F);
                    if (activity.previewCover != null) {
                        activity.previewCover.setVisibility(8);
                    }
                }
            }
            activity.glRender.switchCamera(new CameraMainActivity$144(activity, index));
        }
    }

    static void resetRearExposure(CameraMainActivity activity) {
        com.zendavo.hdcamera2021.function.main.preview.PreviewController.CameraCapabilities range = activity.cameraController2.cameraController.getCameraCapabilities();
        if (activity.needsRefresh) {
            activity.cameraController2.resetState();
            activity.needsRefresh = false;
        }
        if (activity.menuLayout.getVisibility() == View.VISIBLE) {
            activity.hideMenuLayout();
        }
        activity.showControlsTemporarily(2000L);
        if (range != null) {
            int progress = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getInt("rear_camera_exposure", (range.maxExposure - range.minExposure) / 2);
            activity.zoomSeekBar.setProgress(progress);
        }
    }

    static void turnOnLed(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_led");
        com.zendavo.hdcamera2021.function.main.preview.PreviewController.CameraCapabilities range = activity.cameraController2.cameraController.getCameraCapabilities();
        if (range != null) {
            SeekBar bar = activity.zoomSeekBar;
            int offset = -range.minExposure;
            double max = range.maxExposure;
            bar.setProgress(offset + (int) Math.ceil(max / 2.0));
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("front_camera_exposure", 0).apply();
        } else {
            try {
                ToastUtil.makeToast(activity, activity.getResources().getString(R.string.error)).show();
            } catch (Exception e) {
            }
        }
        activity.flashButton2.setSelected(true);
        activity.flashButton2.setImageResource(R.drawable.ic_led_on);
        activity.zoomSeekBar.setVisibility(0);
        activity.effectButton.setVisibility(4);
        activity.exposureIconLeft.setVisibility(0);
        activity.exposureIconRight.setVisibility(0);
        activity.indicatorLayout2.setVisibility(4);
    }

    static void updateVideoSizeOptions(CameraMainActivity activity) {
        if (IndicatorMode.getCurrentMode() == 4 || IndicatorMode.getCurrentMode() == 5) {
            if (activity.glRender.frontCamera) {
                activity.videoSizeUhdLayout.setVisibility(8);
                if (PreferenceManager.getDefaultSharedPreferences(activity)
                        .getBoolean("is_support_preview_square_1440", false)) {
                    activity.videoSize11Layout.setVisibility(0);
                    return;
                }
                activity.videoSize11Layout.setVisibility(8);
                return;
            }
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_support_4k_record", false)) {
                activity.videoSizeUhdLayout.setVisibility(0);
            } else {
                activity.videoSizeUhdLayout.setVisibility(8);
            }
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("is_support_preview_square_1440", false)) {
                activity.videoSize11Layout.setVisibility(0);
                return;
            }
            activity.videoSize11Layout.setVisibility(8);
        }
    }

    static void showInterstitialIfNeeded(CameraMainActivity activity) {
        int interval = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("fb_show_interval_times", "1"));
        int roll = activity.random.nextInt(interval);
        long delay = 0L;
        if (roll == 0 && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
            if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye3")) {
                delay = 500L;
                AdHelper.showAd(activity, "chaye3", "open_more");
            } else {
                AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye3");
            }
        }
        activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$23(activity), delay);
    }

    // Collects the app's photos and videos from its save folder and opens the production viewer,
    // falling back to the plain production gallery when nothing is found or the query fails.
    static void openGallery(CameraMainActivity activity) {
        activity.hideMenuLayout();
        activity.cancelPendingTimer();
        try {
            if (MediaFileUtil.isTampered(CameraApplication.currentProcessName)) {
                return;
            }
            activity.moreItemList.clear();
            ArrayList<Image> list = new ArrayList<>();
            String path = MediaStoreHelper.resolveFile(activity.settingsHelper.getSaveLocation()).getPath();
            String folderName = path.substring(path.lastIndexOf(File.separator) + 1);
            Cursor cursor = activity.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"},
                    "bucket_display_name =?", new String[]{folderName}, "date_added");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String data = cursor.getString(cursor.getColumnIndex("_data"));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    list.add(new Image(data, dateAdded, null, 0L));
                }
                cursor.close();
            }
            Cursor videoCursor = activity.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"},
                    "bucket_display_name =?", new String[]{folderName}, "date_added");
            if (videoCursor != null) {
                while (videoCursor.moveToNext()) {
                    String data = videoCursor.getString(videoCursor.getColumnIndex("_data"));
                    long dateAdded = videoCursor.getLong(videoCursor.getColumnIndex("date_added"));
                    list.add(new Image(data, dateAdded, null, 0L));
                }
                videoCursor.close();
            }
            Collections.sort(list, new Image());
            for (Image image : list) {
                String imagePath = image.path;
                if (imagePath != null && imagePath.contains(folderName)) {
                    activity.moreItemList.add(imagePath);
                }
            }
            if (activity.moreItemList != null && activity.moreItemList.size() > 0) {
                try {
                    pendingCount++;
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putInt("enter_production_activity_count", pendingCount).apply();
                    ImagePathHolder.setPaths(activity.moreItemList);
                    Intent intent = new Intent(activity, ShowProductionImageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("select_image_from_where", "select_image_from_main");
                    intent.putExtra("select_position", 0);
                    intent.putExtra("select_image_folder_path", folderName);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(activity, "main_click_gallery");
                } catch (Exception e) {
                    ToastUtil.makeText(activity, "Internal error, please reopen the app").show();
                }
            } else {
                try {
                    Intent intent = new Intent(activity, ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, 0);
                } catch (Exception e) {
                    ToastUtil.makeText(activity, "Internal error, please reopen the app").show();
                }
            }
        } catch (SQLiteException e) {
            try {
                Intent intent = new Intent(activity, ImageProductionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, 0);
            } catch (Exception e2) {
                ToastUtil.makeText(activity, "Internal error, please reopen the app").show();
            }
        } catch (Exception e) {
            try {
                Intent intent = new Intent(activity, ImageProductionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, 0);
            } catch (Exception e2) {
                ToastUtil.makeText(activity, "Internal error, please reopen the app").show();
            }
        }
        if (activity.thumbnailShowing) {
            if (activity.galleryTask != null) {
                activity.galleryTask.cancel();
                activity.galleryTask = null;
            }
            if (activity.thumbnailView != null) {
                activity.thumbnailView.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Remembers the current filter and switches the preview to the unfiltered passthrough chain.
    static void showOriginalPreview(CameraMainActivity activity) {
        activity.filterType = activity.glRender.filterType;
        activity.glRender.setFilterType(FilterType.NONE);
        activity.glRender.setBeautyLevel(activity, 0);
        activity.glRender.setToneLevel(0);
        EffectCatalog.EffectItem item = new EffectCatalog.EffectItem("none",
                -1, "none", "passthrough");
        FilterChain chain = createFilterChain(item.level,
                EffectPaths.getLocalEffectDir() + "/" + item.key);
        chain.setListener(activity);
        if (activity.previewRenderer != null) {
            activity.cameraCallback = chain;
            activity.cameraCallback.setOrientation(activity.cameraController.getOrientation());
            activity.previewRenderer.setFilterChain(activity.cameraCallback);
        }
        if (activity.cameraFacing > 5) {
            activity.cameraFacing = 5;
        }
        if (activity.previewRenderer != null && activity.previewRenderer.renderer != null) {
            activity.previewRenderer.renderer.setEffectMode(activity.cameraFacing);
        }
        activity.effectApplied = false;
        activity.showMessage(activity.getResources().getString(R.string.original));
    }

    // Puts back the filter, effect, beauty and tone settings saved before showing the original preview.
    static void restoreEffects(CameraMainActivity activity) {
        TextView view = (TextView) activity.findViewById(R.id.show_message);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (activity.currentFilterName != null && activity.currentFilterType != null) {
            activity.glRender.setFilter(activity.currentFilterName, activity.currentFilterType);
        } else {
            activity.glRender.setFilterType(activity.filterType);
        }
        if (activity.activeCapture != null) {
            if (activity.effectParamsBackup != null) {
                activity.applyFilterItem(activity.effectParamsBackup);
                activity.effectApplied = true;
            } else {
                activity.applyFilterItem(activity.activeCapture);
                activity.effectApplied = true;
            }
        } else if (activity.effectDescriptor != null) {
            activity.applyOverlayItem(activity.effectDescriptor);
            activity.effectApplied = true;
        } else if (activity.effectConfig != null) {
            activity.applyEffectItem(activity.effectConfig);
            activity.effectApplied = true;
        } else {
            activity.effectApplied = false;
        }
        if (activity.beautyLevel != 0) {
            activity.glRender.setBeautyLevel(activity, activity.beautyLevel);
        }
        if (activity.toneLevel != 0) {
            activity.glRender.setToneLevel(activity.toneLevel);
        }
    }

    // Shows the frame and a blurred, flipped copy of it, then turns them over with a 3D rotation.
    static void playFlipAnimation(CameraMainActivity activity, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.1F, -0.1F);
        Bitmap blurred = BitmapBlur.blur(Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, false), 5);
        activity.blurImage1.setImageBitmap(bitmap);
        activity.blurImage2.setImageBitmap(blurred);
        float distance = activity.getResources().getDisplayMetrics().density * 10000.0F;
        activity.blurView.setCameraDistance(distance);
        RotateAnimator.Builder builder = new RotateAnimator.Builder(activity.blurView);
        builder.frontViewId = R.id.blur_image1;
        builder.backViewId = R.id.blur_image2;
        builder.direction = 1;
        if (builder.rotationDistance != -1.0F) {
            throw new IllegalArgumentException("You cannot specify both distance and count for rotation limitation.");
        }
        builder.rotationCount = 1.0F;
        if (builder.direction != -1) {
            int direction = builder.direction;
            if (direction == 1 || direction == 2 || direction == 0) {
                RotateAnimator animator = new RotateAnimator(builder);
                animator.interactive = false;
                if (activity.lastRotationTime == 0L) {
                    animator.rotate(180.0F, 0);
                }
                animator.rotate(0.0F, 0);
                activity.lastRotationTime = System.currentTimeMillis();
                animator.rotate(180.0F, 1000);
                return;
            }
        }
        throw new IllegalArgumentException("You must specify a direction!");
    }

    static void updateFlashButtons(CameraMainActivity activity) {
        try {
            if (activity.glRender != null && !activity.glRender.frontCamera) {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(true);
                    activity.flashButton.setVisibility(View.VISIBLE);
                }
                if (activity.flashButton2 != null) {
                    activity.flashButton2.setVisibility(View.INVISIBLE);
                }
            } else {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(false);
                    activity.flashButton.setVisibility(View.INVISIBLE);
                }
                if (activity.flashButton2 != null) {
                    activity.flashButton2.setSelected(false);
                    activity.flashButton2.setVisibility(View.VISIBLE);
                    if (activity.isFrontFlashUnavailable()) {
                        activity.flashButton2.setClickable(false);
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_useless);
                    } else {
                        activity.flashButton2.setClickable(true);
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                        activity.frontFlashModeOff = "front_flash_off";
                    }
                }
            }
            if (activity.collageActive) {
                if (activity.flashButton != null) {
                    activity.flashButton.setImageResource(R.drawable.ic_flash_useless);
                    activity.flashButton.setClickable(false);
                }
            } else {
                activity.applyFlashPreference();
            }
        } catch (Exception e) {
        }
    }

    // Configures the exposure seek bar with one section per exposure compensation step.
    static void setupExposureSeekBar(CameraMainActivity activity) {
        int minExposure = activity.cameraController2.minExposure;
        int maxExposure = activity.cameraController2.maxExposure;
        float minValue = minExposure * activity.cameraController2.exposureStep;
        float maxValue = maxExposure * activity.cameraController2.exposureStep;
        int sectionCount = maxExposure - minExposure;
        com.zendavo.hdcamera2021.function.main.ui.seekbar.BubbleConfigBuilder configBuilder = activity.exposureBubbleSeekBar.getConfigBuilder();
        configBuilder.min = minValue;
        configBuilder.progress = minValue;
        configBuilder.max = maxValue;
        configBuilder.progress = 0.0F;
        configBuilder.floatType = true;
        configBuilder.sectionCount = sectionCount;
        configBuilder.showSectionText = true;
        configBuilder.sectionTextPosition = 2;
        configBuilder.autoAdjustSectionMark = true;
        BubbleSeekBar bar = configBuilder.bubbleSeekBar;
        bar.min = configBuilder.min;
        bar.max = configBuilder.max;
        bar.progress = configBuilder.progress;
        bar.floatType = configBuilder.floatType;
        bar.trackSize = configBuilder.trackSize;
        bar.secondTrackSize = configBuilder.secondTrackSize;
        bar.thumbRadius = configBuilder.thumbRadius;
        bar.thumbRadiusOnDragging = configBuilder.thumbRadiusOnDragging;
        bar.trackColor = configBuilder.trackColor;
        bar.secondTrackColor = configBuilder.secondTrackColor;
        bar.thumbColor = configBuilder.thumbColor;
        bar.sectionCount = configBuilder.sectionCount;
        bar.showSectionMark = configBuilder.showSectionMark;
        bar.autoAdjustSectionMark = configBuilder.autoAdjustSectionMark;
        bar.showSectionText = configBuilder.showSectionText;
        bar.sectionTextSize = configBuilder.sectionTextSize;
        bar.sectionTextColor = configBuilder.sectionTextColor;
        bar.sectionTextPosition = configBuilder.sectionTextPosition;
        bar.sectionTextInterval = configBuilder.sectionTextInterval;
        bar.showThumbText = configBuilder.showThumbText;
        bar.thumbTextSize = configBuilder.thumbTextSize;
        bar.thumbTextColor = configBuilder.thumbTextColor;
        bar.showProgressInFloat = configBuilder.showProgressInFloat;
        if (configBuilder.animDuration < 0L) {
            bar.animDuration = 200L;
        } else {
            bar.animDuration = configBuilder.animDuration;
        }
        bar.touchToSeek = configBuilder.touchToSeek;
        bar.seekStepSection = configBuilder.seekStepSection;
        bar.seekBySection = configBuilder.seekBySection;
        bar.bubbleColor = configBuilder.bubbleColor;
        bar.bubbleTextSize = configBuilder.bubbleTextSize;
        bar.bubbleTextColor = configBuilder.bubbleTextColor;
        bar.alwaysShowBubble = configBuilder.alwaysShowBubble;
        bar.alwaysShowBubbleDelay = configBuilder.alwaysShowBubbleDelay;
        bar.hideBubble = configBuilder.hideBubble;
        bar.rtl = configBuilder.rtl;
        bar.checkSettings();
        bar.sizeBubble();
        if (bar.progressListener != null) {
            BubbleSeekBar.c listener = bar.progressListener;
            bar.getProgress();
            listener.a(bar.getProgressFloat());
            bar.getProgress();
            bar.getProgressFloat();
        }
        bar.configBuilder = null;
        bar.requestLayout();
        activity.exposureBubbleSeekBar.setCustomSectionTextArray(new CameraMainActivity$19(activity, sectionCount, minExposure));
        activity.exposureBubbleSeekBar.setOnProgressChangedListener(new CameraMainActivity$20(activity, sectionCount, minExposure));
    }

    static void showCameraModeLabel(CameraMainActivity activity) {
        TextView view = (TextView) activity.findViewById(R.id.tv_camera_mode);
        view.postDelayed(new CameraMainActivity$31(activity, view), 500L);
    }

    // Restores the saved exposure and, for the front camera, the saved front flash mode.
    static void restoreExposureAndFlash(CameraMainActivity activity) {
        if (activity.glRender != null) {
            if (activity.glRender.frontCamera) {
                int exposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("front_camera_exposure", 0);
                activity.frontFlashModeOff = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("preference_front_flash", "front_flash_off");
                if (activity.frontFlashModeOff.equals("front_flash_off")) {
                    CameraApplication.frontFlashEnabled = false;
                    if (IndicatorMode.getCurrentMode() == 0) {
                        activity.flashButton2.setImageResource(R.drawable.ic_food_flash_off);
                        return;
                    }
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    return;
                }
                if (activity.frontFlashModeOff.equals("front_flash_on")) {
                    CameraApplication.frontFlashEnabled = true;
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_on);
                    return;
                }
                if (activity.frontFlashModeOff.equals("front_led_on")) {
                    CameraApplication.frontFlashEnabled = false;
                    activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                    activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$10(activity, exposure), 200L);
                }
                return;
            }
            int exposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("rear_camera_exposure", 0);
            activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$10(activity, exposure), 200L);
        }
    }

    // In the video modes, sets the preview ratio from the saved video size; low-memory devices default to smaller sizes.
    static void updateVideoPreviewRatio(CameraMainActivity activity) {
        if (IndicatorMode.getCurrentMode() == 4
                || IndicatorMode.getCurrentMode() == 5) {
            try {
                if (activity.glRender.frontCamera) {
                    String videoSize;
                    if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                        videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                                .getString("front_camera_video_size", "video_size_vga");
                    } else {
                        videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                                .getString("front_camera_video_size", "video_size_hd");
                    }
                    if (!videoSize.equals("video_size_uhd") && !videoSize.equals("video_size_fhd")
                            && !videoSize.equals("video_size_hd")) {
                        if (videoSize.equals("video_size_1_1")) {
                            activity.applyRatioLayout("1x1");
                            return;
                        }
                        if (videoSize.equals("video_size_vga")) {
                            activity.applyRatioLayout("4x3");
                        }
                        return;
                    }
                    activity.applyRatioLayout("fs");
                    return;
                }
                String videoSize;
                if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_vga");
                } else if (CameraApplication.getTotalMemoryMb() > 1024L && CameraApplication.getTotalMemoryMb() <= 2048L) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_hd");
                } else {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_fhd");
                }
                if (!videoSize.equals("video_size_uhd") && !videoSize.equals("video_size_fhd")
                        && !videoSize.equals("video_size_hd")) {
                    if (videoSize.equals("video_size_1_1")) {
                        activity.applyRatioLayout("1x1");
                        return;
                    }
                    if (videoSize.equals("video_size_vga")) {
                        activity.applyRatioLayout("4x3");
                    }
                    return;
                }
                activity.applyRatioLayout("fs");
            } catch (Exception e) {
                activity.applyRatioLayout("fs");
            }
        }
    }

	// Sleep mode: stop the inactivity timer and remember the time of the last activity
	static void stopSleepTimer(CameraMainActivity activity) {
		if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_sleep_mode", false)) {
			if (activity.sleepTimer != null) {
				activity.sleepTimer.cancel();
				activity.sleepTimer = null;
			}
			if (activity.progressHandler != null) {
				activity.progressHandler.removeMessages(273);
			}
			activity.lastActivityTime = System.currentTimeMillis();
		}
	}

	static void applyFlashModeDelayed(CameraMainActivity activity) {
		try {
			if (activity.cameraController2 != null && activity.cameraController2.isFlashModeSupported(activity.flashMode)) {
				activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$11(activity), 700L);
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
			activity.hdrAdapter.notifyDataSetChanged();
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
		activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$5(activity), 100L);
	}

	static void reopenCamera(CameraMainActivity activity) {
		try {
			if (activity.cameraEffectHelper == null) {
				return;
			}
			GLRender renderer = activity.cameraEffectHelper.renderer;
			if (renderer == null) {
				return;
			}
			renderer.stopRenderer();
			renderer.startRenderer();
			activity.faceDetectEnabled = true;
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
		if (activity.noiseReduction) {
			activity.disableNoiseReduction();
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
			activity.getWindow().getDecorView().postDelayed(() -> activity.showMessage(hint), 150L);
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

	// ---------------------------------------------------------------------------------------------
	// Members the listeners and the camera core call that no fragment declared
	// ---------------------------------------------------------------------------------------------

	/** The live-effect face tracking runs once the effect engine has been started (reopenCamera). */
	public boolean faceDetectEnabled;
	/** Views and animator of a page transition; the layouts have none, so the listeners that read them find null. */
	View transitionView;
	View nextView;
	Animator nextViewAnimator;

	/** Before a mode switch: grab the current preview frame on the GL thread for the blurred cover ($21). */
	static void applyCameraSettings(CameraMainActivity activity) {
		if (activity.glRootView != null) {
			activity.glRootView.queueEvent(new CameraMainActivity$21(activity));
		}
	}

	/** A recording has started: the elapsed time shows (CanvasView reads isRecording) and blinks. */
	final void startRecordingUi() {
		isRecording = true;
		recordStartTime = System.currentTimeMillis();
		View timeLayout = findViewById(R.id.ll_video_time);
		if (recordAnimator != null) {
			recordAnimator.cancel();
		}
		if (timeLayout != null) {
			recordAnimator = ObjectAnimator.ofFloat(timeLayout, "alpha", 1.0F, 0.3F, 1.0F);
			recordAnimator.setDuration(1000L);
			recordAnimator.setRepeatCount(ValueAnimator.INFINITE);
			recordAnimator.start();
		}
	}

	/** A short video has been saved: it goes into the MediaStore and the thumbnail, then the review page opens. */
	static void onVideoSaved(final CameraMainActivity activity, final String videoPath) {
		new Thread(new Runnable() {
			@Override
			public final void run() {
				MediaFileUtil.addVideoToMediaStore(activity.getApplicationContext(), videoPath);
				activity.loadLastThumbnail();
			}
		}).start();
		activity.runOnUiThread(new CameraMainActivity$68(activity, videoPath));
	}

	/** Opens the More panel: the opposite of resetMenuState. */
	final void showCollageLayout() {
		if (collageActive) {
			collageIndicator.setVisibility(View.GONE);
		}
		if (cameraModeStates.get(12).equals("night_on")) {
			bottomLayout.setVisibility(View.GONE);
		}
		findViewById(R.id.rl_more).setVisibility(View.VISIBLE);
		collageButton.setSelected(true);
	}

	/** The controls hide task has run (the controls counterpart of updateHintState). */
	static void onControlsHideElapsed(CameraMainActivity activity) {
		activity.controlsTimerState = 0;
	}

	/** A live effect has been put on the preview: the flags resetEffects clears again. */
	final void updateEffectPreview() {
		effectApplied = true;
		recordingEnabled = true;
		CameraApplication.effectActive = true;
	}

	/** Food mode on resume: the torch follows the food-mode torch setting, as enableFoodMode sets it. */
	final void applyIndicatorPreference() {
		com.zendavo.hdcamera2021.function.main.preview.PreviewController pc = cameraController2.cameraController;
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_open_torch_in_food", false)) {
			flashMode = "flash_torch";
			flashButton.setImageResource(R.drawable.ic_food_flash_torch);
		} else {
			flashMode = "flash_off";
			flashButton.setImageResource(R.drawable.ic_food_flash_off);
		}
		if (pc != null) {
			pc.setFlashMode(flashMode);
		}
	}

	/** The area around the last tap-to-focus point (left, top, right, bottom); a tap inside it takes the photo. */
	static float previewRatioLeft;
	static float previewRatioTop;
	static float previewRatioY;
	static float previewRatioBottom;

	/** Remembers the area around a tap-to-focus point, where the focus ring is drawn. */
	static RectF tapArea(float x, float y) {
		float radius = 40.0F * CameraApplication.getInstance().getResources().getDisplayMetrics().density;
		previewRatioLeft = x - radius;
		previewRatioTop = y - radius;
		previewRatioY = x + radius;
		previewRatioBottom = y + radius;
		return new RectF(previewRatioLeft, previewRatioTop, previewRatioY, previewRatioBottom);
	}

	/** A random filter is on (the random filter button sets it, the reset filter button clears it). */
	boolean randomFilterApplied;

	/** The overlay controllers of the preview that follow its size (MainUiLayout.layoutPreview). */
	public final GlEssential glEssential = new GlEssential();
	/** Further views that turn with the device when MainUiLayout turns the controls. */
	final RotatableGroup rotatableGroup = new RotatableGroup();

	static final class RotatableGroup {
		final ArrayList<View> views = new ArrayList<>();
	}

	/** The front screen flash cannot light a video: it is off in the two video modes. */
	final boolean isFrontFlashUnavailable() {
		return IndicatorMode.getCurrentMode() == 4 || IndicatorMode.getCurrentMode() == 5;
	}
}
