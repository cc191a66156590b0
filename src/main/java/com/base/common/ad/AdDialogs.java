/*
 * Holds two static ad helpers. showAdDialog inflates a dialog, sizes and offsets its window
 * according to the screen's aspect ratio, and asks AdManager to render an ad for the placement
 * into the dialog's frame. It returns the ad only when it stays in the dialog; a null ad or an
 * interstitial dismisses the dialog and returns null. Dismissing a kept ad destroys it, caches ads
 * for the placement again and logs an event. shouldShowAd draws a random chance from string
 * preferences that give separate odds for two night hour windows and for the rest of the day.
 */
package com.base.common.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.common.R;
import com.calrito.ad.AdManager;
import com.calrito.ad.BaseAd;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class AdDialogs {

	public static int adCounter = 0;

	public static BaseAd showAdDialog(final Context context, final String placement) {

		final float deviceScreenWidth = (context.getResources().getDisplayMetrics().widthPixels * 1f);
        final float deviceScreenHeight = (context.getResources().getDisplayMetrics().heightPixels * 1f);
        float h_w_ratio = deviceScreenHeight / deviceScreenWidth;
        // Height over width decides the offset; for example 1080x2160 gives 2.0 and takes the 20
        // offset, while 1080x1920 gives about 1.78 and takes 45.
        final boolean show_480 = h_w_ratio > 1.9;

		View dialogView = View.inflate(context, R.layout.dialog_ad, null);
		final FrameLayout ad_layout = (FrameLayout) dialogView.findViewById(R.id.ad_layout);
		final ImageView close = (ImageView) dialogView.findViewById(R.id.close);
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// getIdentifier returns 0 when no such id exists, in which case findViewById finds nothing
		// and the null check skips recoloring.
		int titleDividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);

		View titleDivider = dialog.findViewById(titleDividerId);
		if (titleDivider != null) {
			titleDivider.setBackgroundColor(Color.TRANSPARENT);
		}

		// The show call and the window changes share one try, so if they throw, the ad request
		// below still runs.
		try {
			dialog.show();

            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            int width = 326;  //Change this in dp to your desired width
            p.width = Math.round(com.blankj.utilcode.util.d.a(width));
            p.height = -2; //WRAP_CONTENT
            // With vertical centering, the negative y offset moves the dialog upward from the
            // center by the chosen amount.
            p.gravity = Gravity.CENTER_VERTICAL;

            if (show_480) {
                int margin = 20; //vertical offset in dp
                p.y = -Math.round(com.blankj.utilcode.util.d.a(margin));
            } else {
                int margin = 45; //vertical offset in dp
                p.y = -Math.round(com.blankj.utilcode.util.d.a(margin));
            }

            dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setAttributes(p);
		} catch (Exception e) {}

		// The close callback passed to AdManager dismisses the dialog from inside the ad view.
		final BaseAd ad = AdManager.getInstance(context.getApplicationContext()).showAd(context, placement, ad_layout, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// The dismiss listener is registered only after these checks, so the early dismisses here
		// neither destroy the ad nor re-cache the placement.
		if (ad == null) {
			dialog.dismiss();
			return null;
		} else {
			close.setVisibility(View.VISIBLE);

			// An interstitial ad makes the method return null even though AdManager returned an
			// ad, so callers get a non-null result only for ads shown in this dialog.
			if (ad.getAdType().equals("interstitial")) {
				dialog.dismiss();
				return null;
			}
		}

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (ad != null) {
					ad.destroy();
					AdManager.getInstance(context.getApplicationContext()).cacheAds(context, placement);
					MobclickAgent.onEvent(context, "ad_request");
				}
			}
		});
		return ad;
	}

	public static boolean shouldShowAd(Context context) {
		Random r = new Random();
		TimeZone.setDefault(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
		int hour = Integer.valueOf(new SimpleDateFormat("HH").format(Calendar.getInstance().getTime()));

        // The odds are stored as strings and parsed: a value of N gives a 1-in-N chance, so "3"
        // shows an ad about a third of the time and the default "1" always returns true.
        int day_show_frequency = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("day_show_frequncy", "1"));
        int night_show_frequncy = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("night_show_frequncy", "1"));
        String time_frame1 = PreferenceManager.getDefaultSharedPreferences(context).getString("night_time_frame_1", "0-9");
        String time_frame2 = PreferenceManager.getDefaultSharedPreferences(context).getString("night_time_frame_2", "18-24");

		String[] frame1 = time_frame1.split("-");
		String[] frame2 = time_frame2.split("-");

		// The comparisons are strict, so with the default "0-9" and "18-24" the night odds apply
		// to hours 1 to 8 and 19 to 23; hours 0, 9 and 18 use the day odds.
		if ( ( hour > Integer.valueOf(frame1[0]) && hour < Integer.valueOf(frame1[1]) )
				|| ( hour > Integer.valueOf(frame2[0]) && hour < Integer.valueOf(frame2[1]) )) {

			if (r.nextInt(night_show_frequncy) == 0) {
				return true;
			}
		} else {
			if (r.nextInt(day_show_frequency) == 0) {
				return true;
			}
		}

		return false;
	}
}
