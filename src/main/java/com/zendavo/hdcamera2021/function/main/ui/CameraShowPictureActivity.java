/*
 * Shows a just-captured photo and lets the user keep it, discard it, open it in an editor or share
 * it. onCreate reads the file path and rotation from the launching Intent, decodes the file,
 * chooses a layout from the aspect ratio, applies the EXIF rotation into the bitmap field, and
 * wires click listeners and an orientation listener that re-rotates that same bitmap as the device
 * turns. The saved flag, set by the save button, decides what cancel and back do: an unsaved photo
 * is removed from MediaStore and disk on a background task before finishing, while a saved one
 * simply finishes. Saving goes through the handler, which opens the share screen after a
 * half-second delay. A local broadcast with the receiver action closes the activity from
 * elsewhere.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.MediaItem;
import com.base.common.ShareActivity;
import com.base.common.ad.InstalledAppScanner;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.util.LayoutUtils;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraShowPictureActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Action the local receiver registered in onCreate listens for; any local broadcast carrying
     * it finishes this activity with the exit animation.
     */
    private static final String RECEIVER_ACTION = "receiver_finish";
    private FrameLayout rootView, bottomLayout;
    private LinearLayout buttonLayout, cancelLayout, editLayout;
    private FrameLayout saveLayout;
    private ImageView cancelButton, saveButton, editButton;
    ImageView imageView;
    private RotateLoading loadingView;
    private TextView backText, saveText, editText;
    /**
     * Set to true only by the save button; while it stays false, leaving through cancel or back
     * deletes the photo first.
     */
    private boolean saved;
    /**
     * True only when the image ratio matched neither square nor 4:3, so the image fills the screen
     * and the controls switch to the light-on-dark styling.
     */
    private boolean fullScreen = false;
    /**
     * Produces the IMG_yyyyMMdd_HHmmss.jpg name for the editor's output, so names have one-second
     * resolution.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String filePath; // 待编辑的图片
    /**
     * Last snapped device orientation in degrees, one of 0, 90, 180 or 270, starting at 0; the
     * orientation listener measures raw sensor angles against it.
     */
    int orientation;
    /**
     * Rotation the orientation listener treats as already applied to bitmap; each snap rotates by
     * the difference and stores the new value. It starts from the Intent extra, with 90 and 270
     * reset to 0.
     */
    float rotation;
    /**
     * Unchanged rotation from the Intent, kept so the listener can pick the scale type for
     * sideways captures.
     */
    float savedRotation;
    /**
     * EXIF-rotated bitmap on screen; the orientation listener replaces it with rotated copies and
     * onDestroy recycles it.
     */
    Bitmap bitmap;

    private OrientationEventListener orientationListener;
    private ProgressDialog progressDialog;

    /**
     * Created during activity construction on the main thread, so messages are handled there. Only
     * message 0, posted 500 ms after the save tap, is acted on: it stops the spinner, shows the
     * save icon again, opens ShareActivity with the same file path under extra_output and a
     * from-camera flag, then finishes this screen.
     */
    private Handler handler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                if (loadingView != null)
                {
                    loadingView.stop();
                }
                if (saveButton != null)
                {
                    saveButton.setVisibility(View.VISIBLE);
                    if (fullScreen)
                    {
                        saveButton.setImageResource(R.drawable.bg_showpic_download);
                    }
                    else
                    {
                        saveButton.setImageResource(R.drawable.bg_showpic_download);
                    }
                }
                Intent intent = new Intent(CameraShowPictureActivity.this, ShareActivity.class);
                intent.putExtra("enter_from_camera", true);
                intent.putExtra("extra_output", filePath);
                startActivity(intent);
                finish();
                // Called right after startActivity and finish so the enter animation applies to
                // this switch of screens.
                overridePendingTransition(R.anim.activity_in, 0);
            }
        }
    };

    LinearLayout snackbarLayout;

    /**
     * Rows of the slide-up share panel; each gets its own listener object, built with this
     * activity, in onCreate.
     */
    private LinearLayout shareInstagram, shareTwitter, shareWhatsapp, shareFacebook, shareLinkedin, shareMore;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Any exception or OutOfMemoryError during setup finishes the activity instead of crashing
        // it, whatever part had already been set up.
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_show_picture);

            // Registered before the views are set up; onDestroy unregisters it.
            IntentFilter filter = new IntentFilter();
            filter.addAction(RECEIVER_ACTION);
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);

            // Shown by deleteAndExit while the background delete runs; back can cancel it, an
            // outside touch cannot.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Exiting...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);

            filePath = getIntent().getStringExtra("saved_image_file");
            // Read as an int extra, widened to float, 0 when absent.
            rotation = getIntent().getIntExtra("saved_image_rotation", 0);
            savedRotation = rotation;
            // Sideways captures start with no extra rotation while savedRotation keeps the real
            // value; e.g. extra 270 gives rotation 0 and savedRotation 270, while 0 and 180 pass
            // through unchanged.
            if (rotation == 270)
            {
                rotation = 0;
            }
            else if (rotation == 90)
            {
                rotation = 0;
            }

            rootView = (FrameLayout) findViewById(R.id.root_view);
            bottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);
            imageView = (ImageView) findViewById(R.id.image);
            buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
            cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
            saveLayout = (FrameLayout) findViewById(R.id.save_layout);
            editLayout = (LinearLayout) findViewById(R.id.edit_layout);
            cancelButton = (ImageView) findViewById(R.id.btn_cancel);
            saveButton = (ImageView) findViewById(R.id.btn_save);
            editButton = (ImageView) findViewById(R.id.btn_edit);
            loadingView = (RotateLoading) findViewById(R.id.progress_bar);
            backText = (TextView) findViewById(R.id.back_text);
            saveText = (TextView) findViewById(R.id.save_text);
            editText = (TextView) findViewById(R.id.edit_text);
            rootView.setOnClickListener(this);
            cancelLayout.setOnClickListener(this);
            saveLayout.setOnClickListener(this);
            editLayout.setOnClickListener(this);
            LayoutUtils.adaptLayout(buttonLayout, this);
            if (filePath != null)
            {
                // This local shadows the bitmap field; the field only receives the EXIF-rotated
                // copy made further down.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap != null)
                {
                    // Width over height compared by exact float equality: 3000x4000 gives 0.75 and
                    // 4000x3000 gives 1.3333334f, both taking the 4:3 branch, while 1080x1920
                    // gives 0.5625 and falls to the full-screen branch.
                    float ratio = bitmap.getWidth() * 1.0f / (bitmap.getHeight() * 1.0f);
                    // Square image: the view is a screen-width square on a white background with
                    // dark icons and black text.
                    if (ratio == 1.0f)
                    {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = ScreenUtils.getScreenWidth();
                        params.height = ScreenUtils.getScreenWidth();
                        imageView.setLayoutParams(params);                     // 设置图片imageView的layout params
                        cancelButton.setImageResource(R.drawable.bg_exit_video);
                        saveButton.setImageResource(R.drawable.bg_showpic_download);
                        editButton.setImageResource(R.drawable.bg_edit_picture);
                        rootView.setBackgroundColor(Color.WHITE);
                        bottomLayout.setBackground(null);
                        backText.setTextColor(Color.BLACK);
                        saveText.setTextColor(Color.BLACK);
                        editText.setTextColor(Color.BLACK);
                        fullScreen = false;
                    }
                    else if (ratio == 1.3333334f || ratio == 0.75f)
                    {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = ScreenUtils.getScreenWidth();
                        // Height is four thirds of the width for either 4:3 orientation; e.g. a
                        // 1080 px wide screen gives round(1080 / 3 * 4) = 1440.
                        params.height = Math.round(ScreenUtils.getScreenWidth() / 3.0f * 4.0f);             // 长宽比为4:3

                        imageView.setLayoutParams(params);                     // 设置图片imageView的layout params
                        cancelButton.setImageResource(R.drawable.bg_exit_video);
                        saveButton.setImageResource(R.drawable.bg_showpic_download);
                        editButton.setImageResource(R.drawable.bg_edit_picture);
                        rootView.setBackgroundColor(Color.WHITE);
                        bottomLayout.setBackground(null);
                        backText.setTextColor(Color.BLACK);
                        saveText.setTextColor(Color.BLACK);
                        editText.setTextColor(Color.BLACK);
                        fullScreen = false;
                    }
                    else
                    {
                        // Any other ratio: the view covers the whole screen and crops, with the
                        // _fs icons, white text and a bottom background image behind the controls.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = ScreenUtils.getScreenWidth();                          // 全屏
                        params.height = ScreenUtils.getScreenHeight();
                        imageView.setLayoutParams(params);                     // 设置图片imageView的layout params
                        cancelButton.setImageResource(R.drawable.bg_exit_video_fs);
                        saveButton.setImageResource(R.drawable.bg_showpic_download);
                        editButton.setImageResource(R.drawable.bg_edit_picture_fs);
                        rootView.setBackgroundColor(Color.WHITE);
                        bottomLayout.setBackgroundResource(R.drawable.ic_bottom_bg);
                        backText.setTextColor(Color.WHITE);
                        saveText.setTextColor(Color.WHITE);
                        editText.setTextColor(Color.WHITE);
                        fullScreen = true;
                    }
                    // EXIF orientation mapped to clockwise degrees; a missing tag, mirrored or
                    // transposed values and an unreadable file all give 0.
                    int degrees = 0;
                    try
                    {
                        ExifInterface exifInterface = new ExifInterface(filePath);
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation)
                        {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degrees = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degrees = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degrees = 270;
                                break;
                            default:
                                degrees = 0;
                                break;
                        }
                    }
                    catch (IOException e)
                    {
                        degrees = 0;
                    }
                    // The rotation is baked into a new bitmap with filtering, so for 90 or 270 its
                    // width and height are swapped relative to the decoded file.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degrees);
                    this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);
                    // The image is only shown when the rotated copy exists and has not been
                    // recycled.
                    if (this.bitmap != null && !this.bitmap.isRecycled())
                    {
                        imageView.setImageBitmap(this.bitmap);
                    }
                }
            }
            // Share panel views are looked up whether or not the file decoded.
            snackbarLayout = (LinearLayout) findViewById(R.id.my_snackbar);
            shareInstagram = (LinearLayout) findViewById(R.id.share_instagram);
            shareTwitter = (LinearLayout) findViewById(R.id.share_twitter);
            shareWhatsapp = (LinearLayout) findViewById(R.id.share_whatsapp);
            shareFacebook = (LinearLayout) findViewById(R.id.share_facebook);
            shareLinkedin = (LinearLayout) findViewById(R.id.share_linkedin);
            shareMore = (LinearLayout) findViewById(R.id.share_more);
            downButton = (LinearLayout) findViewById(R.id.down_btn);

            snackbarLayout.setVisibility(View.VISIBLE);
            // A 20 ms translationY animation from 0 to the panel's current height; the listener
            // object built with this activity is attached right after start.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY",
                    0, snackbarLayout.getHeight());
            objectAnimator.setDuration(20);
            objectAnimator.start();
            objectAnimator.addListener(new CameraShowPictureActivityClosure8(this));

            // Runs a task built with this activity on a new thread, so the rest of onCreate does
            // not wait for it.
            new Thread(new CameraShowPictureActivityClosure9(this)).start();

            shareFacebook.setOnClickListener(new CameraShowPictureActivityClosure10(this));

            shareInstagram.setOnClickListener(new CameraShowPictureActivityClosure11(this));

            shareTwitter.setOnClickListener(new CameraShowPictureActivityClosure12(this));

            shareWhatsapp.setOnClickListener(new CameraShowPictureActivityClosure13(this));

            shareLinkedin.setOnClickListener(new CameraShowPictureActivityClosure14(this));

            shareMore.setOnClickListener(new CameraShowPictureActivityClosure15(this));

            downButton.setOnClickListener(new CameraShowPictureActivityClosure2(this));


            // Snaps raw sensor angles to quarter turns and, on each new snap, rotates the shown
            // bitmap and picks a scale type; it only runs between onResume and onPause.
            orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL)
            {
                @Override
                public void onOrientationChanged(int currentOrientation)
                {
                    try
                    {
                        // The sensor reports ORIENTATION_UNKNOWN when the device lies flat; no
                        // change is made then.
                        if (currentOrientation == ORIENTATION_UNKNOWN)
                        {
                            return;
                        }
                        int orientation;
                        // Circular distance between the raw angle and the stored snap; e.g. raw
                        // 350 against stored 0 gives |350 - 0| = 350, which exceeds 180, so the
                        // distance is 360 - 350 = 10.
                        if (Math.abs(currentOrientation - CameraShowPictureActivity.this.orientation) > 180)
                        {
                            orientation = 360 - Math.abs(currentOrientation - CameraShowPictureActivity.this.orientation);
                        }
                        else
                        {
                            orientation = Math.abs(currentOrientation - CameraShowPictureActivity.this.orientation);
                        }
                        // More than 60 degrees from the stored snap is needed before snapping, so
                        // small wobbles near a boundary do nothing; e.g. stored 0 with raw 50 is
                        // ignored, raw 70 snaps to (70 + 45) / 90 * 90 % 360 = 90, and raw 350
                        // snaps to 395 / 90 * 90 % 360 = 0.
                        if (orientation > 60)
                        {
                            int snappedOrientation = (currentOrientation + 45) / 90 * 90 % 360;
                            if (snappedOrientation != CameraShowPictureActivity.this.orientation)
                            {
                                CameraShowPictureActivity.this.orientation = snappedOrientation;
                                int newRotation;
                                // The window's current display rotation is added to the device
                                // angle, since the activity may itself be rotated.
                                switch (getWindowManager().getDefaultDisplay().getRotation())
                                {
                                    case Surface.ROTATION_90:
                                        newRotation = 90;
                                        break;
                                    case Surface.ROTATION_180:
                                        newRotation = 180;
                                        break;
                                    case Surface.ROTATION_270:
                                        newRotation = 270;
                                        break;
                                    case Surface.ROTATION_0:
                                    default:
                                        newRotation = 0;
                                        break;
                                }
                                // Combined angle negated modulo 360; e.g. device at 90 with
                                // ROTATION_0 gives (90 + 0) % 360 = 90, then (360 - 90) % 360 =
                                // 270.
                                newRotation = (CameraShowPictureActivity.this.orientation + newRotation) % 360;
                                newRotation = (360 - newRotation) % 360;
                                // CENTER_CROP is used when the new rotation and the original
                                // capture are both upright or both sideways, and CENTER_INSIDE
                                // when they differ, so the rotated image stays fully visible.
                                if (newRotation != 90 && newRotation != 270)
                                {
                                    if (CameraShowPictureActivity.this.savedRotation != 90 && CameraShowPictureActivity.this.savedRotation != 270)
                                    {
                                        CameraShowPictureActivity.this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                    else
                                    {
                                        CameraShowPictureActivity.this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    }
                                }
                                else
                                {
                                    if (CameraShowPictureActivity.this.savedRotation != 90 && CameraShowPictureActivity.this.savedRotation != 270)
                                    {
                                        CameraShowPictureActivity.this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    }
                                    else
                                    {
                                        CameraShowPictureActivity.this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                                // Only the change from the last applied rotation is rotated; e.g.
                                // rotation 0 and newRotation 270 rotates by 270, and a later snap
                                // to 0 rotates by -270.
                                float to = newRotation - CameraShowPictureActivity.this.rotation;
                                Matrix matrix = new Matrix();
                                matrix.postRotate(to);
                                if (CameraShowPictureActivity.this.bitmap != null && !CameraShowPictureActivity.this.bitmap.isRecycled())
                                {
                                    CameraShowPictureActivity.this.bitmap = Bitmap.createBitmap(
                                            CameraShowPictureActivity.this.bitmap,
                                            0, 0, CameraShowPictureActivity.this.bitmap.getWidth(), CameraShowPictureActivity.this.bitmap.getHeight(),
                                            matrix, true);
                                    CameraShowPictureActivity.this.imageView.setImageBitmap(CameraShowPictureActivity.this.bitmap);
                                }
                                // Stored even when no bitmap is shown, so the next delta starts
                                // from this value.
                                CameraShowPictureActivity.this.rotation = newRotation;
                            }
                        }
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            };

            // The window background is removed; the root view paints its own color.
            getWindow().setBackgroundDrawable(null);
        }
        catch (Exception e)
        {
            finish();
        }
        catch (OutOfMemoryError e)
        {
            finish();
        }
    }

    private LinearLayout downButton;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Tapping the image hides the share panel if it is up: it slides down by its height
            // over 350 ms and becomes GONE when the animation ends.
            case R.id.root_view:
                if(snackbarLayout!=null&&snackbarLayout.getVisibility() == View.VISIBLE){
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY",
                            0f, snackbarLayout.getHeight());
                    objectAnimator.setDuration(350);
                    objectAnimator.start();
                    objectAnimator.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            super.onAnimationEnd(animation);
                            snackbarLayout.setVisibility(View.GONE);

                        }
                    });
                }
                break;

            case R.id.cancel_layout:
                // Unsaved photos are deleted before leaving; saved ones just close with the exit
                // animation.
                if (!saved)
                {
                    deleteAndExit();
                }
                else
                {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
                break;
            case R.id.save_layout:
                // saved is set before the 500 ms delay, so a back press in that window finishes
                // without deleting; disabling the button keeps a second tap from posting another
                // message.
                saved = true;
                saveLayout.setEnabled(false);

                saveButton.setVisibility(View.GONE);
                loadingView.start();
                handler.sendEmptyMessageDelayed(0, 500);
                break;
            case R.id.edit_layout:
            {
                // Only paths holding a known image extension are opened in the editor.
                if (isImageFile(filePath))
                {
                    String editFilePath;

                    if(InstalledAppScanner.saveToCameraFolder()) {
                        // The editor output goes into the public DCIM/Camera folder, created if
                        // missing.
                        editFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                + File.separator + "Camera";
                    }else {
                        editFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                + File.separator + "Camera";
                    }

                    File file = new File(editFilePath);
                    if (!file.exists())
                    {
                        file.mkdirs();
                    }


                    // A new timestamped name keeps the captured file untouched; the editor
                    // receives the source path and this destination.
                    file = new File(file, "IMG_" + dateFormat.format(new Date()) + ".jpg");

                    editFilePath = file.getAbsolutePath();

                    EditImageActivity.start(this, filePath, editFilePath, "single_image_to_edit");
                    MobclickAgent.onEvent(this, "picture_preview_click_edit");
                }

            }
            break;
            case R.id.share_layout:
                // Slides the share panel up from its own height to 0 over 350 ms, making it
                // visible first.
                MobclickAgent.onEvent(this, "review_click_share");

                snackbarLayout.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY",
                        snackbarLayout.getHeight(), 0f);
                objectAnimator.setDuration(350);
                objectAnimator.start();

                break;
        }
    }

    /**
     * Matches the extension anywhere in the path, not only at the end, and case-sensitively for
     * the listed forms: "a.jpg.tmp" gives true, "a.Jpg" gives false, and a null path throws inside
     * the try and gives false.
     */
    private static boolean isImageFile(String path)
    {
        try
        {
            String[] extensions = {".jpg", ".png", ".bmp", ".gif",
                    ".JPG", ".PNG", ".BMP", ".GIF"};
            for (String extension : extensions)
            {
                if (path.contains(extension))
                    return true;
            }

            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    boolean hasFacebook, hasInstagram, hasTwitter, hasWhatsapp, hasLinkedin;

    /**
     * Refreshes the shared static app list and sets a flag for each of five share targets whose
     * package name appears as a substring of a scanned entry. The scan and loop run under a lock
     * on this class; the flags are only ever set to true here, never reset.
     */
    public final void detectShareApps() {
        try {
            if(InstalledAppScanner.installedApps!=null&&InstalledAppScanner.installedApps.size()>0){
                // The previous list is emptied before the rescan replaces it.
                InstalledAppScanner.installedApps.clear();
            }
            synchronized (CameraShowPictureActivity.class){
                InstalledAppScanner.installedApps = InstalledAppScanner.scanInstalledApps(getApplicationContext());

            if (InstalledAppScanner.installedApps.size() > 0) {

                for(MediaItem item : InstalledAppScanner.installedApps){

                    if(item.packageName.contains("com.facebook.katana")){
                        hasFacebook = true;
                    }
                    if(item.packageName.contains("com.instagram.android")){
                        hasInstagram = true;
                    }
                    if(item.packageName.contains("com.twitter.android")){
                        hasTwitter = true;
                    }
                    if(item.packageName.contains("com.whatsapp")){
                        hasWhatsapp = true;
                    }
                    if(item.packageName.contains("com.linkedin.android")){
                        hasLinkedin = true;
                    }

                }

            }


            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page timing and session tracking are reported to the analytics library in matching pairs
        // with onPause.
        MobclickAgent.onPageStart("CameraShowPictureActivity");
        MobclickAgent.onResume(this);
        // The try covers an onCreate that failed before the listener was created, leaving it null.
        try
        {
            orientationListener.enable();
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("CameraShowPictureActivity");
        MobclickAgent.onPause(this);
        try
        {
            // Disabled while paused so sensor events stop reaching the listener and the bitmap is
            // not rotated in the background.
            orientationListener.disable();
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Undoes the registration done at the start of onCreate.
            if (finishReceiver != null)
            {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            }
            // The shown bitmap is recycled and the field cleared, which is why every use of it
            // checks for null and isRecycled first.
            if (bitmap != null && !bitmap.isRecycled())
            {
                bitmap.recycle();
                bitmap = null;
            }
            if (handler != null)
            {
                // Drops a pending message 0, so a save tapped just before leaving does not open
                // the share screen after destroy.
                handler.removeCallbacksAndMessages(null);
            }
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first closes the share panel if it is open; otherwise it behaves like the cancel
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (snackbarLayout!=null&&snackbarLayout.getVisibility() == View.VISIBLE)
            {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY",
                        0f, snackbarLayout.getHeight());
                objectAnimator.setDuration(350);
                objectAnimator.start();
                objectAnimator.addListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        snackbarLayout.setVisibility(View.GONE);

                    }
                });
            }
            else
            {
                if (!saved)
                {
                    deleteAndExit();
                }
                else
                {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }
            // Back is always consumed here, so the default finish never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the MediaStore content URI for a file by matching its absolute path in the DATA
     * column. If no row matches and the file exists, a new row holding only the path is inserted
     * and its URI returned; otherwise the result is null.
     */
    public final Uri getImageUri(File file)
    {
        Uri uri = null;
        String filePath = file.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null
        );
        if (cursor != null && cursor.moveToFirst())
        {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
            cursor.close();
        }
        else
        {

            if (file.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }

    /**
     * Deletes the captured photo off the main thread, then finishes: onPreExecute shows the
     * progress dialog on the main thread, doInBackground removes the MediaStore row and the file,
     * and onPostExecute dismisses the dialog and closes the screen.
     */
    private void deleteAndExit()
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... voids)
            {
                try
                {
                    File file = new File(filePath);
                    if (file.exists())
                    {
                        String[] proj2 = {
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.DATA
                        };
                        // The whole image table is read and each DATA value compared with the file
                        // path; the first exact match is deleted by id and the loop stops.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                proj2,
                                null,
                                null,
                                null
                        );
                        if (cursor != null)
                        {
                            while (cursor.moveToNext())
                            {
                                String path = cursor.getString(cursor.getColumnIndexOrThrow(
                                        MediaStore.Images.Media.DATA));
                                if (path != null && path.equals(file.getPath()))
                                {
                                    String id = cursor.getString(cursor.getColumnIndexOrThrow(
                                            MediaStore.Images.Media._ID));
                                    getContentResolver().delete(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media._ID + "=" + id, null);
                                    break;
                                }
                            }
                            cursor.close();
                        }
                        // A media scan of the path is requested before the file itself is deleted.
                        new FileScanner(getApplicationContext(), file.getPath());
                        file.delete();
                    }
                }
                catch (Exception ignored)
                {
                }
                return null;
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                try
                {
                    if (progressDialog != null && !progressDialog.isShowing())
                    {
                        progressDialog.show();
                    }
                }
                catch (Exception ignored)
                {
                }
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
                super.onPostExecute(aVoid);
                try
                {
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
                catch (Exception ignored)
                {
                }
                // Runs on the main thread after the background work, whether or not the delete
                // succeeded.
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        }.execute();
    }

    // Shares the shown image through a chooser, limited to the given package
    static void access$1800(CameraShowPictureActivity activity, String packageName)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(activity.filePath);
            // When the file is missing, no stream is attached and the intent is still sent with
            // only the subject and empty text.
            if (file.exists() && file.isFile())
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, activity.getImageUri(file));
                }
                else
                {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // setPackage limits the chooser to the one app given; the new-task flag lets the
            // chooser start as its own task.
            intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, "Share"));
        }
        catch (Exception ignored)
        {
        }
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The Intent and its action are checked for null before the action is compared.
            if (intent != null)
            {
                String action = intent.getAction();
                if (action != null)
                {
                    if (action.equals(RECEIVER_ACTION))
                    {
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    }
                }
            }
        }
    };

    /**
     * One-shot media scan: the constructor connects, the connect callback scans the stored path,
     * and the scan-complete callback disconnects.
     */
    final static class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient
    {
        private MediaScannerConnection scanner;
        private String scanPath;

        public FileScanner(Context ctx, String path)
        {
            scanPath = path;
            scanner = new MediaScannerConnection(ctx, this);
            // connect returns before the service is bound; scanning waits for
            // onMediaScannerConnected.
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected()
        {
            // A null MIME type lets the scanner infer the type from the file.
            scanner.scanFile(scanPath, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri)
        {
            // Disconnects after the first completed scan, so each instance scans exactly one path.
            scanner.disconnect();
        }
    }
}
