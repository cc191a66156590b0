package com.zendavo.hdcamera2021.function.main.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorEventListener;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.core.BillingCallback;
import com.zendavo.hdcamera2021.function.main.database.FilterDbHelper;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.ui.module.CircleProgressBar;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener {
    public static float aspectRatio;
    public static float previewScale;
    SeekBar zoomSeekBar;
    ImageView exposureIconLeft;
    ImageView exposureIconRight;
    boolean collageActive;
    public boolean burstMode;
    ImageButton filterButton;
    ImageButton beautyButton;
    ImageButton galleryButton;
    ImageButton stickerButton;
    TextView countdownText;
    FilterPanel filterPanel;
    StampAdapter galleryAdapter;
    private FrameLayout effectContainer;
    TakePhotoButton takePhotoButton;
    ImageButton exposureButton;
    FrameLayout bottomPanel;
    FrameLayout blurLayout;
    ImageButton flashButton3;
    CircleProgressBar progressBar;
    RelativeLayout modeIndicatorLayout;
    public ImageButton switchCameraButton;
    ImageButton effectButton;
    public CircleImageView thumbnailView;
    ImageButton colorTempButton;
    public FrameLayout cameraContainer;
    public MediaStoreHelper settingsHelper;
    public GLRender glRender;
    public boolean controlsHidden = false;
    boolean filtersDirty = false;

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        @NonNull
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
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
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.onLabelTimeout(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


    final class ScheduledRefreshTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoTask != null) {
                        CameraMainActivity.this.triggerCapture();
                    }
                }
            });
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
        if (burstMode || isIndicatorReady()) {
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
        takePhotoButton.animate().setListener(panelAnimatorListener).translationY(0).scaleX(1f).scaleY(1f).setDuration(250L).start();
        progressBar.animate().setListener(panelAnimatorListener).translationY(0).scaleX(1f).scaleY(1f).setDuration(250L).start();
        countdownText.animate().translationY(0).setDuration(250L).start();
        thumbnailView.animate().translationY(0).setDuration(0).start();
        galleryAdapter.refresh();
        findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
        updateFilterAuxiliaryLayout();

        if (!filtersDirty) return;
        try {
            if (FilterPanel.favoriteNames != null && FilterPanel.favoriteNames.size() > 0
                    && FilterPanel.favoriteTypeNames != null && FilterPanel.favoriteTypeNames.size() > 0) {
                SQLiteDatabase db = FilterDbHelper.getInstance(this).getWritableDatabase();
                db.execSQL("DROP TABLE IF EXISTS filter_table");
                db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                int len = FilterPanel.favoriteNames.size();
                for (int i = 0; i < len; i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("filter_favorite_name", FilterPanel.favoriteNames.get(i));
                    cv.put("filter_type_name", FilterPanel.favoriteTypeNames.get(i));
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
        filterPanel.loader.load();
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
}
