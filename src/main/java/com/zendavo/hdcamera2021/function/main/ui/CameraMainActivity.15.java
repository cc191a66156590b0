package com.zendavo.hdcamera2021.function.main.ui;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.base.common.ad.StringDecoder;
import com.base.common.helper.RecyclerViewHelper;
import com.image.singleselector.view.CustomViewPager;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.callback.BillingCallback;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter2;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter3;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter4;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter5;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter6;
import com.zendavo.hdcamera2021.function.main.effect.EffectListAdapter;
import com.zendavo.hdcamera2021.function.main.effect.OnlineEffectAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterHelper;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeListAdapter;
import com.zendavo.hdcamera2021.function.main.util.EventTracker;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

// Field declarations, nested helper classes and the setup of the beauty, filter,
// effect and sticker panels of CameraMainActivity.
// Members used here but declared in other parts of the class:
//   updateFilterUi(), updateEffectPreview(), applyFilterName(String),
//   applyFilterItem(EffectCatalog.EffectItem), applyOverlayItem(EffectCatalog.ResourceItem),
//   resetEffects(), hideFilterPanel(), resetFaceliftAndBigEyes(), isTiltShiftOn(), isTiltLineShift(),
//   progressHandler, hintHandler, autoHideTask, hintText
public class CameraMainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener, SensorEventListener {

    FilterAdapter filterPanel;
    private CameraStaggeredGridLayoutManager effectLayoutManager;
    EffectAdapter localEffectAdapter;
    private CameraStaggeredGridLayoutManager onlineEffectLayoutManager;
    private CameraStaggeredGridLayoutManager stickerLayoutManager;
    RecyclerView filterList;
    RecyclerView effectList;
    EffectAdapter2 emojiStickerAdapter;
    EffectAdapter3 effectAdapter;
    EffectAdapter5 effectPanel;
    EffectListAdapter borderAdapter;
    EffectAdapter4 borderStickerAdapter;
    EffectAdapter6 frameManager;
    OnlineEffectAdapter downloadEffectAdapter;
    RecyclerView effectRecycler;
    RecyclerView stickerList;
    ScrollView settingsScrollView;
    private LinearLayoutManager stickerTabLayoutManager;
    StickerTabAdapter emojiDownloader;
    private FrameLayout effectContainer;
    FrameLayout bottomPanel;
    FrameLayout blurLayout;
    ImageButton beautyResetButton;
    RecyclerView bottomRecycler;
    StampAdapter galleryAdapter;
    File categoryDir;

    FrameLayout beautyLayout;

    private FrameLayout filterGuideLayout;
    private LinearLayout smoothOption;
    private LinearLayout toneOption;
    private LinearLayout faceLiftOption;
    private LinearLayout bigEyesOption;
    CustomViewPager beautyPager;

    String currentFilterName;
    FilterType currentFilterType;
    EffectCatalog.EffectItem activeCapture = null;
    EffectCatalog.ResourceItem effectDescriptor = null;
    public boolean isCameraBusy = false;
    public boolean burstMode2 = false;
    boolean filterActive = false;
    boolean beautyEnabled = false;
    ArrayList<String> emojiPaths = new ArrayList<>();
    ArrayList<String> downloadedEffectPaths = new ArrayList<>();
    ImageButton filterButton;
    ImageButton galleryButton;
    ImageButton stickerButton;

    public static float screenRatio;

    public double sensorValue;

    public ImageButton captureButton;
    public CircleImageView thumbnailView;

