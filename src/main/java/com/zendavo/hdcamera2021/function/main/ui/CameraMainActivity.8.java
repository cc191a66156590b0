package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.AnimatorSet;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import com.lzy.okgo.OkGo;
import com.zendavo.hdcamera2021.function.main.billing.client.BillingCallback;
import com.zendavo.hdcamera2021.function.main.database.FilterDbHelper;
import com.zendavo.hdcamera2021.function.main.effect.FrameAdapter;
import com.zendavo.hdcamera2021.function.main.effect.GlassesAdapter;
import com.zendavo.hdcamera2021.function.main.effect.NamedEffectAdapter;
import com.zendavo.hdcamera2021.function.main.effect.SceneAdapter;
import com.zendavo.hdcamera2021.function.main.effect.StickerPackAdapter;
import com.zendavo.hdcamera2021.function.main.effect.SummerAdapter;
import com.zendavo.hdcamera2021.function.main.base.FilterChain.FilterChainListener;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.util.LocationHelper;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener,
        View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChainListener {

    public GLRender glRender;

    public FrameLayout cameraContainer;
    public MediaStoreHelper settingsHelper;

    private OrientationEventListener orientationListener;

    public AnimatorSet animatorSet;

    public boolean burstMode;

    public boolean isCameraBusy = false;
    public boolean isPreviewReady = false;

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
                stopControlsAndPreview(CameraMainActivity.this);

                try {
                    if (orientationListener != null) {
                        orientationListener.disable();
                    }
                } catch (Exception e) {
                }

                if (cameraController2 != null) {
                    PreviewController controller = cameraController2;
                    controller.paused = true;
                    if (controller.surfaceView != null) {
                        controller.surfaceView.onPause();
                    }
                    if (controller.renderer != null) {
                        GLRender renderer = controller.renderer;
                        if (renderer.encoder.isRunning) {
                            renderer.encoder.stop();
                            renderer.encoder.release();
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
                    toggleEffectPanel();
                }

                if (collageButton != null && collageButton.isSelected()) {
                    toggleCollageMode();
                }

                updateOverlayState();

                if (isCameraBusy && isPreviewReady) {
                    openCamera();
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
                    emojiStickerAdapter.observer.notifyChanged();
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
                    effectAdapter.observer.notifyChanged();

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
                    effectPanel.observer.notifyChanged();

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
                    borderAdapter.observer.notifyChanged();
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
                    borderStickerAdapter.observer.notifyChanged();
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
                    frameManager.observer.notifyChanged();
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

                    emojiDownloader.observer.notifyChanged();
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
                resetPreviewState();
            }
        }, 200);

        isCapturing = false;
        isSaving = false;
    }

    public MainUiLayout cameraOrientationHelper;

    public PreviewController cameraController2;

    public static boolean isCapturing;
    public static boolean isSaving;

    private SensorManager sensorManager;

    public boolean isFlashOn;

    public boolean isBeautyOn;

    public long lastUpdateTime;


    final class HandlerMessageTask extends TimerTask {

        private HandlerMessageTask() {
        }

        HandlerMessageTask(byte unused) {
            this();
        }

        @Override
        public void run() {
            if (hintHandler != null)
                hintHandler.sendEmptyMessage(0x112);
        }
    }

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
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
                    if (pendingTask != null) {
                        runPendingAction();
                    }
                }
            });
        }
    }

    public ImageButton collageButton;
    ImageButton effectButton;
    RecyclerView effectList;
    RecyclerView filterList;

    StickerPackAdapter emojiStickerAdapter;
    StickerTabAdapter emojiDownloader;
    GlassesAdapter effectAdapter;
    SceneAdapter effectPanel;
    FrameAdapter borderAdapter;
    NamedEffectAdapter borderStickerAdapter;
    SummerAdapter frameManager;

}
