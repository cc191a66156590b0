/*
 * Shares the item centred in the activity's pager through the system chooser. onClick reads the
 * centred index from snapHelper, looks the path up in imagePaths and stores it in the activity's
 * currentPath. It then builds an ACTION_SEND intent whose type and stream extra depend on whether
 * the path names an mp4 video and on the platform version. An index outside the list shows an
 * error toast instead. The activity's loadTime is read first and rewritten last, so it acts as the
 * debounce clock shared with the activity's other click listeners.
 */
package com.image.singleselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.base.common.ad.PackageChecker;
import com.base.common.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class ShowProductionImageActivityClosure11 implements View.OnClickListener {
	/**
	 * Host activity: this listener reads snapHelper, imagePaths and loadTime from it, and writes
	 * currentPath and loadTime back.
	 */
	final ShowProductionImageActivity activity;

	ShowProductionImageActivityClosure11(ShowProductionImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		// Ignore clicks that follow the previous one within 500 ms
		if (System.currentTimeMillis() - this.activity.loadTime > 500L) {
			// Logged for every accepted click, before the index is checked, so it counts taps even
			// when sharing then fails or an error toast is shown.
			MobclickAgent.onEvent(this.activity, "gallery_click_share_para", "more");
			
			// Nothing here ties this index to the list's size, so it is range-checked against
			// imagePaths before use.
			int mCenterPosition = activity.snapHelper.currentPosition;
			
            if ((mCenterPosition >= 0)
                    && (mCenterPosition < this.activity.imagePaths.size())) {
                Intent localIntent;
                // Any exception from here through startActivity is caught and dropped, for example
                // getUriForFile finding no provider for the authority. The click then ends with no
                // message, apart from the loadTime update.
                try
                {
                    // Kept on the activity as well as used locally; it stays set even if a later
                    // step throws.
                    this.activity.currentPath = ((String)this.activity.imagePaths.get(mCenterPosition));
                    if (this.activity.currentPath.contains(".mp4"))
                    {
                        localIntent = new Intent("android.intent.action.SEND");
                        File localObject2 = new File(this.activity.currentPath);
                        // This check has no braces, so the else below pairs with the version
                        // check. A missing or non-regular file leaves the intent with no type or
                        // stream, yet the chooser still opens.
                        if (((File)localObject2).exists()
                                && ((File)localObject2).isFile())
                            if (Build.VERSION.SDK_INT >= 24)
                            {
                                localIntent.setType("video/mp4");

                                // getUriForFile needs the authority of a provider declared by the
                                // running package, so each package check maps to an authority. The
                                // last four branches, the fallback included, pass the same one.
                                if (PackageChecker.isCameraHdPackage(activity.getPackageName()))
                                {
                                    localIntent.putExtra("android.intent.extra.STREAM",
                                            FileProvider.getUriForFile(this.activity,
                                                    "com.camerahd.camerax.fileprovider",
                                                    (File)localObject2));
                                }
                                else if (PackageChecker.isCameraXPackage(activity.getPackageName()))
                                {
                                    localIntent.putExtra("android.intent.extra.STREAM",
                                            FileProvider.getUriForFile(this.activity,
                                                    "com.camera.x.fileprovider",
                                                    (File)localObject2));
                                }
                                else if (PackageChecker.isZendaVoPackage(activity.getPackageName()))
                                {
                                    localIntent.putExtra("android.intent.extra.STREAM",
                                            FileProvider.getUriForFile(this.activity,
                                                    "com.zendavo.hdcamera2021.fileprovider",
                                                    (File)localObject2));
                                }
                                else if (PackageChecker.isPhonexCameraAltPackage(activity.getPackageName()))
                                {
                                    localIntent.putExtra("android.intent.extra.STREAM",
                                            FileProvider.getUriForFile(this.activity,
                                                    "com.selfieforphonex.oscamera.fileprovider",
                                                    (File)localObject2));
                                }
                                else if (PackageChecker.isPhonexCameraExtraPackage(activity.getPackageName()))
                                {
                                    localIntent.putExtra("android.intent.extra.STREAM",
                                            FileProvider.getUriForFile(this.activity,
                                                    "com.selfieforphonex.oscamera.fileprovider",
                                                    (File)localObject2));
                                }
                                else if (PackageChecker.isPhonexCameraLegacyPackage(activity.getPackageName()))
                                {
                                    localIntent.putExtra("android.intent.extra.STREAM",
                                            FileProvider.getUriForFile(this.activity,
                                                    "com.selfieforphonex.oscamera.fileprovider",
                                                    (File)localObject2));
                                }
                                else
                                {
                                    localIntent.putExtra("android.intent.extra.STREAM",
                                            FileProvider.getUriForFile(this.activity,
                                                    "com.selfieforphonex.oscamera.fileprovider",
                                                    (File)localObject2));
                                }
                            }
                            else
                            {
                                localIntent.setType("video/mp4");
                                localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile((File)localObject2));
                            }
                    }
                    else {
                        localIntent = new Intent("android.intent.action.SEND");
                        File localObject2 = new File(this.activity.currentPath);
                        if (((File) localObject2).exists()
                                && ((File) localObject2).isFile())
                            if (Build.VERSION.SDK_INT >= 24) {
                                localIntent.setType("image/*");
                                // On API 24 and up, images go through the activity's getMediaUri
                                // rather than FileProvider; the kind of URI is decided there.
                                localIntent.putExtra("android.intent.extra.STREAM", this.activity.getMediaUri((File) localObject2));
                            } else {
                                localIntent.setType("image/*");
                                localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile((File) localObject2));
                            }
                    }

                    // Added on both branches after the stream. The chooser title below reuses the
                    // same string resource.
                    localIntent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.image_share));
                    localIntent.putExtra("android.intent.extra.TEXT", "");
                    // setFlags replaces any flags already on the intent, so this value is the only
                    // flag set.
                    localIntent.setFlags(268435456);
                    // Wrapping in a chooser makes the user pick a target each time instead of
                    // reusing a remembered default.
                    this.activity.startActivity(Intent.createChooser(localIntent, this.activity.getResources().getString(R.string.image_share)));
                }
                catch (Exception localException)
                {
                }
            }
            else
                try
                {
                    // Reached only when the index is outside imagePaths. A failure while showing
                    // the toast is swallowed as well.
                    ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.error)).show();
                }
                catch (Exception localException2)
                {
                }
			// Written after all work, including the chooser launch, so the 500 ms window runs from
			// the end of this click. A click inside the window leaves loadTime unchanged.
			this.activity.loadTime = System.currentTimeMillis();
		}
	}
}
