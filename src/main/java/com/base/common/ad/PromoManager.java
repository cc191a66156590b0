/*
 * Runs two promotional flows from static state. fetchUpdateConfig, gated to once a day, picks an
 * encoded address by package and requests it with OkGo. It stores the returned interval settings
 * and may show a non-cancelable dialog whose Update button opens another app's store page through
 * openPlayStore. showAdDialog throttles one package by adIntervalSec, which a parsed fetch
 * overwrites, builds a centred dialog and asks AdManager for an ad for the placement. When that
 * dialog is dismissed it destroys the ad, recaches the placement and logs the scene. All state
 * lives in static fields or default shared preferences.
 */
package com.base.common.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.R;
import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.d;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.calrito.ad.AdManager;
import com.calrito.ad.BaseAd;
import com.calrito.ad.NoOpAdListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public final class PromoManager {

    /**
     * Chosen by package in fetchUpdateConfig just before decoding; being static, each call
     * overwrites the previous choice.
     */
    private static String encodedConfig;
    /**
     * Mirror of the persisted click_later_count, updated only when Later is tapped; the dialog
     * itself reads the preference, not this field.
     */
    public static int clickLaterCount = 0;
    /**
     * Wall-clock time of the last ad dialog that passed the throttle in showAdDialog; zero lets
     * the first call through.
     */
    private static long lastAdShowTime = 0;
    /**
     * Minimum seconds between ad dialogs for the throttled package; starts at 10 and is replaced
     * by the remote ad_interval_sec once a fetch parses it. The field is not reloaded from
     * preferences here, so a new process starts at 10 again.
     */
    private static int adIntervalSec = 10;
    public static int showCount = 0;
    /** Google Play billing answered (set by BillingManager): the store can be opened. */
    public static boolean storeAvabile;
    /** Ad dialogs closed since the last prime offer (the camera screen offers prime on the 1st and 10th). */
    public static int closeAdCount;

    public static void fetchUpdateConfig(final Activity activity) {
        // Time of the last fetch whose response carried data; 0 on first run makes the gate below
        // pass.
        long lastRequestTime = PreferenceManager.getDefaultSharedPreferences(activity).getLong("data_request_time", 0);
        long currentTime = System.currentTimeMillis();
        // Request the remote config at most once a day
        if ((currentTime - lastRequestTime) / 1000 > 86400) {
            // The first matching package branch wins; a package matching none gets the final
            // default address.
            if (PackageChecker.isCameraHdPackage(activity.getPackageName())) {
                encodedConfig = "qEMeofqmZWtRJMC6KbC2tqSvIIUkUcYLmIynFYeXvyBipmOil8v67GF5SsDQ2IZaZ9yGQX+5G8ZgsE129cmy7w==";
            } else if (PackageChecker.isZendaVoPackage(activity.getPackageName())) {
                encodedConfig = "uw0MvDh4d1Og4YJhIG4plR8zqvA1rdPSWQvqd+yw2PqXprzZyaLOrntcjHYT19AyUpbr77w/Cxv31lowYwyWsgap8qioxMBg";
            } else if (PackageChecker.isPhonexCameraAltPackage(activity.getPackageName())) {
                encodedConfig = "uw0MvDh4d1Og4YJhIG4plR8zqvA1rdPSWQvqd+yw2PqXprzZyaLOrntcjHYT19AyhGj92Ugb1mXQ96LkQd2Rt7h1ETmftdNe";
            } else if (PackageChecker.isPhonexCameraExtraPackage(activity.getPackageName())) {
                encodedConfig = "uw0MvDh4d1Mo6LMjAtFvoXs+G6+7abpXyJ9XOjegGYZuqHcTrqnTqKxzTL0SQmy43gWIP265SDHQ96LkQd2Rt7h1ETmftdNe";
            } else if (PackageChecker.isPhonexCameraLegacyPackage(activity.getPackageName())) {
                encodedConfig = "";
            } else {
                encodedConfig = "qEMeofqmZWtRJMC6KbC2tqSvIIUkUcYLmIynFYeXvyBipmOil8v67OtTP5eAqI4UeF2SfkUD70f2oSQBkgY/Xw==";
            }
            // The decoded text is used directly as the request address passed to OkGo.
            String jsonUrl = StringDecoder.decode(encodedConfig);
            OkGo.<String>a(jsonUrl)
                    .execute(new com.lzy.okgo.b.d() {
                        @Override
                        public void a(Response<String> response) {

                            final String data = response.a;

                            // The stamp is written only when data arrived, so a null result leaves
                            // the daily gate open and the next call requests again; once written,
                            // even a later parse failure blocks refetching for a day.
                            if (null != data) {
                                PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("data_request_time", System.currentTimeMillis()).apply();
                            } else {
                                return;
                            }

                            try {
                                // Every tilde and slash in the whole body, values included,
                                // becomes an underscore before parsing, so the message and package
                                // names are read in that altered form.
                                String clearResponse = data.replace("~", "_").replace("/", "_");
                                JSONObject jsonObject = new JSONObject(clearResponse);
                                final String transferFromPackageName = jsonObject.getString("transfer_s_pkgname");
                                final String transferToPackageName = jsonObject.getString("transfer_t_pkgname");
                                final String transferMsg = jsonObject.getString("transfer_msg");
                                // getString throws if a key is missing and valueOf throws on
                                // non-numeric text; either jumps to the catch below, skipping the
                                // remaining stores and the dialog. The field takes the untrimmed
                                // value, while the preference below stores the trimmed one.
                                adIntervalSec = Integer.valueOf(jsonObject.getString("ad_interval_sec"));
                                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("fb_show_interval_times", jsonObject.getString("fb_show_interval_times").toString().trim()).apply();
                                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("ad_interval_sec", jsonObject.getString("ad_interval_sec").toString().trim()).apply();
                                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("iab_pop_interval_hour", jsonObject.getString("iab_pop_interval_hour").toString().trim()).apply();
                                // The interval settings are already saved when an empty source or
                                // target package ends the handling here.
                                if (transferFromPackageName.equals("") || transferToPackageName.equals("")) {
                                    return;
                                }
                                // Only the app named as the source sees the dialog.
                                if (transferFromPackageName.equals(activity.getPackageName())) {
                                    // Posting to the UI thread keeps view inflation and dialog
                                    // creation there, whatever thread runs this callback.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int count = PreferenceManager.getDefaultSharedPreferences(activity).getInt("click_later_count", 0);
                                            View updateDialog = View.inflate(activity, R.layout.dialog_update, null);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            // Not cancelable, so back presses and outside taps
                                            // leave it open; only the two buttons close it.
                                            builder.setCancelable(false);
                                            builder.setView(updateDialog);
                                            TextView content = updateDialog.findViewById(R.id.content);
                                            TextView update = updateDialog.findViewById(R.id.update);
                                            TextView later = updateDialog.findViewById(R.id.later);
                                            content.setText(transferMsg);
                                            // Later can be tapped at most three times in total:
                                            // the third tap brings the counter to 3, and from then
                                            // on Later is greyed and disabled, leaving Update as
                                            // the only way out of the non-cancelable dialog.
                                            if (count == 3) {
                                                later.setTextColor(0xFF999999);
                                                later.setEnabled(false);
                                            }
                                            final AlertDialog dialog = builder.create();
                                            update.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    openPlayStore(activity, transferToPackageName);
                                                }
                                            });
                                            later.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Reads the stored count rather than the field so
                                                    // the total survives restarts; for example a stored
                                                    // 2 becomes 3, which disables Later on the next
                                                    // showing.
                                                    clickLaterCount = PreferenceManager.getDefaultSharedPreferences(activity).getInt("click_later_count", 0) + 1;
                                                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("click_later_count", clickLaterCount).apply();
                                                    dialog.dismiss();
                                                }
                                            });
                                            // show can throw when the activity can no longer host
                                            // a window; the failure is dropped and nothing is
                                            // retried.
                                            try {
                                                dialog.show();
                                            } catch (Exception e) {
                                                return;
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                return;
                            }
                        }
                    });
        }
    }

    /**
     * Opens the store page for packageName: first as a market link restricted to the Play Store
     * app, then as a web link any app may handle, and finally a toast if neither starts. NEW_TASK
     * is set because context need not be an Activity.
     */
    public static void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        if (!tryStartActivity(context, intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                    + packageName));
            // Clearing the package lets any browser or other handler take the web link.
            intent.setPackage(null);
            if (!tryStartActivity(context, intent)) {
                // The toast is guarded too, so a failed launch surfaces no exception to the
                // caller.
                try {
                    ToastUtil.makeText(context, context.getString(R.string.no_google_play_toast)).show();
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Reports whether the start succeeded, turning any exception, such as no matching activity,
     * into false so the caller can try the next option.
     */
    private static boolean tryStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Forwards unchanged to showAdDialog, with the same null-return and scene rules.
     */
    public static BaseAd showAd(Context context, String placement, String scene) {
        return showAdDialog(context, placement, scene);
    }

    /**
     * Returns the shown ad, or null when throttled, when AdManager gives no ad, or when the ad is
     * an interstitial, so callers must handle null. scene must be non-null, since the listeners
     * compare it with equals.
     */
    public static BaseAd showAdDialog(final Context context, final String placement, final String scene) {
        // Only this package is throttled. With adIntervalSec 10 and the last dialog 7 s ago,
        // intervalSec is 7 and the call returns null; at 12 s it proceeds and restarts the clock,
        // even if no ad is obtained afterwards.
        if (PackageChecker.isPhonexCameraExtraPackage(context.getPackageName())) {
            long currentTime = System.currentTimeMillis();
            long intervalSec = (currentTime - lastAdShowTime) / 1000;
            if (intervalSec < adIntervalSec) {
                return null;
            }
            lastAdShowTime = System.currentTimeMillis();
        }
        // ratio is height over width whatever the variable names say; a 1080 by 2280 portrait
        // screen gives about 2.11, which takes the tall-screen branch below.
        float maxSize = context.getResources().getDisplayMetrics().widthPixels * 1.0f;
        float minSize = context.getResources().getDisplayMetrics().heightPixels * 1.0f;
        float ratio = minSize / maxSize;
        View dialogView = View.inflate(context, R.layout.dialog_s9_ad, null);
        final FrameLayout adLayout = dialogView.findViewById(R.id.ad_layout);
        ImageView closeButton = dialogView.findViewById(R.id.close);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The title divider id is looked up by name at runtime and may not exist in the current
        // theme, hence the null check.
        View dividerView = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
        try {
            // The window attributes are set only after show; any exception here is swallowed, so
            // the ad is still requested even if the dialog failed to appear or be sized.
            dialog.show();
            final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = Math.round(d.a(327 - 1.0f));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            // A negative y moves the vertically centred dialog up; the tall-screen branch passes
            // 20 to d.a, the other branch 45.
            if (ratio > 1.9) {
                params.y = -Math.round(d.a(25 - 5.0f));
            } else {
                params.y = -Math.round(d.a(50 - 5.0f));
            }
            dialog.setCancelable(true);
            // Back cancels and so dismisses the dialog, but taps outside it do not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
        }
        // The listener handed to AdManager dismisses the dialog, which runs the dismiss handling
        // below once that listener is attached.
        final BaseAd ad = AdManager.getInstance(context.getApplicationContext()).showAd(context, placement, adLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // No dismiss listener is attached yet, so this dismissal does not destroy, recache or log
        // anything.
        if (ad == null) {
            dialog.dismiss();
            return null;
        }
        // On load, logs the event for the scene; a scene outside these ten logs nothing.
        ad.setListener(new NoOpAdListener() {
            @Override
            public void onAdLoaded(BaseAd ad) {
                super.onAdLoaded(ad);

                if (scene.equals("filter")) {
                    MobclickAgent.onEvent(context, "ad_filter_click");
                } else if (scene.equals("sticker")) {
                    MobclickAgent.onEvent(context, "ad_sticker_click");
                } else if (scene.equals("preview")) {
                    MobclickAgent.onEvent(context, "ad_preview_click");
                } else if (scene.equals("delete")) {
                    MobclickAgent.onEvent(context, "ad_delete_click");
                } else if (scene.equals("edit")) {
                    MobclickAgent.onEvent(context, "ad_edit_click");
                } else if (scene.equals("save_back")) {
                    MobclickAgent.onEvent(context, "ad_save_back_click");
                } else if (scene.equals("album")) {
                    MobclickAgent.onEvent(context, "ad_album_click");
                } else if (scene.equals("album_back")) {
                    MobclickAgent.onEvent(context, "ad_album_back_click");
                } else if (scene.equals("preview_back")) {
                    MobclickAgent.onEvent(context, "ad_preview_back_click");
                } else if (scene.equals("beauty")) {
                    MobclickAgent.onEvent(context, "ad_beauty_click");
                }
            }
        });
        closeButton.setVisibility(View.VISIBLE);
        // Interstitials are not hosted in the dialog: it is closed before the dismiss listener
        // exists, and null is returned, so the caller gets no handle to that ad.
        if (ad.getAdType().equals("interstitial")) {
            dialog.dismiss();
            return null;
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Runs on every dismissal path: close button, the ad's own click listener, or back press.
        // It frees the ad, asks AdManager to cache one for the same placement, broadcasts ad_close
        // locally, and for a known scene logs a request event and stores the current time under
        // that scene's time key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (ad != null) {
                    ad.destroy();
                    AdManager.getInstance(context.getApplicationContext()).cacheAds(context, placement);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ad_close"));
                    if (scene.equals("filter")) {
                        MobclickAgent.onEvent(context, "ad_request_filter");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_filter_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("sticker")) {
                        MobclickAgent.onEvent(context, "ad_request_sticker");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_sticker_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("preview")) {
                        MobclickAgent.onEvent(context, "ad_request_preview");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_preview_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("delete")) {
                        MobclickAgent.onEvent(context, "ad_request_delete");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_delete_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("edit")) {
                        MobclickAgent.onEvent(context, "ad_request_edit");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_edit_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("save_back")) {
                        MobclickAgent.onEvent(context, "ad_request_save_back");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_save_back_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("album")) {
                        MobclickAgent.onEvent(context, "ad_request_album");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_album_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("album_back")) {
                        MobclickAgent.onEvent(context, "ad_request_album_back");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("preview_back")) {
                        MobclickAgent.onEvent(context, "ad_request_preview_back");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                    }
                    else if (scene.equals("beauty")) {
                        MobclickAgent.onEvent(context, "ad_request_beauty");
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("ad_request_beauty_time", System.currentTimeMillis()).apply();
                    }
                }
            }
        });
        return ad;
    }

}
