/*
 * Shows a saved image with buttons to share it, view it full size, go back, or open store pages
 * for other camera apps. onCreate picks a layout by screen density and reads the image path from
 * the launch intent, or else from default shared preferences. It also starts a background thread
 * that refills the static InstalledAppScanner.installedApps list and sets one installed flag per
 * share target. onClick passes every tap through a 500 ms debounce on lastClickTime, then calls
 * shareToPackage, the system chooser, PicViewActivity or openStorePage. On API 24 and later, both
 * share paths send a media-store content URI built by toShareUri instead of a file URI.
 */
package com.base.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.common.ad.InstalledAppScanner;
import com.base.common.ad.InterstitialAdHelper;
import com.base.common.ad.PackageChecker;
import com.base.common.imageanim.PicViewActivity;
import com.base.common.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class OneS10ShareActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Path of the image to share and preview. It is null when neither the intent extra nor the
     * saved preference supplies one; then sharing to a named app does nothing and the general
     * share shows an error toast.
     */
    private String imagePath;

    /**
     * Chooses the back button's icon; it defaults to true when the launching intent leaves the
     * extra out.
     */
    private boolean enterFromCamera;

    private ImageView backUpButton;

    private ImageView backButton;

    private ImageView profileImage;

    private LinearLayout instagramButton;

    private LinearLayout twitterButton;

    private LinearLayout whatsappButton;

    private LinearLayout facebookButton;

    private LinearLayout moreShareButton;

    private LinearLayout cameraXButton;

    private LinearLayout ones10CameraButton;

    private LinearLayout mixCameraButton;

    private LinearLayout s9CameraButton;

    /**
     * Set to true by the scan thread in onCreate and reset in onDestroy. Until the scan finishes
     * they stay false, so a share tap in that window shows the not-installed toast instead of
     * sharing.
     */
    boolean facebookInstalled = false;
    boolean instagramInstalled = false;
    boolean twitterInstalled = false;
    boolean whatsappInstalled = false;

    /**
     * Time of the last handled tap in milliseconds since the epoch; because it starts at 0, the
     * first tap always passes the 500 ms check.
     */
    private long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // DENSITY_HIGH is 240 dpi, so a 240 dpi screen gets the low layout and a 320 dpi screen
        // gets the regular one.
        if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_HIGH)
        {
            setContentView(R.layout.activity_ones10_share_low);
        } else
        {
            setContentView(R.layout.activity_ones10_share);
        }

        imagePath = getIntent().getStringExtra("extra_output");
        enterFromCamera = getIntent().getBooleanExtra("enter_from_camera", true);
        backUpButton = (ImageView) findViewById(R.id.back_up);
        backButton = (ImageView) findViewById(R.id.back_to_home);
        if (enterFromCamera)
        {
            backButton.setImageResource(R.drawable.selector_share_back_to_camera);
        } else
        {
            backButton.setImageResource(R.drawable.selector_share_close);
        }
        profileImage = (ImageView) findViewById(R.id.profile_image);
        instagramButton = (LinearLayout) findViewById(R.id.instagram);
        twitterButton = (LinearLayout) findViewById(R.id.twitter);
        whatsappButton = (LinearLayout) findViewById(R.id.whatsapp);
        facebookButton = (LinearLayout) findViewById(R.id.facebook);
        moreShareButton = (LinearLayout) findViewById(R.id.more_share);
        cameraXButton = (LinearLayout) findViewById(R.id.camera_x);
        s9CameraButton = (LinearLayout) findViewById(R.id.s9_camera);
        mixCameraButton = (LinearLayout) findViewById(R.id.mix_camera);
        ones10CameraButton = (LinearLayout) findViewById(R.id.one_s10_camera);

        // This block hides exactly one of the mix, X and s9 buttons, chosen by which package group
        // this build's package name belongs to.
        if (PackageChecker.isCameraHdPackage(getPackageName()))
        {
            mixCameraButton.setVisibility(View.GONE);
        } else if (PackageChecker.isCameraXPackage(getPackageName()))
        {
            cameraXButton.setVisibility(View.GONE);
        } else
        {
            s9CameraButton.setVisibility(View.GONE);
        }

        // This runs after the block above, so for a matching package the s9 button is shown again
        // even if the else branch just hid it, and ones10CameraButton is hidden instead.
        if (PackageChecker.isZendaVoPackage(getPackageName()))
        {
            ones10CameraButton.setVisibility(View.GONE);
            s9CameraButton.setVisibility(View.VISIBLE);
        }

        if (imagePath != null)
        {
            // Disk caching is off, so each load decodes the file as it is now rather than a cached
            // copy.
            Glide.with(this).load(imagePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(profileImage);
        } else
        {
            // Fallback for launches without the extra. A path stored under this key is then used
            // everywhere the intent's path would be, including later shares.
            imagePath = PreferenceManager.getDefaultSharedPreferences(this).getString("edit_extra_output", null);
            if (imagePath != null)
            {
                Glide.with(this).load(imagePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(profileImage);
            }
        }


        backUpButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        moreShareButton.setOnClickListener(this);
        cameraXButton.setOnClickListener(this);
        s9CameraButton.setOnClickListener(this);
        mixCameraButton.setOnClickListener(this);
        ones10CameraButton.setOnClickListener(this);

        // The scan runs off the UI thread, and any exception is swallowed, which leaves every flag
        // false. The old list is cleared before the lock is taken, and inside the lock it is
        // replaced with a fresh scan result.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    if (InstalledAppScanner.installedApps != null && InstalledAppScanner.installedApps.size() > 0)
                    {
                        InstalledAppScanner.installedApps.clear();
                    }
                    synchronized (OneS10ShareActivity.class)
                    {
                        InstalledAppScanner.installedApps = InstalledAppScanner.scanInstalledApps(OneS10ShareActivity.this.getApplicationContext());
                        if (InstalledAppScanner.installedApps.size() > 0)
                        {
                            for (MediaItem installedApp : InstalledAppScanner.installedApps)
                            {
                                // contains is a substring test, so any package whose name includes
                                // the string, such as one with an added suffix, also sets the
                                // flag.
                                if (installedApp.packageName.contains("com.facebook.katana"))
                                {
                                    facebookInstalled = true;
                                }
                                if (installedApp.packageName.contains("com.instagram.android"))
                                {
                                    instagramInstalled = true;
                                }
                                if (installedApp.packageName.contains("com.twitter.android"))
                                {
                                    twitterInstalled = true;
                                }
                                if (installedApp.packageName.contains("com.whatsapp"))
                                {
                                    whatsappInstalled = true;
                                }
                            }
                        }
                    }
                } catch (Exception e)
                {

                }
            }
        }).start();

        // Removes the window's own background, so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
    }


    @Override
    public void onClick(View v)
    {
        if (v == backUpButton)
        {
            // Debounce: with lastClickTime at 1000, a tap at 1300 (300 ms later) is ignored and a
            // tap at 1600 is handled. The same check guards every button below, and the time is
            // updated only when a tap is handled.
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                MobclickAgent.onEvent(this, "savepage_click_back");
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == backButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                // Only this back path notifies receivers in this process that are registered for
                // the receiver_finish action; the back-up button and the back key close the screen
                // without it.
                LocalBroadcastManager.getInstance(OneS10ShareActivity.this).sendBroadcast(new Intent("receiver_finish"));
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                MobclickAgent.onEvent(this, "savepage_click_camera");
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == profileImage)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {

                // The viewer receives the preview's on-screen bounds and scale type. The zero
                // transition below turns off the system animation between the two screens.
                Intent intent = new Intent(this, PicViewActivity.class);
                intent.putExtra("image_file", imagePath);
                Rect rect = new Rect();
                profileImage.getGlobalVisibleRect(rect);
                intent.putExtra("rect", rect);
                intent.putExtra("scaleType", profileImage.getScaleType());
                startActivity(intent);
                overridePendingTransition(0, 0);

                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == instagramButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                // The analytics event, with the target name as its parameter, is logged before the
                // installed check, so taps for missing apps are counted too.
                MobclickAgent.onEvent(this, "savepage_click_share_para", "instagram");
                if (instagramInstalled)
                {
                    shareToPackage("com.instagram.android");
                } else
                {
                    try
                    {
                        ToastUtil.makeText(this, "You have not installed this app").show();
                    } catch (Exception e)
                    {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == twitterButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                MobclickAgent.onEvent(this, "savepage_click_share_para", "twitter");
                if (twitterInstalled)
                {
                    shareToPackage("com.twitter.android");
                } else
                {
                    try
                    {
                        ToastUtil.makeText(this, "You have not installed this app").show();
                    } catch (Exception e)
                    {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == whatsappButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                MobclickAgent.onEvent(this, "savepage_click_share_para", "whatsapp");
                if (whatsappInstalled)
                {
                    shareToPackage("com.whatsapp");
                } else
                {
                    try
                    {
                        ToastUtil.makeText(this, "You have not installed this app").show();
                    } catch (Exception e)
                    {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == facebookButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                MobclickAgent.onEvent(this, "savepage_click_share_para", "facebook");
                if (facebookInstalled)
                {
                    shareToPackage("com.facebook.katana");
                } else
                {
                    try
                    {
                        ToastUtil.makeText(this, "You have not installed this app").show();
                    } catch (Exception e)
                    {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == moreShareButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                MobclickAgent.onEvent(this, "savepage_click_share");
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Unlike shareToPackage, this path checks the file before building the intent, and
                // it shows an error toast when the path is null, missing or a directory.
                File file = imagePath != null ? new File(imagePath) : null;
                if (file != null && file.exists() && file.isFile())
                {
                    if (Build.VERSION.SDK_INT >= 24)
                    {
                        intent.setType("image/*");
                        Uri uri = toShareUri(file);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else
                    {
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, "Share"));
                } else
                {
                    try
                    {
                        ToastUtil.makeText(this, "Error!").show();
                    } catch (Exception e)
                    {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == cameraXButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                // Each of these four buttons opens the store page for a fixed package. The
                // debounce keeps a double tap from starting two store launches.
                openStorePage(OneS10ShareActivity.this, "com.camera.x");
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == s9CameraButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                openStorePage(OneS10ShareActivity.this, "com.selfieforphonex.oscamera");
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == mixCameraButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                openStorePage(OneS10ShareActivity.this, "com.camerahd.camerax");
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == ones10CameraButton)
        {
            if (System.currentTimeMillis() - lastClickTime > 500)
            {
                openStorePage(OneS10ShareActivity.this, "com.zendavo.hdcamera2021");
                lastClickTime = System.currentTimeMillis();
            }
        }
    }


    private Uri toShareUri(File file)
    {
        String filePath = file.getAbsolutePath();

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            // The cursor is closed on both branches, after the id has been read on this one, so no
            // cursor stays open after the method returns.
            cursor.close();
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (file.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else
            {
                return null;
            }
        }
    }

    /**
     * Opens the app's page in the Play Store, falling back to the web page.
     */
    private static void openStorePage(Context context, String packageName)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // Restricts the intent to the store app's package. If that app is absent or cannot handle
        // the URI, the start fails and the web fallback runs.
        intent.setPackage("com.android.vending");

        boolean startSucceed = tryStartActivity(context, intent);
        if (!startSucceed)
        {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // Clearing the package lets any app that views https URLs open the web page.
            intent.setPackage(null);
            startSucceed = tryStartActivity(context, intent);
            if (!startSucceed)
            {
                try
                {
                    // Reached only when neither the store app nor any web handler could be
                    // started; exceptions from the toast itself are ignored.
                    ToastUtil.makeText(context, context.getString(R.string.no_google_play_toast)).show();
                } catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Returns true once startActivity returns without throwing. Any exception, such as
     * ActivityNotFoundException when no app handles the intent, gives false.
     */
    private static boolean tryStartActivity(Context context, Intent intent)
    {
        boolean startSucceed = false;
        try
        {
            context.startActivity(intent);
            startSucceed = true;
        } catch (Exception localException)
        {
        }
        return startSucceed;
    }

    /**
     * Sends the image to one app by limiting the intent to that app's package and wrapping it in a
     * chooser. The type and stream are added only when imagePath names an existing regular file;
     * otherwise the intent carries only subject and text. Any exception, including a failed start,
     * is swallowed, so a failure leaves the screen unchanged.
     */
    private void shareToPackage(String packageName)
    {
        try
        {
            if (imagePath != null)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                File file = new File(imagePath);
                if (file.exists() && file.isFile())
                {
                    if (Build.VERSION.SDK_INT >= 24)
                    {
                        intent.setType("image/*");
                        Uri uri = toShareUri(file);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else
                    {
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.setPackage(packageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        } catch (Exception e)
        {
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key closes the screen like the back-up button, but without the 500 ms debounce.
        // Returning true consumes the event, so the default back handling does not also run.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                MobclickAgent.onEvent(this, "savepage_click_back");
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        String key = getPackageName();
        // showCount is a static counter, so starts add up across instances, but only for these two
        // package names. On exactly the 20th count, and only when isEnabled and hasShownAd are
        // both false, an interstitial is shown and the count goes back to zero.
        if ("com.nice.photo.editor".equals(key) || "com.photo.collage.photo.grid".equals(key))
        {
            InterstitialAdHelper.showCount++;
            if (InterstitialAdHelper.showCount == 20 && !InterstitialAdHelper.isEnabled && !InterstitialAdHelper.hasShownAd)
            {
                InterstitialAdHelper.showInterstitial(this);
                InterstitialAdHelper.showCount = 0;
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page tracking is paired with onPageEnd under the same name in onPause.
        MobclickAgent.onPageStart("ShareActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ShareActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Resets this instance's installed flags.
        facebookInstalled = false;
        instagramInstalled = false;
        twitterInstalled = false;
        whatsappInstalled = false;
        if (profileImage != null)
        {
            Drawable drawable = profileImage.getDrawable();
            if (drawable != null)
            {
                // Detaching the callback stops the drawable from keeping a reference to the image
                // view, and nulling the field drops this activity's reference to the view.
                drawable.setCallback(null);
            }
            profileImage.setBackground(null);
            profileImage = null;
        }
    }
}