    private ImageView beautyIconImage, ivBeautyTone, faceLiftIcon, bigEyesIcon;
    private View skinDot, toneDot, faceLiftPoint, bigEyesDot;
    private TextView beautyLabel, toneLabel, faceLiftLabel, bigEyesLabel;
    private View skinView;
    private View toneView;
    private View faceLiftView;
    private View bigEyesView;
    private FrameLayout skinLevelGroup;
    private FrameLayout toneLevelGroup;
    private FrameLayout faceLiftNoneLayout;
    private FrameLayout bigEyesLevelGroup;
    private ImageView skinIcon, toneIcon, faceLiftNoneIcon, bigEyesIcon2;
    private TextView skinLevel1Text, skinLevel2Text, skinLevel3Text, skinLevel4Text, skinLevel5Text;
    private TextView faceLiftLevel1Text, faceLiftLevel2Text, faceLiftLevel3Text, faceLiftLevel4Text, faceLiftLevel5Text;
    private TextView bigEyesLevel1Text, bigEyesLevel2Text, bigEyesLevel3Text, bigEyesLevel4Text, bigEyesLevel5Text;
    private TextView toneLevel1Text, toneLevel2Text, toneLevel3Text, toneLevel4Text, toneLevel5Text;
    public MainUiLayout cameraOrientationHelper;

    private ArrayList<View> pageViews = new ArrayList<>();
    public GLRender glRender;
    public ModeListAdapter hdrAdapter;
    TextView countdownText;
    StickerView stickerView;

