/*
 * Builds the editor's main tool menu and routes each tool button to its panel in the hosting
 * EditImageActivity. onCreateView inflates one of two layouts, once. onActivityCreated binds the
 * buttons and may play a one-time slide-in of the menu row. onResume reads launch flags from the
 * default SharedPreferences and, after a delay, can jump straight into stickers or a filter
 * category. onClick first hides the activity's top-bar views, then moves the activity's
 * bottomGallery to the tool's page and sets up that tool's fragment directly. It then broadcasts
 * "receiver_btn_click" with the tool's label, or "receiver_btn_click_fail" when no activity is
 * attached, and logs an analytics event.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ad.AppUtils;
import com.base.common.ad.InstalledAppScanner;
import com.base.common.ad.PackageChecker;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.ColorChangeAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.ColorPickerAdapter;
import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import com.brinelin.imageeditlibrary.editimage.view.TiltShiftImageView;
import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as the click listener for every menu button, so one onClick tells them apart by comparing
 * the clicked view with the stored button fields.
 */
public class EditMainMenuFragment extends BaseEditFragment implements View.OnClickListener {
   public static final String TAG = "com.brinelin.imageeditlibrary.editimage.fragment.m";
   /**
    * Host activity whose views and tool fragments this menu drives. It is public and nothing in
    * this class assigns it, so it must be set from outside. The menu code checks it for null
    * before touching it.
    */
   public EditImageActivity editImageActivity;
   private LinearLayout beautyButton;
   private LinearLayout itemLayout;
   private LinearLayout backgroundButton;
   private LinearLayout borderButton;
   private LinearLayout frameButton;
   private LinearLayout cropButton;
   private LinearLayout colorMatrixButton;
   private LinearLayout filterButton;
   private LinearLayout paintButton;
   private LinearLayout rotateButton;
   private View rootView;
   private LinearLayout shapeButton;
   private LinearLayout stickersButton;
   private LinearLayout tagButton;
   private LinearLayout textButton;
   private LinearLayout tiltShiftButton;
   private LinearLayout vignetteButton;
   /**
    * Delay before onResume acts on the launch flags: 1500 ms while the entrance animation can
    * still play, 200 ms once it has played three times. 1500 is the second animation's 300 ms
    * start delay plus its 1200 ms slide.
    */
   private long resumeDelay;
   /**
    * Animators are fields because the first set's end listener replaces them with the slide-in
    * pair before building the second set.
    */
   private ObjectAnimator translationAnimator;
   private ObjectAnimator alphaAnimator;
   /**
    * firstAnimatorSet moves the menu row off screen instantly. secondAnimatorSet slides it back
    * in.
    */
   private AnimatorSet firstAnimatorSet;
   private AnimatorSet secondAnimatorSet;

   public EditMainMenuFragment() {
   }

