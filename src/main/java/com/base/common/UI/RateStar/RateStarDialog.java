/*
 * Shows a star-rating dialog whose layout, title, prompt text and icon depend on the running
 * package, with a pulsing hand animation to draw attention. The RateStarView listener has two
 * outcomes. Feedback fades out the rating view and swaps in a second view with never and
 * send-email buttons. Rate opens the store listing, trying a market URI, then an https link, then
 * a toast. The static dismissing flag decides whether the Back-key and cancel handlers log a
 * cancel event, and each exit path resets it to false; after showing, the show time and two
 * counters are written to default SharedPreferences.
 */
package com.base.common.UI.RateStar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.R;
import com.base.common.ad.AppUtils;
import com.base.common.ad.PackageChecker;
import com.base.common.ad.RateDialogHelper;
import com.base.common.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public final class RateStarDialog {
	/**
	 * Read by the Back-key and cancel listeners, which log "popup_click_cancle" only while it is
	 * false; each dismiss path below sets it back to false, and nothing in this file sets it to
	 * true.
	 */
	public static boolean dismissing = false;
	
	public static void show2(final Context context) {
		final View view;
		// Only the layout choice is two-way; the title, prompt and icon below use a three-way
		// package check, so the camera-HD package gets its own layout, texts and icon together.
		if (PackageChecker.isCameraHdPackage(context.getPackageName())) {
			view = LayoutInflater.from(context).inflate(R.layout.mix_layout_dialog_rate_star, null);
    	} else {
    		view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_rate_star, null);
    	}
    	
    	final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
    	dialog.setCancelable(true);
    	// Touches outside do not close the dialog; Back is handled by the key listener further
    	// down rather than by the default cancel.
    	dialog.setCanceledOnTouchOutside(false);
    	
    	// A transparent window background lets the inflated layout's own shape show instead of the
    	// default dialog frame.
    	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	
    	 //设置标题
        TextView title = (TextView) view.findViewById(R.id.title);
        if (PackageChecker.isCameraHdPackage(context.getPackageName())) {
        	title.setText("Enjoy MiSelfie HD+?");
    	} else if (PackageChecker.isZendaVoPackage(context.getPackageName())) {
    		title.setText("Enjoy S20 Camera?");
    	} else {
        	title.setText("Enjoy S9 Camera?");
        }
        
        //设置tap text
        TextView tap = (TextView) view.findViewById(R.id.tap);
        if (PackageChecker.isCameraHdPackage(context.getPackageName())) {
        	tap.setText("Tap the number of stars you would rate to MiSelfie HD+");
    	} else if (PackageChecker.isZendaVoPackage(context.getPackageName())) {
    		tap.setText(context.getResources().getString(R.string.rate_dialog_describe));
    	} else {
    		tap.setText(context.getResources().getString(R.string.rate_dialog_describe));
    	}
        
        //设置RateStar控件
        final RateStarView star = (RateStarView) view.findViewById(R.id.rate_star_view);
        
        //显示图标
        ImageView image = (ImageView) view.findViewById(R.id.rate_icon);
        if (PackageChecker.isCameraHdPackage(context.getPackageName())) {
        	image.setImageResource(R.drawable.mix_rate_star_dialog_owl);
    	} else if (PackageChecker.isZendaVoPackage(context.getPackageName())) {
    		image.setImageResource(R.drawable.s9_rate_star_dialog_owl);
    	} else {
    		image.setImageResource(R.drawable.s9_rate_star_dialog_owl);
    	}
        
        //设置手的动画
        ImageView hand = (ImageView) view.findViewById(R.id.rate_hand);
        AnimatorSet animatorSet = new AnimatorSet();
        
        // Both axes share the same eight keyframes, pulsing the hand from 1.1 up to 1.4 and back
        // down to 1; a repeat count of 1 plays each animator twice.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(hand, "scaleX", 1.1f, 1.2f, 1.3f, 1.4f, 1.3f, 1.2f, 1.1f, 1f);
        scaleXAnimator.setRepeatCount(1);
        
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(hand, "scaleY", 1.1f, 1.2f, 1.3f, 1.4f, 1.3f, 1.2f, 1.1f, 1f);
        scaleYAnimator.setRepeatCount(1);
        
        // The set's duration overrides each child's, so each pass takes 1500 ms and the pulse
        // stops after about 3 seconds.
        animatorSet.setDuration(1500);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
        
        star.setOnRateStarListener(new RateStarView.OnRateStarListener() {
			
			@Override
			public void onGoFeedback() {
				// The feedback view is inflated only when this path is chosen and is placed into
				// the same dialog, so the dismiss, key and cancel listeners set on the dialog
				// still apply.
				final View entraView;
				if (PackageChecker.isCameraHdPackage(context.getPackageName())) {
					entraView = LayoutInflater.from(context).inflate(R.layout.mix_layout_dialog_after_rate_star, null);
		    	} else {
		    		entraView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_after_rate_star, null);
		    	}
				
		    	//设置标题
		        TextView title = (TextView) entraView.findViewById(R.id.title);
		        TextView neverButton = (TextView)entraView.findViewById(R.id.never);
		        TextView entraButton = (TextView)entraView.findViewById(R.id.entra);
		        
		        ImageView image = (ImageView) entraView.findViewById(R.id.rate_icon);
		        if (PackageChecker.isCameraHdPackage(context.getPackageName())) {
		        	image.setImageResource(R.drawable.mix_rate_star_dialog_owl);
		    	} else if (PackageChecker.isZendaVoPackage(context.getPackageName())) {
		    		image.setImageResource(R.drawable.s9_rate_star_dialog_owl);
		    	} else {
		    		image.setImageResource(R.drawable.s9_rate_star_dialog_owl);
		    	}
		        
	        	// Title and button text come from string resources for every package; only the
	        	// layout and icon vary.
	        	title.setText(R.string.rate_dialog_tilte_feedback);
		        entraButton.setText(R.string.rate_dialog_send_email);
		        
		        neverButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						dismissing = false;
						MobclickAgent.onEvent(context, "rate_click_feedback_para", "never");
					}
				});
		        
		        entraButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// No email is composed here; the in-process broadcast with action
						// "send_email" is the only output, and the dialog closes right after
						// sending it.
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("send_email"));
						
						dialog.dismiss();
						dismissing = false;
						MobclickAgent.onEvent(context, "rate_click_feedback_para", "feedback");
					}
				});
		        
		        // The old view fades out over 200 ms, and the content is swapped only in
		        // onAnimationEnd so the swap happens after the old view is invisible.
		        view.animate().alpha(0f).setDuration(200).setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator arg0) {}
					@Override
					public void onAnimationRepeat(Animator arg0) {}
					
					@Override
					public void onAnimationEnd(Animator arg0) {
						dialog.setContentView(entraView);
						
						// The zero-length animation to alpha 0 is issued before the 200 ms
						// animation to alpha 1, so the swapped-in view fades in rather than
						// appearing at full opacity.
						entraView.animate().alpha(0f).setDuration(0).start();
						entraView.animate().alpha(1f).setDuration(200).start();
					}
					
					@Override
					public void onAnimationCancel(Animator arg0) {}
				}).start();
			}
			
			@Override
			public void onGoRate() {
				String packagename = context.getPackageName();
				String url = "market://details?id=" + packagename;

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(url));
				// Restricting the intent to the store app means the market URI is offered only to
				// that package; if tryStartActivity reports false, the https fallback below is
				// tried.
				intent.setPackage("com.android.vending"); // google play

				if (!IntentUtils.tryStartActivity(context, intent)) {
					// 如果没google play,则尝试走浏览器
					url = "https://play.google.com/store/apps/details?id=" + packagename;
					intent.setData(Uri.parse(url));
					// Clearing the package lets any app that handles https links, such as a
					// browser, resolve the fallback URL.
					intent.setPackage(null);
					if (!IntentUtils.tryStartActivity(context, intent)) {
						// 如果都无法直接访问,则提示
						try {
							// The toast is wrapped so that an exception from it cannot stop the
							// onRateClicked call and the dismiss that follow, which run whichever
							// branch was taken.
							ToastUtil.makeText(context, context.getString(R.string.no_google_play_toast)).show();
						} catch (Exception e) {}
					}
				}
				RateDialogHelper.onRateClicked(context);
				
				dialog.dismiss();
				dismissing = false;
			}
		});
        
    	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only key events with repeat count 0 are handled, so a held Back key does not
				// dismiss again on auto-repeat; returning true consumes the event and the default
				// Back cancel does not also run.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
					if (!dismissing) {
						MobclickAgent.onEvent(context, "popup_click_cancle");
					}
					
					dialog.dismiss();
					dismissing = false;
					return true;
				}
				
				return false;
			}
		});
    	
    	// Runs for cancels other than the Back key, which the key listener consumes; the plain
    	// dismiss() calls in this method do not trigger it.
    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if (!dismissing) {
					MobclickAgent.onEvent(context, "popup_click_cancle");
				}
				dismissing = false;
			}
		});

        
        // If show throws, the exception is swallowed and the preference updates below still run.
        try {
        	dialog.show();
        } catch (Exception e) {}
        
        //保存显示时间
        long time = System.currentTimeMillis();
        "show  tiem: ".concat(String.valueOf(time));
        
        AppUtils.onRateDialogShown();
        
        // The save and gallery-click counters are reset to 0 and the show time is stored in a
        // single apply, so all three values are written together.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("key_count_save", 0).putInt("key_count_click_gallery", 0);
        editor.putLong("key_show_rate_star_dialog_time", time).apply();
	}
}
