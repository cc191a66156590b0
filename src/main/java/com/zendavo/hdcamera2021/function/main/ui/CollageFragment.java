/*
 * Shows a row of nine image buttons in a fragment: three aspect ratios (16:9, 1:1, 4:3) and six
 * collage grids (1x2, 2x1, 2x2, 1x3, 3x1, 3x3), all sharing one click listener. Each click may
 * record an analytics event, then tells the host CameraMainActivity what to do (hide the collage
 * menu, set a collage layout, or react to a local broadcast). It also shows or hides the
 * activity's auto-collage button and swaps all nine drawables so only the tapped button shows its
 * "_slt" image. Every branch ends by hiding the activity's rl_collage_bg view. onCreateView must
 * run before any click, because it fills the button fields and the activity reference the listener
 * uses.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zendavo.hdcamera2021.R;
import com.umeng.analytics.MobclickAgent;

public class CollageFragment extends Fragment {
    
    private View mRootView;
    /**
     * Host activity, cast in onCreateView; the cast fails if the fragment is attached to any other
     * activity type, and the field stays null until the view is created.
     */
    private CameraMainActivity mCameraMainActivity;
    /**
     * The nine button fields are set in onCreateView and rewritten by every click branch, so the
     * listener must not fire before the view exists.
     */
    private ImageButton mRatio169Ib;
    private ImageButton mRatio11Ib;
    private ImageButton mRatio43Ib;
    private ImageButton mCollage1x2Ib;
    private ImageButton mCollage2x1Ib;
    private ImageButton mCollage2x2Ib;
    private ImageButton mCollage1x3Ib;
    private ImageButton mCollage3x1Ib;
    private ImageButton mCollage3x3Ib;
    
    /**
     * Single listener registered on all nine buttons; it chooses a branch by view id and rewrites
     * the images of all buttons each time, so the selected state depends only on the last click.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Looked up in the activity's hierarchy on every click, not in mRootView, because this
            // button is outside the fragment's layout; ratio branches hide it and collage branches
            // show it.
            ImageButton autoCollageIb = (ImageButton) mCameraMainActivity
                    .findViewById(R.id.ib_auto_collage);
            switch (v.getId()) {
                
                // Full-screen ratio: logs the event, asks the activity to hide the collage menu
                // and marks only 16:9 as selected. Unlike the 4:3 branch, it sends no broadcast,
                // so scene or frame effects are left in place.
                case R.id.ib_ratio_16x9:
                    MobclickAgent.onEvent(mCameraMainActivity,
                            "main_click_fullscreen");
                    mCameraMainActivity.hideCollageMenu();
                    // INVISIBLE rather than GONE keeps the button's space in the layout, so nearby
                    // views do not shift.
                    autoCollageIb.setVisibility(View.INVISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9_slt);
                    // After a ratio choice the 1:1 button shows ratio_1x1, while the collage
                    // branches show collage_none; which unselected image appears depends on the
                    // last branch taken.
                    mRatio11Ib.setImageResource(R.drawable.ratio_1x1);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                case R.id.ib_ratio_4x3:
                    // Only when the shared CameraApplication flag is true, a local broadcast with
                    // action "remove_scenes_effect_when_not_full_mode" goes to whatever receivers
                    // listen for it, before the menu is hidden.
                    if (CameraApplication.sceneOrFrameEffect == true) {
                        LocalBroadcastManager
                                .getInstance(mCameraMainActivity)
                                .sendBroadcast(
                                        new Intent(
                                                "remove_scenes_effect_when_not_full_mode"));
                    }
                    // The remaining steps match the 16:9 branch, except that 4:3 gets the selected
                    // image.
                    MobclickAgent.onEvent(mCameraMainActivity, "main_click_43");
                    mCameraMainActivity.hideCollageMenu();
                    autoCollageIb.setVisibility(View.INVISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9);
                    mRatio11Ib.setImageResource(R.drawable.ratio_1x1);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3_slt);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                case R.id.ib_ratio_1x1:
                    // The 1:1 branch records no analytics event and does not call hideCollageMenu;
                    // it only broadcasts "cancel_collage_mode" locally and leaves the rest to the
                    // receivers.
                    LocalBroadcastManager.getInstance(mCameraMainActivity)
                            .sendBroadcast(
                                    new Intent(
                                            "cancel_collage_mode"));
                    autoCollageIb.setVisibility(View.INVISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9);
                    // Selected image for this branch is collage_none_slt, not a ratio drawable.
                    mRatio11Ib.setImageResource(R.drawable.collage_none_slt);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                // Every collage branch follows the same pattern: record an event, pass the grid
                // string to setCollageLayout (here "1x2", the same text as the button id), show
                // the auto-collage button, select only the tapped grid and set the 1:1 button to
                // collage_none.
                case R.id.ib_collage_1x2:
                    MobclickAgent.onEvent(mCameraMainActivity,
                            "collage_click_12");
                    mCameraMainActivity.setCollageLayout("1x2");
                    autoCollageIb.setVisibility(View.VISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9);
                    mRatio11Ib.setImageResource(R.drawable.collage_none);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2_slt);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                // Same pattern as 1x2, with the layout string "2x1" and the 2x1 button selected.
                case R.id.ib_collage_2x1:
                    MobclickAgent.onEvent(mCameraMainActivity,
                            "collage_click_21");
                    mCameraMainActivity.setCollageLayout("2x1");
                    autoCollageIb.setVisibility(View.VISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9);
                    mRatio11Ib.setImageResource(R.drawable.collage_none);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1_slt);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                // Same pattern, with "2x2" sent to the activity and only the 2x2 button showing
                // collage_2x2_slt.
                case R.id.ib_collage_2x2:
                    MobclickAgent.onEvent(mCameraMainActivity,
                            "collage_click_22");
                    mCameraMainActivity.setCollageLayout("2x2");
                    autoCollageIb.setVisibility(View.VISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9);
                    mRatio11Ib.setImageResource(R.drawable.collage_none);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2_slt);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                // Same pattern, with "1x3" sent to the activity and the 1x3 button selected.
                case R.id.ib_collage_1x3:
                    MobclickAgent.onEvent(mCameraMainActivity,
                            "collage_click_13");
                    mCameraMainActivity.setCollageLayout("1x3");
                    autoCollageIb.setVisibility(View.VISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9);
                    mRatio11Ib.setImageResource(R.drawable.collage_none);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3_slt);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                // Same pattern, with "3x1" sent to the activity and the 3x1 button selected.
                case R.id.ib_collage_3x1:
                    MobclickAgent.onEvent(mCameraMainActivity,
                            "collage_click_31");
                    mCameraMainActivity.setCollageLayout("3x1");
                    autoCollageIb.setVisibility(View.VISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9);
                    mRatio11Ib.setImageResource(R.drawable.collage_none);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1_slt);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                // Same pattern, with "3x3" sent to the activity and the 3x3 button selected.
                case R.id.ib_collage_3x3:
                    MobclickAgent.onEvent(mCameraMainActivity,
                            "collage_click_33");
                    mCameraMainActivity.setCollageLayout("3x3");
                    autoCollageIb.setVisibility(View.VISIBLE);
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9);
                    mRatio11Ib.setImageResource(R.drawable.collage_none);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3_slt);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
                
                // Runs only for an id outside the nine cases. It calls nothing on the activity,
                // leaves the auto-collage button alone, and just shows 16:9 as selected with 1:1
                // as collage_none.
                default:
                    mRatio169Ib.setImageResource(R.drawable.ratio_16x9_slt);
                    mRatio11Ib.setImageResource(R.drawable.collage_none);
                    mRatio43Ib.setImageResource(R.drawable.ratio_4x3);
                    mCollage1x2Ib.setImageResource(R.drawable.collage_1x2);
                    mCollage2x1Ib.setImageResource(R.drawable.collage_2x1);
                    mCollage2x2Ib.setImageResource(R.drawable.collage_2x2);
                    mCollage1x3Ib.setImageResource(R.drawable.collage_1x3);
                    mCollage3x1Ib.setImageResource(R.drawable.collage_3x1);
                    mCollage3x3Ib.setImageResource(R.drawable.collage_3x3);
                    mCameraMainActivity.findViewById(R.id.rl_collage_bg)
                            .setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
    
    /**
     * Only delegates to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself; passing true would add it twice.
        mRootView = inflater.inflate(R.layout.fragment_collage, container,
                false);
        // Read here rather than in onCreate, so the activity reference is present whenever the
        // buttons are.
        mCameraMainActivity = (CameraMainActivity) getActivity();
        
        mRatio169Ib = (ImageButton) mRootView.findViewById(R.id.ib_ratio_16x9);
        mRatio11Ib = (ImageButton) mRootView.findViewById(R.id.ib_ratio_1x1);
        mRatio43Ib = (ImageButton) mRootView.findViewById(R.id.ib_ratio_4x3);
        mCollage1x2Ib = (ImageButton) mRootView
                .findViewById(R.id.ib_collage_1x2);
        mCollage2x1Ib = (ImageButton) mRootView
                .findViewById(R.id.ib_collage_2x1);
        mCollage2x2Ib = (ImageButton) mRootView
                .findViewById(R.id.ib_collage_2x2);
        mCollage1x3Ib = (ImageButton) mRootView
                .findViewById(R.id.ib_collage_1x3);
        mCollage3x1Ib = (ImageButton) mRootView
                .findViewById(R.id.ib_collage_3x1);
        mCollage3x3Ib = (ImageButton) mRootView
                .findViewById(R.id.ib_collage_3x3);
        
        // All nine buttons share mOnClickListener; a new button needs both a field lookup here and
        // a case in the listener's switch.
        mRatio169Ib.setOnClickListener(mOnClickListener);
        mRatio11Ib.setOnClickListener(mOnClickListener);
        mRatio43Ib.setOnClickListener(mOnClickListener);
        mCollage1x2Ib.setOnClickListener(mOnClickListener);
        mCollage2x1Ib.setOnClickListener(mOnClickListener);
        mCollage2x2Ib.setOnClickListener(mOnClickListener);
        mCollage1x3Ib.setOnClickListener(mOnClickListener);
        mCollage3x1Ib.setOnClickListener(mOnClickListener);
        mCollage3x3Ib.setOnClickListener(mOnClickListener);
        return mRootView;
    }
    
    /**
     * Only delegates; no receivers or tasks are held here that need releasing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