   public static EditMainMenuFragment newInstance() {
      EditMainMenuFragment fragment = new EditMainMenuFragment();
      return fragment;
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   /**
    * rootView is cached, so if the fragment's view is created again the same inflated tree is
    * returned and the layout choice below is made only once per instance.
    */
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (this.rootView == null) {
         // The package check picks between the two menu layouts. Both must contain every button id
         // that onActivityCreated looks up, because the returned views are cast and used without
         // null checks.
         if (PackageChecker.isCameraXPackage(com.blankj.utilcode.util.b.a())) {
            this.rootView = inflater.inflate(R.layout.fragment_edit_image_main_menu, null);
         } else {
            this.rootView = inflater.inflate(R.layout.fragment_edit_image_main_menu_s9, null);
         }
      }

      return this.rootView;
   }

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Requires onCreateView to have filled rootView. Each button is cast to LinearLayout, so a
      // layout that uses another view type for one of these ids would throw a ClassCastException
      // here.
      this.itemLayout = (LinearLayout)this.rootView.findViewById(R.id.item_layout);
      this.stickersButton = (LinearLayout)this.rootView.findViewById(R.id.btn_stickers);
      this.filterButton = (LinearLayout)this.rootView.findViewById(R.id.btn_fliter);
      this.cropButton = (LinearLayout)this.rootView.findViewById(R.id.btn_crop);
      this.rotateButton = (LinearLayout)this.rootView.findViewById(R.id.btn_rotate);
      this.textButton = (LinearLayout)this.rootView.findViewById(R.id.btn_text);
      this.tagButton = (LinearLayout)this.rootView.findViewById(R.id.btn_tag);
      this.shapeButton = (LinearLayout)this.rootView.findViewById(R.id.btn_shape);
      this.paintButton = (LinearLayout)this.rootView.findViewById(R.id.btn_paint);
      this.colorMatrixButton = (LinearLayout)this.rootView.findViewById(R.id.btn_colormatrix);
      this.tiltShiftButton = (LinearLayout)this.rootView.findViewById(R.id.btn_tiltshift);
      this.vignetteButton = (LinearLayout)this.rootView.findViewById(R.id.btn_vignette);
      this.backgroundButton = (LinearLayout)this.rootView.findViewById(R.id.btn_background);
      this.borderButton = (LinearLayout)this.rootView.findViewById(R.id.btn_border);
      this.frameButton = (LinearLayout)this.rootView.findViewById(R.id.btn_frame);
      this.beautyButton = (LinearLayout)this.rootView.findViewById(R.id.goto_beauty);
      // Every button shares this fragment as its listener, and onClick tells them apart by
      // identity against these same fields.
      this.stickersButton.setOnClickListener(this);
      this.filterButton.setOnClickListener(this);
      this.cropButton.setOnClickListener(this);
      this.rotateButton.setOnClickListener(this);
      this.textButton.setOnClickListener(this);
      this.tagButton.setOnClickListener(this);
      this.shapeButton.setOnClickListener(this);
      this.paintButton.setOnClickListener(this);
      this.colorMatrixButton.setOnClickListener(this);
      this.tiltShiftButton.setOnClickListener(this);
      this.vignetteButton.setOnClickListener(this);
      this.backgroundButton.setOnClickListener(this);
      this.borderButton.setOnClickListener(this);
      this.frameButton.setOnClickListener(this);
      this.beautyButton.setOnClickListener(this);
      // The entrance animation is gated three ways: a static shouldPlayAnim flag that is cleared
      // at the end of this block, a static play counter below 3, and a stored preference that
      // marks three plays as done.
      if (InstalledAppScanner.shouldPlayAnim && this.getContext() != null) {
         if (InstalledAppScanner.animPlayCount < 3 && !PreferenceManager.getDefaultSharedPreferences(this.getContext())
            .getBoolean("is_edit_anim_three_times", false)) {
            // The first set has zero duration. It jumps itemLayout to translationX -1000 and alpha
            // 0, which hides the row before the real slide-in starts.
            this.firstAnimatorSet = new AnimatorSet();
            this.secondAnimatorSet = new AnimatorSet();
            this.translationAnimator = ObjectAnimator.ofFloat(this.itemLayout, "translationX", new float[]{0.0F, -1000.0F});
            this.alphaAnimator = ObjectAnimator.ofFloat(this.itemLayout, "alpha", new float[]{0.0F, 0.0F});
            this.firstAnimatorSet.setDuration(0L);
            this.firstAnimatorSet.play(this.translationAnimator).with(this.alphaAnimator);
            this.firstAnimatorSet.start();
            // The listener is added after start(). The slide-in it builds only runs if
            // onAnimationEnd is still delivered to it.
            this.firstAnimatorSet.addListener(new AnimatorListenerAdapter() {
               public final void onAnimationEnd(Animator animation) {
                  super.onAnimationEnd(animation);
                  // The second pair animates translationX from -1000 back to 0 while alpha is held
                  // at 1. With the 300 ms start delay and 1200 ms duration, the row is fully back
                  // 1500 ms after this point.
                  EditMainMenuFragment.this.translationAnimator = ObjectAnimator.ofFloat(EditMainMenuFragment.this.itemLayout, "translationX", new float[]{-1000.0F, 0.0F});
                  EditMainMenuFragment.this.alphaAnimator = ObjectAnimator.ofFloat(EditMainMenuFragment.this.itemLayout, "alpha", new float[]{1.0F, 1.0F});
                  EditMainMenuFragment.this.secondAnimatorSet.setStartDelay(300L);
                  EditMainMenuFragment.this.secondAnimatorSet.setDuration(1200L);
                  EditMainMenuFragment.this.secondAnimatorSet.play(EditMainMenuFragment.this.translationAnimator).with(EditMainMenuFragment.this.alphaAnimator);
                  EditMainMenuFragment.this.secondAnimatorSet.start();
               }
            });
            // The counter is static, so it lives as long as the process. For example, three edit
            // sessions in one run take it from 0 to 3, and the check below then writes the
            // preference.
            InstalledAppScanner.animPlayCount++;
         }

         // Once the counter reaches 3, the preference stops the animation in later processes,
         // where the static counter would start again at 0.
         if (InstalledAppScanner.animPlayCount == 3) {
            PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit().putBoolean("is_edit_anim_three_times", true).apply();
         }

         // Clearing the flag means a second onActivityCreated on this or any later instance plays
         // nothing until other code sets shouldPlayAnim again.
         InstalledAppScanner.shouldPlayAnim = false;
      }

   }

   /**
    * getContext() is called without a null check here. The posted runnable checks it again because
    * the fragment may be detached when the delay ends.
    */
   public void onResume() {
      super.onResume();
      // The same preference that stops the entrance animation also sets the delay, so the
      // automatic tool jump waits for a slide-in that may still be running.
      if (!PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("is_edit_anim_three_times", false)) {
         this.resumeDelay = 1500L;
      } else {
         this.resumeDelay = 200L;
      }

      (new Handler()).postDelayed(new Runnable() {
         public final void run() {
            // The runnable checks one preference flag after another and acts only on the first one
            // that is true. The sticker flags come first, then the filter flags in the order
            // written.
            if (EditMainMenuFragment.this.getContext() != null) {
               // The six sticker flags all lead to the same action, and none of them is cleared
               // here. While any of them stays true, every resume opens the sticker panel again.
               if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_emoji", false)) {
                  try {
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showStickers();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_face", false)) {
                  try {
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showStickers();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_glass", false)) {
                  try {
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showStickers();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_love", false)) {
                  try {
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showStickers();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_flicker", false)) {
                  try {
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showStickers();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_star", false)) {
                  try {
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showStickers();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_retro", false)) {
                  // Each filter flag is cleared with apply() before the panel opens, so the jump
                  // happens only once per flag being set.
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_retro", false).apply();

                  try {
                     // filterType is a static field set before showFilters, so it is already in
                     // place when loadFilters runs on filterListFragment. Each flag maps to its
                     // own category string.
                     FilterListFragment.filterType = "outside_r";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_classic", false)) {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_classic", false).apply();

                  try {
                     FilterListFragment.filterType = "blackwhite";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_festive", false)) {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_festive", false).apply();

                  try {
                     FilterListFragment.filterType = "life";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_mellow", false)) {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_mellow", false).apply();

                  try {
                     FilterListFragment.filterType = "portrait_m";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_blonde", false)) {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_blonde", false).apply();

                  try {
                     FilterListFragment.filterType = "portrait_b";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_vibrant", false)) {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_vibrant", false).apply();

                  try {
                     FilterListFragment.filterType = "outside_v";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_seaside", false)) {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_seaside", false).apply();

                  try {
                     FilterListFragment.filterType = "seaside_a";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_foodie", false)) {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_foodie", false).apply();

                  try {
                     FilterListFragment.filterType = "foodie_a";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_chromatic", false)) {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_chromatic", false).apply();

                  try {
                     FilterListFragment.filterType = "stilllife_c";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               } else if (!PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_minimumism", false)) {
                  if (PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).getBoolean("edit_filter_season", false)) {
                     PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                        .putBoolean("edit_filter_season", false).apply();

                     try {
                        FilterListFragment.filterType = "season";
                        EditMainMenuFragment.this.hideAdViews();
                        EditMainMenuFragment.this.showFilters();
                     } catch (Exception ignored) {
                     }
                  }
               } else {
                  PreferenceManager.getDefaultSharedPreferences(EditMainMenuFragment.this.getContext()).edit()
                     .putBoolean("edit_filter_minimumism", false).apply();

                  try {
                     FilterListFragment.filterType = "architecture_m";
                     EditMainMenuFragment.this.hideAdViews();
                     EditMainMenuFragment.this.showFilters();
                  } catch (Exception ignored) {
                  }
               }
            }

         }
      }, this.resumeDelay);
   }

   /**
    * Runs before every tool switch, from onClick and from the resume jumps, to clear the
    * activity's top-bar views while a tool panel is open. It does nothing when no activity is
    * attached.
    */
   public final void hideAdViews() {
      if (this.editImageActivity != null) {
         if (this.editImageActivity.saveButton != null) {
            // The value 8 is View.GONE. Elsewhere in this class, 0 is View.VISIBLE.
            this.editImageActivity.saveButton.setVisibility(8);
         }

         // The prime button is hidden only for users who have neither the remove-ad flag nor the
         // monthly prime flag. If either flag is set, it keeps its current visibility.
         if (!PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("is_remove_ad", false) &&
            !PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("is_prime_month", false) &&
            this.editImageActivity.primeButton != null) {
            this.editImageActivity.primeButton.setVisibility(8);
         }

         // The coin layout is hidden only when the running package passes this package check.
         if (PackageChecker.isPhonexCameraExtraPackage(this.getContext().getPackageName()) && this.editImageActivity.coinLayout != null) {
            this.editImageActivity.coinLayout.setVisibility(8);
         }
      }

   }

   /**
    * Each tool branch follows the same pattern. It moves bottomGallery to that tool's page, sets
    * the activity's currentMode to the same number, prepares the tool fragment's views, then
    * broadcasts the tool label and logs an event. Exceptions are caught and ignored, so a failure
    * during setup also skips the broadcast.
    */
   public void onClick(View v) {
      // Called before the branch is chosen, so the top-bar views are hidden even if the tool setup
      // then fails.
      this.hideAdViews();
      if (v == this.stickersButton) {
         this.showStickers();
      } else if (v == this.filterButton) {
         this.showFilters();
      } else if (v == this.cropButton) {
         // Unlike the other branches, crop shows bottomBtnLayout and sends its broadcast and
         // analytics event before the setup inside the try. A later failure there still leaves the
         // label broadcast sent.
         if (this.editImageActivity != null) {
            this.editImageActivity.bottomBtnLayout.setVisibility(0);
            Intent intent = new Intent("receiver_btn_click");
            intent.putExtra("btn_name", this.getResources().getString(R.string.crop));
            LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(intent);
            MobclickAgent.onEvent(this.getContext(), "edit_click_crop");

            try {
               if (this.editImageActivity != null) {
                  if (this.editImageActivity.bottomGallery != null) {
                     this.editImageActivity.bottomGallery.setCurrentItem(3);
                  }

                  // The crop setup resets the main image to the full bitmap fitted to the screen,
                  // then takes its on-screen rect as the starting crop area.
                  if (this.editImageActivity.cropFragment != null) {
                     EditCropFragment cropFragment = this.editImageActivity.cropFragment;
                     cropFragment.activity.currentMode = 3;
                     cropFragment.activity.mainImage.setImageBitmap(cropFragment.activity.mainBitmap);
                     cropFragment.activity.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                     cropFragment.cropRect = cropFragment.activity.mainImage.getBitmapRect();
                     if (cropFragment.cropRect != null) {
                        cropFragment.activity.cropPanel.setCropRect(cropFragment.cropRect);
                        // The crop scale is the starting rect's aspect ratio. For example, a
                        // fitted rect of 800×600 gives 800/600 ≈ 1.333. It is only computed when a
                        // rect was returned.
                        cropFragment.cropScale = cropFragment.cropRect.width() / cropFragment.cropRect.height();
                     }

                     cropFragment.activity.commitButton.setVisibility(0);
                     cropFragment.cropImageView = cropFragment.activity.cropPanel;
                     cropFragment.iconCustom.setImageResource(R.drawable.ic_crop_free_select);
                     cropFragment.textCustom.setTextColor(-542923);
                  }
               } else {
                  LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
               }
            } catch (Exception ignored) {
            }
         }
      } else if (v == this.rotateButton) {
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(4);
               }

               if (this.editImageActivity.rotateFragment != null) {
                  final RotateFragment rotateFragment = this.editImageActivity.rotateFragment;
                  rotateFragment.activity.currentMode = 4;
                  rotateFragment.activity.mainImage.setImageBitmap(rotateFragment.activity.mainBitmap);
                  rotateFragment.activity.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                  if (rotateFragment.activity.mainBitmap != null) {
                     // copy(config, true) makes a mutable copy, so rotation works on rotatedBitmap
                     // while mainBitmap stays as it is. If mainBitmap is null, rotatedBitmap keeps
                     // whatever it held before.
                     rotateFragment.rotatedBitmap = rotateFragment.activity.mainBitmap.copy(rotateFragment.activity.mainBitmap.getConfig(), true);
                  }

                  (new Handler()).postDelayed(new Runnable() {
                     // Runs 80 ms after the click, on the main thread's Handler. The angle view is
                     // shown and set back to 0 after this handler has returned. The same 80 ms
                     // delay appears in every tool here that posts work.
                     public final void run() {
                        rotateFragment.showAngle();
                        rotateFragment.setAngles(0);
                        rotateFragment.angleScrollView.setAngle((float)rotateFragment.currentAngle);
                     }
                  }, 80L);
                  // Rotate hides the commit button, while crop above shows it. Each tool sets it
                  // for itself rather than relying on the previous state.
                  rotateFragment.activity.commitButton.setVisibility(8);
               }

               Intent intent = new Intent("receiver_btn_click");
               intent.putExtra("btn_name", this.getResources().getString(R.string.rotate));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(intent);
               MobclickAgent.onEvent(this.getContext(), "edit_click_rotate");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.textButton) {
         // The text tool enables scaling on the main image and resets its input to empty. The
         // commit button, hint and compare button are all hidden, and compareButton is handed to
         // compareView.
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(5);
               }

               if (this.editImageActivity.textFragment != null) {
                  TextEditFragment textFragment = this.editImageActivity.textFragment;
                  textFragment.activity.currentMode = 5;
                  textFragment.activity.mainImage.setImageBitmap(textFragment.activity.mainBitmap);
                  textFragment.activity.mainImage.setScaleEnabled(true);
                  textFragment.compareView.setVisibility(0);
                  textFragment.textInput.setText("");
                  textFragment.activity.commitButton.setVisibility(8);
                  textFragment.textHint.setVisibility(8);
                  textFragment.activity.compareButton.setVisibility(8);
                  textFragment.compareView.setCompareBtn(textFragment.activity.compareButton);
               }

               Intent it = new Intent("receiver_btn_click");
               it.putExtra("btn_name", this.getResources().getString(R.string.text));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
               MobclickAgent.onEvent(this.getContext(), "edit_click_text");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.tagButton) {
         // Tag shares its setup code with nothing else here. It goes through showTagEditor, which
         // is public, so other code can open the same panel.
         this.showTagEditor();
      } else if (v == this.shapeButton) {
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(8);
               }

               // The shape tool's fragment is held in the activity field named adjustFragment, and
               // framePanel becomes its shapeView.
               if (this.editImageActivity.adjustFragment != null) {
                  ShapeFragment shapeFragment = this.editImageActivity.adjustFragment;
                  shapeFragment.shapeView = shapeFragment.activity.framePanel;
                  shapeFragment.activity.currentMode = 8;
                  shapeFragment.activity.mainImage.setImageBitmap(shapeFragment.activity.mainBitmap);
                  shapeFragment.activity.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                  // The main image is hidden and the shape view shown in its place. The bitmap
                  // given to shapeView below is a resized copy, not mainBitmap itself.
                  shapeFragment.activity.mainImage.setVisibility(8);
                  shapeFragment.activity.adjustFragment.shapeView.setVisibility(0);
                  Bitmap image = shapeFragment.activity.mainBitmap;
                  if (image != null) {
                     // Screen size is read through the window service twice, once for width and
                     // once for height. These pixel sizes, not the view size, decide which resize
                     // case applies.
                     Display widthDisplay = ((WindowManager)shapeFragment.getContext().getApplicationContext()
                        .getSystemService("window")).getDefaultDisplay();
                     DisplayMetrics widthMetrics = new DisplayMetrics();
                     widthDisplay.getMetrics(widthMetrics);
                     int screenWidth = widthMetrics.widthPixels;
                     Display heightDisplay = ((WindowManager)shapeFragment.getContext().getApplicationContext()
                        .getSystemService("window")).getDefaultDisplay();
                     DisplayMetrics heightMetrics = new DisplayMetrics();
                     heightDisplay.getMetrics(heightMetrics);
                     int screenHeight = heightMetrics.heightPixels;
                     int width = image.getWidth();
                     int height = image.getHeight();
                     int imageViewWidth = shapeFragment.activity.mainImage.getWidth();
                     int imageViewHeight = shapeFragment.activity.mainImage.getHeight();
                     // origImageRatio is width/height, kept as a float so each case can derive the
                     // other side. For example, 2000×1000 gives 2.0.
                     final float origImageRatio = (float)width * 1.0F / (float)height;
                     // Case one applies to images at least as wide as the screen but not taller.
                     // Width becomes the screen width minus 32 dp, and height follows the ratio.
                     // On a 1080×1920 screen at density 3 (32 dp = 96 px), a 2000×1000 image
                     // becomes 984×492.
                     if (width >= screenWidth && height <= screenHeight) {
                        AppUtils.logDebug();
                        width = screenWidth - Math.round(DensityUtil.dpToPx(shapeFragment.getContext().getApplicationContext(), 32.0F));
                        height = Math.round((float)width / origImageRatio);
                        image = Bitmap.createScaledBitmap(image, width, height, true);
                     } else if ((width >= screenWidth || height >= screenHeight) && (width <= screenWidth || height <= screenHeight)) {
                        // A tall, narrow image is fitted by height: screen height minus 32 dp. For
                        // example, with a 1920 px tall screen at density 3, an 800×3000 image
                        // (ratio ≈ 0.267) becomes 486×1824.
                        if (height > screenHeight && width < screenWidth) {
                           AppUtils.logDebug();
                           height = screenHeight - Math.round(DensityUtil.dpToPx(shapeFragment.getContext().getApplicationContext(), 32.0F));
                           width = Math.round((float)height * origImageRatio);
                           image = Bitmap.createScaledBitmap(image, width, height, true);
                        } else {
                           // The remaining mixed cases, such as a width exactly equal to the
                           // screen width with a greater height, only log, and the image is passed
                           // on unscaled.
                           AppUtils.logDebug();
                           "width: - ".concat(String.valueOf(width));
                           AppUtils.logDebug();
                           "height: - ".concat(String.valueOf(height));
                           AppUtils.logDebug();
                           "screenWidth: - ".concat(String.valueOf(screenWidth));
                           AppUtils.logDebug();
                           "screenHeight: - ".concat(String.valueOf(screenHeight));
                           AppUtils.logDebug();
                        }
                     } else {
                        // Both sides strictly smaller, or both strictly larger, than the screen.
                        // The image is fitted into the image view's size minus 32 dp of width and
                        // 82 dp of height, so small images are scaled up as well as large ones
                        // scaled down.
                        AppUtils.logDebug();
                        // This uses mainImage's current size, which was measured before the GONE
                        // set above takes effect in a new layout pass.
                        int maxWidth = imageViewWidth - Math.round(DensityUtil.dpToPx(shapeFragment.getContext().getApplicationContext(), 32.0F));
                        int maxHeight = imageViewHeight - Math.round(DensityUtil.dpToPx(shapeFragment.getContext().getApplicationContext(), 82.0F));
                        // fit by whichever side needs the smaller scale
                        if ((float)maxWidth * 1.0F / (float)width < 1.0F * (float)maxHeight / (float)height) {
                           // For example, with a 1080×1500 view at density 3, the limits are
                           // 984×1254. A 500×500 image scores 1.968 against 2.508, so width wins
                           // and it becomes 984×984.
                           image = Bitmap.createScaledBitmap(image, maxWidth, Math.round((float)maxWidth / origImageRatio), true);
                        } else {
                           image = Bitmap.createScaledBitmap(image, Math.round((float)maxHeight * origImageRatio), maxHeight, true);
                        }
                     }
                  }

                  // Whichever case ran, the shape view gets either the scaled copy or the original
                  // mainBitmap. A null mainBitmap is passed through as null.
                  shapeFragment.shapeView.setBitmap(image);
                  shapeFragment.activity.commitButton.setVisibility(8);
               }

               Intent it = new Intent("receiver_btn_click");
               it.putExtra("btn_name", this.getResources().getString(R.string.shape));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
               MobclickAgent.onEvent(this.getContext(), "edit_click_shape");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.paintButton) {
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(9);
               }

               if (this.editImageActivity.doodleFragment != null) {
                  final DoodleFragment doodleFragment = this.editImageActivity.doodleFragment;
                  // enabled works as a first-time flag. The doodle views, color list, paint and
                  // seek bar are set up only on the first paint click, then the flag is set to
                  // false. The setup looks up views in doodleFragment.rootView, so that fragment's
                  // view must already exist, or the catch below swallows the exception and no
                  // broadcast is sent.
                  if (doodleFragment.enabled) {
                     doodleFragment.doodleView = doodleFragment.activity.doodlePanel;
                     doodleFragment.toolPanel = doodleFragment.activity.doodleToolPanel;
                     doodleFragment.containerLayout = doodleFragment.activity.doodleContainer;
                     doodleFragment.sizeSeekBar = doodleFragment.activity.doodleSizeBar;
                     doodleFragment.doodleView.setOnDoodlerTouchListener(doodleFragment.doodleTouchListener);
                     doodleFragment.colorList = (RecyclerView)doodleFragment.rootView.findViewById(R.id.paint_color_list);
                     doodleFragment.paintIcon = (ImageView)doodleFragment.rootView.findViewById(R.id.paint);
                     doodleFragment.eraserIcon = (ImageView)doodleFragment.rootView.findViewById(R.id.paint_eraser);
                     doodleFragment.eraserButton = (LinearLayout)doodleFragment.rootView.findViewById(R.id.ll_eraser);
                     doodleFragment.paintButton = (LinearLayout)doodleFragment.rootView.findViewById(R.id.ll_paint);
                     doodleFragment.paintLabel = (TextView)doodleFragment.rootView.findViewById(R.id.tv_doodle_paint);
                     doodleFragment.eraserLabel = (TextView)doodleFragment.rootView.findViewById(R.id.tv_doodle_eraser);
                     doodleFragment.colorList.setHasFixedSize(false);
                     doodleFragment.getContext();
                     LinearLayoutManager manager = new LinearLayoutManager(doodleFragment.getContext());
                     // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the color picker
                     // scrolls sideways. The border list below uses the same setting.
                     manager.setOrientation(0);
                     doodleFragment.colorList.setLayoutManager(manager);
                     Context context = doodleFragment.getContext();
                     doodleFragment.colorAdapter = new ColorPickerAdapter(context, doodleFragment);
                     doodleFragment.colorList.setAdapter(doodleFragment.colorAdapter);
                     doodleFragment.eraserButton.setOnClickListener(doodleFragment);
                     doodleFragment.paintButton.setOnClickListener(doodleFragment);
                     doodleFragment.paint = new Paint();
                     doodleFragment.paint.setAntiAlias(true);
                     doodleFragment.paint.setDither(true);
                     doodleFragment.paint.setFilterBitmap(true);
                     doodleFragment.containerLayout.setOnTouchListener(doodleFragment.containerTouchListener);
                     // The initial brush color is -1, which is opaque white as an ARGB int. Unit 1
                     // in applyDimension is dp, so the stroke is 3 dp, which is 9 px at density 3.
                     doodleFragment.doodleView.setColor(-1);
                     float strokeWidth = TypedValue.applyDimension(1, 3.0F, doodleFragment.getResources().getDisplayMetrics());
                     doodleFragment.doodleView.setStrokeWidth(strokeWidth);
                     doodleFragment.updatePaintState();
                     // The seek bar's maximum is 25 dp in pixels, and it starts at half of that.
                     // At density 3 this gives a max of 75 and a starting progress of 37, using
                     // integer division.
                     int max = (int)TypedValue.applyDimension(1, 25.0F, doodleFragment.getResources().getDisplayMetrics());
                     doodleFragment.sizeSeekBar.setMax(max);
                     doodleFragment.sizeSeekBar.setOnProgressChangedListener(doodleFragment.sizeChangeListener);
                     doodleFragment.sizeSeekBar.setProgress(max / 2);
                     doodleFragment.enabled = false;
                  }

                  // This part runs on every paint click, not just the first. compareImage shows
                  // the unedited bitmap fitted to the screen without zoom, behind the doodle
                  // panel.
                  doodleFragment.activity.currentMode = 9;
                  doodleFragment.doodleView.setVisibility(0);
                  doodleFragment.activity.compareImage.setImageBitmap(doodleFragment.activity.mainBitmap);
                  doodleFragment.activity.compareImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                  doodleFragment.activity.compareImage.setScaleEnabled(false);
                  doodleFragment.activity.commitButton.setVisibility(8);
                  (new Handler()).postDelayed(new Runnable() {
                     public final void run() {
                        // The doodle panel's drawing area is copied from compareImage's fitted
                        // bitmap rect 80 ms after the click, so strokes line up with the displayed
                        // image.
                        RectF bitmapRect = doodleFragment.activity.compareImage.getBitmapRect();
                        doodleFragment.activity.doodlePanel.setBitmapRect(bitmapRect);
                     }
                  }, 80L);
               }

               Intent it = new Intent("receiver_btn_click");
               it.putExtra("btn_name", this.getResources().getString(R.string.doodle));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
               MobclickAgent.onEvent(this.getContext(), "edit_click_doodle");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.colorMatrixButton) {
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(14);
               }

               if (this.editImageActivity.colorAdjustFragment != null) {
                  final ColorAdjustFragment colorFragment = this.editImageActivity.colorAdjustFragment;
                  // The color adjust setup is skipped entirely if the fragment has no activity
                  // yet, but the label broadcast and analytics event still follow.
                  if (colorFragment.activity != null) {
                     colorFragment.activity.currentMode = 14;
                     colorFragment.showPreview();
                     colorFragment.activity.mainImage.setImageBitmap(colorFragment.activity.mainBitmap);
                     colorFragment.activity.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                     colorFragment.activity.compareImage.setImageBitmap(colorFragment.activity.mainBitmap);
                     colorFragment.activity.compareImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                     colorFragment.activity.compareImage.setScaleEnabled(false);
                     colorFragment.activity.compareImage.setVisibility(8);
                     (new Handler()).postDelayed(new Runnable() {
                        // The same rect taken from the activity's main image is given to both of
                        // the fragment's own mainImage and compareImage, so the two previews line
                        // up.
                        public final void run() {
                           RectF mainRect = colorFragment.activity.mainImage.getBitmapRect();
                           colorFragment.mainImage.setBitmapRect(mainRect);
                           colorFragment.compareImage.setBitmapRect(mainRect);
                        }
                     }, 80L);
                     colorFragment.activity.commitButton.setVisibility(8);
                     colorFragment.activity.compareButton.setVisibility(8);
                     colorFragment.valueText.setVisibility(8);
                  }
               }

               Intent it = new Intent("receiver_btn_click");
               it.putExtra("btn_name", this.getResources().getString(R.string.adjust));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
               MobclickAgent.onEvent(this.getContext(), "edit_click_adjust");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.tiltShiftButton) {
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(6);
               }

               if (this.editImageActivity.tiltShiftFragment != null) {
                  TiltShiftFragment tiltShiftFragment = this.editImageActivity.tiltShiftFragment;
                  tiltShiftFragment.activity.currentMode = 6;
                  tiltShiftFragment.activity.mainImage.setImageBitmap(tiltShiftFragment.activity.mainBitmap);
                  tiltShiftFragment.activity.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                  tiltShiftFragment.activity.mainImage.setVisibility(8);
                  TiltShiftImageView tiltShiftImage = tiltShiftFragment.activity.tiltShiftView;
                  Bitmap bitmap = tiltShiftFragment.activity.mainBitmap;

                  // The progress dialog gets its own try, so if it fails to show, the rest of the
                  // tilt-shift setup still runs.
                  try {
                     tiltShiftImage.progressDialog.show();
                  } catch (Exception ignored) {
                  }

                  // The bitmap is stored even when it is null or recycled, but it is only shown
                  // when it is usable.
                  tiltShiftImage.bitmap = bitmap;
                  if (tiltShiftImage.bitmap != null && !tiltShiftImage.bitmap.isRecycled()) {
                     tiltShiftImage.setImageBitmap(tiltShiftImage.bitmap);
                  }

                  tiltShiftImage.setOnTouchListener(tiltShiftImage);
                  Runnable runnable = tiltShiftImage.updateRunnable;
                  // Every tilt-shift click starts a new Thread running the same updateRunnable.
                  // Nothing here stops a thread started by an earlier click.
                  tiltShiftImage.thread = new Thread(runnable);
                  tiltShiftImage.thread.start();
                  tiltShiftFragment.activity.tiltShiftView.setVisibility(0);
                  tiltShiftFragment.activity.commitButton.setVisibility(8);
                  // Simulates a click on the radial option so it is the selected mode, then sets
                  // the blur seek bar to 50.
                  tiltShiftFragment.radialLayout.performClick();
                  tiltShiftFragment.seekBar.setProgress(50);
                  tiltShiftFragment.optionsLayout.setVisibility(0);
                  tiltShiftFragment.progressText.setVisibility(8);
               }

               Intent it = new Intent("receiver_btn_click");
               it.putExtra("btn_name", this.getResources().getString(R.string.tilt_shift));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
               MobclickAgent.onEvent(this.getContext(), "edit_click_tilt-shift");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.vignetteButton) {
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(12);
               }

               if (this.editImageActivity.vignetteFragment != null) {
                  final VignetteFragment vignetteFragment = this.editImageActivity.vignetteFragment;
                  vignetteFragment.activity.currentMode = 12;
                  vignetteFragment.activity.mainImage.setImageBitmap(vignetteFragment.activity.mainBitmap);
                  vignetteFragment.activity.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                  vignetteFragment.activity.compareImage.setImageBitmap(vignetteFragment.activity.mainBitmap);
                  vignetteFragment.activity.compareImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                  vignetteFragment.activity.compareImage.setScaleEnabled(false);
                  vignetteFragment.activity.compareImage.setVisibility(8);
                  // The rect is read from mainImage before mainImage is hidden, and given to the
                  // vignette panel straight away. The posted runnable below replaces it 80 ms
                  // later with the panel's own fitted rect.
                  RectF rectF = vignetteFragment.activity.mainImage.getBitmapRect();
                  vignetteFragment.activity.mainImage.setVisibility(8);
                  vignetteFragment.activity.vignettePanel.setBitmapRectF(rectF);
                  VignetteImageView vignetteImage = vignetteFragment.activity.vignettePanel;
                  vignetteImage.bitmap = vignetteFragment.activity.mainBitmap;
                  vignetteImage.setImageBitmap(vignetteImage.bitmap);
                  vignetteImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                  vignetteFragment.activity.vignettePanel.setVisibility(0);
                  vignetteFragment.activity.commitButton.setVisibility(0);
                  (new Handler()).postDelayed(new Runnable() {
                     public final void run() {
                        vignetteFragment.activity.vignettePanel.setBitmapRectF(vignetteFragment.activity.vignettePanel.getBitmapRect());
                     }
                  }, 80L);
               }

               Intent it = new Intent("receiver_btn_click");
               it.putExtra("btn_name", this.getResources().getString(R.string.vignette));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
               MobclickAgent.onEvent(this.getContext(), "edit_click_vignette");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.backgroundButton) {
         // Background only resets paintFragment. It does not change currentMode or the image views
         // the way the other tools do.
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(11);
               }

               if (this.editImageActivity.paintFragment != null) {
                  this.editImageActivity.paintFragment.reset();
               }

               Intent it = new Intent("receiver_btn_click");
               it.putExtra("btn_name", this.getResources().getString(R.string.edit_background));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
               MobclickAgent.onEvent(this.getContext(), "edit_click_background");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.borderButton) {
         try {
            if (this.editImageActivity != null) {
               if (this.editImageActivity.bottomGallery != null) {
                  this.editImageActivity.bottomGallery.setCurrentItem(10);
               }

               if (this.editImageActivity.borderFragment != null) {
                  final BorderFragment borderFragment = this.editImageActivity.borderFragment;
                  borderFragment.activity.currentMode = 10;
                  // With a missing or recycled bitmap, the border tool shows an error toast if the
                  // fragment has an activity, and resets its border. The gallery page, currentMode
                  // and label broadcast are still set.
                  if (borderFragment.activity.mainBitmap == null || borderFragment.activity.mainBitmap.isRecycled()) {
                     if (borderFragment.getActivity() != null) {
                        try {
                           ToastUtil.makeToast(borderFragment.getActivity(), R.string.edit_error).show();
                        } catch (Exception ignored) {
                        }
                     }

                     borderFragment.resetBorder();
                  } else {
                     // The border works on a mutable copy of mainBitmap, so mainBitmap itself
                     // stays as it was until changes are committed elsewhere.
                     borderFragment.borderBitmap = borderFragment.activity.mainBitmap.copy(borderFragment.activity.mainBitmap.getConfig(), true);
                     borderFragment.activity.mainImage.setImageBitmap(borderFragment.activity.mainBitmap);
                     borderFragment.activity.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                     borderFragment.activity.compareImage.setImageBitmap(borderFragment.activity.mainBitmap);
                     borderFragment.activity.compareImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                     borderFragment.activity.compareImage.setScaleEnabled(false);
                     borderFragment.borderPanel = borderFragment.activity.borderPanel;
                     borderFragment.getContext();
                     // A new layout manager and ColorChangeAdapter are created on every border
                     // click, replacing those from any earlier click.
                     borderFragment.layoutManager = new LinearLayoutManager(borderFragment.getContext());
                     borderFragment.layoutManager.setOrientation(0);
                     borderFragment.borderAdapter = new ColorChangeAdapter(borderFragment);
                     borderFragment.borderList.setLayoutManager(borderFragment.layoutManager);
                     borderFragment.borderList.setAdapter(borderFragment.borderAdapter);
                     borderFragment.borderAdapter.setOnColorChangeListener(borderFragment.onColorChangeListener);
                     (new Handler()).postDelayed(new Runnable() {
                        public final void run() {
                           RectF mainRect = borderFragment.activity.mainImage.getBitmapRect();
                           borderFragment.borderPanel.setBitmapRect(mainRect);
                           borderFragment.compareImage.setBitmapRect(mainRect);
                        }
                     }, 80L);
                     borderFragment.activity.commitButton.setVisibility(0);
                     borderFragment.activity.compareButton.setVisibility(0);
                  }
               }

               Intent it = new Intent("receiver_btn_click");
               it.putExtra("btn_name", this.getResources().getString(R.string.border));
               LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
               MobclickAgent.onEvent(this.getContext(), "edit_click_border");
            } else {
               LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
            }
            return;
         } catch (Exception ignored) {
         }
      } else if (v == this.frameButton && this.editImageActivity != null) {
         // The frame branch, unlike the others, sends no label broadcast and logs no analytics
         // event. It is not wrapped in a try, and it uses bottomGallery and frameFragment without
         // null checks.
         this.editImageActivity.bottomGallery.setCurrentItem(13);
         this.editImageActivity.frameFragment.show();
      } else if (v == this.beautyButton && this.editImageActivity != null) {
         // The broadcast is sent before finish(), so a receiver can act on "edit_to_beauty" as
         // this editor closes.
         LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(new Intent("edit_to_beauty"));
         this.editImageActivity.finish();
      }

   }

   /**
    * Opens the sticker page and loads its content. It is shared by the sticker button and the
    * sticker launch flags in onResume. With no activity attached, it only broadcasts the failure
    * action.
    */
   private void showStickers() {
      try {
         if (this.editImageActivity != null) {
            if (this.editImageActivity.bottomGallery != null) {
               this.editImageActivity.bottomGallery.setCurrentItem(1);
            }

            if (this.editImageActivity.stickerFragment != null) {
               this.editImageActivity.stickerFragment.load();
            }

            Intent it = new Intent("receiver_btn_click");
            it.putExtra("btn_name", this.getResources().getString(R.string.stickers));
            LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
            MobclickAgent.onEvent(this.getContext(), "edit_click_stickers");
         } else {
            LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
         }
      } catch (Exception ignored) {
      }

   }

   /**
    * Opens the filter page and loads the filter list. It is shared by the filter button and the
    * filter launch flags, which set FilterListFragment.filterType before calling it.
    */
   private void showFilters() {
      try {
         if (this.editImageActivity != null) {
            if (this.editImageActivity.bottomGallery != null) {
               this.editImageActivity.bottomGallery.setCurrentItem(2);
            }

            if (this.editImageActivity.filterListFragment != null) {
               this.editImageActivity.filterListFragment.loadFilters();
            }

            Intent it = new Intent("receiver_btn_click");
            it.putExtra("btn_name", this.getResources().getString(R.string.fliter));
            LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
            MobclickAgent.onEvent(this.getContext(), "edit_click_fliter");
         } else {
            LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
         }
      } catch (Exception ignored) {
      }

   }

   /**
    * Opens the tag page (gallery item 7) and shows effectFragment. Exceptions are swallowed, so a
    * failure leaves no broadcast and no analytics event.
    */
   public void showTagEditor() {
      try {
         if (this.editImageActivity != null) {
            if (this.editImageActivity.bottomGallery != null) {
               this.editImageActivity.bottomGallery.setCurrentItem(7);
            }

            if (this.editImageActivity.effectFragment != null) {
               this.editImageActivity.effectFragment.show();
            }

            Intent it = new Intent("receiver_btn_click");
            it.putExtra("btn_name", this.getResources().getString(R.string.tag));
            LocalBroadcastManager.getInstance(this.editImageActivity).sendBroadcast(it);
            MobclickAgent.onEvent(this.getContext(), "edit_click_tag");
         } else {
            LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("receiver_btn_click_fail"));
         }
      } catch (Exception ignored) {
      }

   }
}
