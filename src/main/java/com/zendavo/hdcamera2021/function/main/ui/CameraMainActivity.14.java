package com.zendavo.hdcamera2021.function.main.ui;

import android.hardware.SensorEventListener;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.listener.BillingCallback;
import com.zendavo.hdcamera2021.function.main.effect.BorderStickerAdapter;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter;
import com.zendavo.hdcamera2021.function.main.effect.EffectListAdapter;
import com.zendavo.hdcamera2021.function.main.effect.EffectPanel;
import com.zendavo.hdcamera2021.function.main.effect.EmojiStickerAdapter;
import com.zendavo.hdcamera2021.function.main.effect.FrameManager;
import com.zendavo.hdcamera2021.function.main.effect.LocalEffectAdapter;
import com.zendavo.hdcamera2021.function.main.effect.OnlineEffectAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity
        implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener
{
    boolean collageActive;
    CollageIndicatorView collageIndicator;
    ImageButton beautyButton;
    ImageButton beautyResetButton;
    int beautyLevel;
    int toneLevel;
    ScrollView settingsScrollView;

    public MainUiLayout cameraOrientationHelper;
    EffectListAdapter borderAdapter;
    EffectAdapter effectAdapter;
    EffectPanel effectPanel;
    FrameManager frameManager;
    BorderStickerAdapter borderStickerAdapter;
    EmojiStickerAdapter emojiStickerAdapter;
    LocalEffectAdapter localEffectAdapter;
    public GLRender glRender;
    OnlineEffectAdapter downloadEffectAdapter;
    EffectCatalog.EffectItem activeCapture = null;
    EffectCatalog.ResourceItem effectDescriptor = null;
    EffectCatalog.BeautyItem effectConfig = null;
    public boolean effectApplied=false;
    boolean filterActive=false;
    boolean beautyEnabled=false;

    ImageButton stickerButton;
    ImageButton galleryButton;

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

    boolean beautySmoothSelected = true;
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
    boolean beautyToneSelected = false;
    boolean beautyFaceSelected = false;
    boolean beautyEyeSelected = false;

    private void selectBeautyLevel(int level) {
        this.highlightLevel(level);


        if (this.beautySmoothSelected) {
            if(glRender != null) {
                if (this.glRender.isFrontCamera) {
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
            if (this.glRender.isFrontCamera) {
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
            onSkinSmoothingEnabled();
            beautyLevel=faceBeauty;
        }
        glRender.setSkinSmoothLevel(this, faceBeauty);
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


    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if ( CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.onHintTimeout(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }}

    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.hintHandler != null) {
                CameraMainActivity.this.hintHandler.sendEmptyMessage(274);
            }

        }
    }
    final class ScheduledRefreshTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if ( CameraMainActivity.this.autoTask != null) {
                        CameraMainActivity.this.runScheduledRefresh();
                    }

                }
            });
        }}

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
   }