    public static float displayScale;

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
            final View view = this.views.get(n);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
            viewGroup.removeView(this.views.get(n));
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object o) {
            return view == o;
        }
    }

    final class ProgressMessageTask extends TimerTask {
        private ProgressMessageTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.progressHandler != null) {
                CameraMainActivity.this.progressHandler.sendEmptyMessage(273);
            }
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.access$1000(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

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

    private void initViews() {
        this.effectContainer = (FrameLayout) findViewById(R.id.rl_effect);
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
        this.smoothOption.setOnClickListener(new SmoothOptionListener(this));
        this.toneOption.setOnClickListener(new ToneOptionListener(this));
        this.faceLiftOption.setOnClickListener(new FaceLiftOptionListener(this));
        this.bigEyesOption.setOnClickListener(new BigEyesOptionListener(this));
        this.beautyPager.setOnPageChangeListener(new BeautyPageChangeListener(this));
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
                CameraMainActivity.this.filterList.b_(0);
            }
        });
        this.filterList = (RecyclerView) findViewById(R.id.filter_list);
        this.filterList.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager();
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
                        CameraMainActivity.this.filterPanel.a_4.a();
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
                    CameraMainActivity.access$33700(CameraMainActivity.this);
                } else {
                    if (FilterHelper.getDisplayName(filterType).equals("Oslo")) {
                        MobclickAgent.onEvent(CameraMainActivity.this, "main_click_firstfilter");
                    }

                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_filters_para", FilterHelper.getDisplayName(filterType));
                    String displayName = FilterHelper.getDisplayName(filterType);
                    CameraMainActivity.this.applyFilterName(displayName);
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
                        CameraMainActivity.this.glRender.setFilter(filterType);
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
                        CameraMainActivity.this.updateFilterUi();
                    }

                }
            }

            @Override
            public final void onFilterSelected(int position) {
                RecyclerViewHelper.scrollToPosition(CameraMainActivity.this.filterList, position);
            }
        });
        this.settingsScrollView = (ScrollView) findViewById(R.id.effect_scrollview);
        this.effectList = (RecyclerView) findViewById(R.id.effect_list);
        this.effectList.setHasFixedSize(true);
        this.effectLayoutManager = new CameraStaggeredGridLayoutManager(5) {
            @Override
            public final boolean g() {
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
                    CameraMainActivity.access$29300(CameraMainActivity.this);
                    CameraMainActivity.this.updateFilterUi();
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
                    CameraMainActivity.access$25300(CameraMainActivity.this);
                    CameraMainActivity.access$33800(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    CameraMainActivity.this.updateFilterUi();
                    CameraMainActivity.this.updateEffectPreview();
                    boolean isFirstEffect = effect.equals(EffectCatalog.effectList.get(0));
                    if (!isFirstEffect) {
                        CameraMainActivity.access$25400(CameraMainActivity.this);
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
                    if (effect.id.equals("10012_2")) {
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
            public final boolean g() {
                return false;
            }
        };
        this.effectRecycler.setLayoutManager(this.onlineEffectLayoutManager);
        this.emojiStickerAdapter = new EffectAdapter2(this);
        this.effectRecycler.setAdapter(this.emojiStickerAdapter);
        this.emojiStickerAdapter.setOnEffectChangeListener(new EffectAdapter2.OnEffectChangeListener() {
            @Override
            public final void onEffectSelected(EffectCatalog.ResourceItem item) {
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.id.equals(item.id)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_online_effect_para", item.id);
                    CameraMainActivity.access$25300(CameraMainActivity.this);
                    CameraMainActivity.access$33800(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterUi();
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
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.id.equals(item.id)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_glasses_effect_para", item.id);
                    CameraMainActivity.access$25300(CameraMainActivity.this);
                    CameraMainActivity.access$33800(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterUi();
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
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.id.equals(item.id)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_scenes_effect_para", item.id);
                    CameraMainActivity.access$25300(CameraMainActivity.this);
                    CameraMainActivity.access$33800(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterUi();
                    CameraMainActivity.this.updateEffectPreview();
                    CameraMainActivity.this.hdrAdapter.a_4.a();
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
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.id.equals(item.id)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_frame_effect_para", item.id);
                    CameraMainActivity.access$25300(CameraMainActivity.this);
                    CameraMainActivity.access$33800(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterUi();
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
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.id.equals(item.id)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_new_effect_para", item.id);
                    CameraMainActivity.access$25300(CameraMainActivity.this);
                    CameraMainActivity.access$33800(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterUi();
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
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.id.equals(item.id)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_summer_effect_para", item.id);
                    CameraMainActivity.access$25300(CameraMainActivity.this);
                    CameraMainActivity.access$33800(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterUi();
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
                if (CameraMainActivity.this.effectDescriptor != null && CameraMainActivity.this.effectDescriptor.id.equals(item.id)) {
                    CameraMainActivity.this.resetEffects();
                    CameraMainActivity.this.blurLayout.setVisibility(4);
                    CameraMainActivity.this.beautyResetButton.setVisibility(4);
                    if (CameraMainActivity.this.filterActive || CameraMainActivity.this.beautyEnabled) {
                        CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    }

                } else {
                    EventTracker.trackEvent(CameraMainActivity.this, "main_click_download_effect_para", item.id);
                    CameraMainActivity.access$25300(CameraMainActivity.this);
                    CameraMainActivity.access$33800(CameraMainActivity.this);
                    CameraMainActivity.this.blurLayout.setVisibility(0);
                    CameraMainActivity.this.bottomPanel.setVisibility(4);
                    CameraMainActivity.this.applyOverlayItem(item);
                    CameraMainActivity.this.beautyResetButton.setVisibility(0);
                    CameraMainActivity.this.updateFilterUi();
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
                    if (item.id.contains("scenes") || item.id.contains("frame")) {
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
        this.stickerTabLayoutManager = new LinearLayoutManager();
        this.stickerTabLayoutManager.a(0);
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
                                if (CameraMainActivity.this.effectDescriptor != null && name.contains(CameraMainActivity.this.effectDescriptor.id)) {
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
                                        if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.id)) {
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
                                    if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.id)) {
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
                                        if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.id)) {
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
                                    if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.id)) {
                                        CameraMainActivity.this.effectPanel.setSelectedPosition(index);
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
                                    if (decoded != null && CameraMainActivity.this.effectDescriptor != null && decoded.contains(CameraMainActivity.this.effectDescriptor.id)) {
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
                    CameraMainActivity.this.galleryAdapter.a_4.a();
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
                    CameraMainActivity.this.galleryAdapter.a_4.a();
                }

                CameraMainActivity.this.galleryAdapter.b();
            }
        });
    }
}
