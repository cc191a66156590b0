/*
 * Plays one local video, named by the "saved_media_file" intent extra, and lets the user capture a
 * frame of it as a JPEG. onCreate reads the first frame to size the video frame to the clip's
 * aspect ratio, builds the player, and wires the play, loop, speed and seek controls. The player
 * gets its surface in surfaceCreated. State callback 3 fills in the duration and starts a Handler
 * loop that keeps the position label and seek bar current. The shared flags playing and
 * resetPending are written by listeners and state callbacks and read in onPause and onResume. The
 * player is torn down on error, on destroy, and before being rebuilt in onRestart.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.ad.InstalledAppScanner;
import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.d;
import com.blankj.utilcode.util.l;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.h;
import com.google.android.exoplayer2.r;
import com.google.android.exoplayer2.s;
import com.google.android.exoplayer2.source.j;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.z;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Registered with the player through player.a(this), so playback errors arrive in
 * a(ExoPlaybackException) and state changes arrive in c(int); releasePlayer unregisters it with
 * player.b(this).
 */
public class VideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, s.a {
    /**
     * Null after releasePlayer until onRestart builds a new one, so code that may run after a
     * release checks for null first.
     */
    z player;
    private FrameLayout videoFrame;
    private SurfaceView surfaceView;
    private Uri mediaUri;

    private ImageView cancelButton;
    private ImageView infoButton;
    ImageView playButton;
    ImageView loopButton;
    private ImageView shootButton;
    private SeekBar seekBar;
    private TextView positionText;
    private TextView durationText;
    TextView speed05Text;
    TextView speed075Text;
    TextView speed1Text;
    TextView speed125Text;
    TextView speed15Text;
    TextView speed2Text;

    String mediaPath;
    String lastTempPath;
    String lastTitle;
    String lastLabel;
    String lastSavedName;
    /**
     * Saved width and height come from the first decoded frame and only feed the aspect ratio used
     * to size videoFrame.
     */
    long lastPosition = 0;
    float videoWidth = 0.0F;
    float videoHeight = 0.0F;

    /**
     * Set back to true, with playing cleared, wherever the activity rewinds with a(0L) and calls
     * b(true): in the speed listeners, the looping end branch, onRestart and the playing branch of
     * onResume.
     */
    boolean resetPending = true;
    boolean playing = false;
    boolean looping = false;

    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat timeFormat;

    /**
     * Has one-second resolution, so two captures in the same second get the same file name and the
     * later one overwrites the earlier.
     */
    private SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String savedShotPath;
    boolean hasShot = false;

    /**
     * Runs a self-rescheduling loop on message 0 that mirrors the player's position into the label
     * and seek bar until the player is released or the message is removed.
     */
    private Handler progressHandler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && VideoActivity.this.player != null) {
                long pos = VideoActivity.this.player.g();
                VideoActivity.this.positionText.setText(VideoActivity.this.timeFormat.format(new Date(pos)));
                // The seek bar's max is the duration cast to int in c(3), so progress and max
                // share the same millisecond scale.
                seekBar.setProgress((int) pos);
                // Clearing any queued message before posting keeps at most one pending, so
                // repeated starts from c(3) do not stack parallel loops.
                progressHandler.removeMessages(0);
                // The loop reposts with a 1 ms delay; it stops on its own once player is null,
                // because the branch that reposts is skipped.
                progressHandler.sendEmptyMessageDelayed(0, 1L);
            }
        }
    };

    /**
     * Every step runs inside one try, so any exception during setup, such as an unreadable path,
     * closes the activity instead of leaving a half-built screen.
     */
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video);
            mediaPath = getIntent().getStringExtra("saved_media_file");
            // The same string is used twice: as a Uri for the player's media source and as a plain
            // path for MediaMetadataRetriever.
            mediaUri = Uri.parse(mediaPath);
            videoFrame = (FrameLayout) findViewById(R.id.video_frame);
            surfaceView = (SurfaceView) findViewById(R.id.surface_view);
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeFormat = new SimpleDateFormat("mm:ss");
            // Formatting in UTC makes a millisecond count read as elapsed time and not as a clock
            // time in the device's zone. For example, 75000 gives "01:15". Hours are not shown, so
            // 3725000 gives "02:05".
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            cancelButton = (ImageView) findViewById(R.id.btn_cancel);
            infoButton = (ImageView) findViewById(R.id.btn_info);
            playButton = (ImageView) findViewById(R.id.btn_play);
            loopButton = (ImageView) findViewById(R.id.btn_loop);
            shootButton = (ImageView) findViewById(R.id.btn_shoot);
            seekBar = (SeekBar) findViewById(R.id.video_sb);
            positionText = (TextView) findViewById(R.id.video_position_text);
            durationText = (TextView) findViewById(R.id.video_duration_text);
            speed05Text = (TextView) findViewById(R.id.speed_0_5);
            speed075Text = (TextView) findViewById(R.id.speed_0_75);
            speed1Text = (TextView) findViewById(R.id.speed_1);
            speed125Text = (TextView) findViewById(R.id.speed_1_25);
            speed15Text = (TextView) findViewById(R.id.speed_1_5);
            speed2Text = (TextView) findViewById(R.id.speed_2);

            MediaMetadataRetriever r = new MediaMetadataRetriever();
            r.setDataSource(mediaPath);
            // With no time argument this returns a representative frame. If it returns null, the
            // next line throws and the catch finishes the activity.
            Bitmap bmp = r.getFrameAtTime();
            videoWidth = bmp.getWidth() * 1.0F;
            videoHeight = bmp.getHeight() * 1.0F;
            // Height over width, for example 1080 / 1920 = 0.5625 for a landscape clip.
            float aspect = videoHeight / videoWidth;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
            lp.width = l.a();
            // The height follows the width chosen above. For example, if l.a() yields 1080, the
            // height is round(1080 × 0.5625) = round(607.5) = 608.
            lp.height = Math.round((float) l.a() * aspect);
            videoFrame.setLayoutParams(lp);

            // The player cannot be given a surface until surfaceCreated fires, so attaching the
            // surface and the first b(true) are deferred to that callback.
            surfaceView.getHolder().addCallback(this);
            player = h.a(this);
            k dataSourceFactory = new k(this, com.google.android.exoplayer2.util.z.a(this, getPackageName()));
            j videoSource = new j.a(dataSourceFactory).a(mediaUri);
            player.a(videoSource);
            player.a(this);

            // These listeners live in separate classes that receive the activity, so they can
            // reach its package-visible fields such as player, playing and the buttons.
            cancelButton.setOnClickListener(new VideoActivity$1(this));
            infoButton.setOnClickListener(new VideoActivity$12(this));
            playButton.setOnClickListener(new VideoActivity$13(this));
            loopButton.setOnClickListener(new VideoActivity$14(this));
            shootButton.setOnClickListener(new VideoActivity$15(this));

            seekBar.setOnSeekBarChangeListener(new VideoActivity$16(this));

            // Each of the six speed labels follows the same steps with its own factor. It passes a
            // new r to the player, rewinds with a(0L), calls b(true), clears playing and sets
            // resetPending.
            speed05Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (VideoActivity.this.player != null) {
                        // The factor here is 0.5; the other labels use 0.75, 1, 1.25, 1.5 and 2.
                        r r = new r(0.5F);
                        VideoActivity.this.player.a(r);

                        VideoActivity.this.player.a(0L);
                        VideoActivity.this.player.b(true);
                        VideoActivity.this.resetPending = true;
                        VideoActivity.this.playing = false;

                        // The tapped label gets the selected color and the other five get the
                        // shared plain color, so exactly one label is marked at a time.
                        speed05Text.setTextColor(0xFFF7B735);
                        speed075Text.setTextColor(0xFFFFFFFF);
                        speed1Text.setTextColor(0xFFFFFFFF);
                        speed125Text.setTextColor(0xFFFFFFFF);
                        speed15Text.setTextColor(0xFFFFFFFF);
                        speed2Text.setTextColor(0xFFFFFFFF);
                    }
                }
            });
            speed075Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (VideoActivity.this.player != null) {
                        r r = new r(0.75F);
                        VideoActivity.this.player.a(r);

                        VideoActivity.this.player.a(0L);
                        VideoActivity.this.player.b(true);
                        VideoActivity.this.resetPending = true;
                        VideoActivity.this.playing = false;

                        speed05Text.setTextColor(0xFFFFFFFF);
                        speed075Text.setTextColor(0xFFF7B735);
                        speed1Text.setTextColor(0xFFFFFFFF);
                        speed125Text.setTextColor(0xFFFFFFFF);
                        speed15Text.setTextColor(0xFFFFFFFF);
                        speed2Text.setTextColor(0xFFFFFFFF);
                    }
                }
            });
            speed1Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (VideoActivity.this.player != null) {
                        r r = new r(1F);
                        VideoActivity.this.player.a(r);

                        VideoActivity.this.player.a(0L);
                        VideoActivity.this.player.b(true);
                        VideoActivity.this.resetPending = true;
                        VideoActivity.this.playing = false;

                        speed05Text.setTextColor(0xFFFFFFFF);
                        speed075Text.setTextColor(0xFFFFFFFF);
                        speed1Text.setTextColor(0xFFF7B735);
                        speed125Text.setTextColor(0xFFFFFFFF);
                        speed15Text.setTextColor(0xFFFFFFFF);
                        speed2Text.setTextColor(0xFFFFFFFF);
                    }
                }
            });
            speed125Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (VideoActivity.this.player != null) {
                        r r = new r(1.25F);
                        VideoActivity.this.player.a(r);

                        VideoActivity.this.player.a(0L);
                        VideoActivity.this.player.b(true);
                        VideoActivity.this.resetPending = true;
                        VideoActivity.this.playing = false;

                        speed05Text.setTextColor(0xFFFFFFFF);
                        speed075Text.setTextColor(0xFFFFFFFF);
                        speed1Text.setTextColor(0xFFFFFFFF);
                        speed125Text.setTextColor(0xFFF7B735);
                        speed15Text.setTextColor(0xFFFFFFFF);
                        speed2Text.setTextColor(0xFFFFFFFF);
                    }
                }
            });
            speed15Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (VideoActivity.this.player != null) {
                        r r = new r(1.5F);
                        VideoActivity.this.player.a(r);

                        VideoActivity.this.player.a(0L);
                        VideoActivity.this.player.b(true);
                        VideoActivity.this.resetPending = true;
                        VideoActivity.this.playing = false;

                        speed05Text.setTextColor(0xFFFFFFFF);
                        speed075Text.setTextColor(0xFFFFFFFF);
                        speed1Text.setTextColor(0xFFFFFFFF);
                        speed125Text.setTextColor(0xFFFFFFFF);
                        speed15Text.setTextColor(0xFFF7B735);
                        speed2Text.setTextColor(0xFFFFFFFF);
                    }
                }
            });
            speed2Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (VideoActivity.this.player != null) {
                        r r = new r(2F);
                        VideoActivity.this.player.a(r);

                        VideoActivity.this.player.a(0L);
                        VideoActivity.this.player.b(true);
                        VideoActivity.this.resetPending = true;
                        VideoActivity.this.playing = false;

                        speed05Text.setTextColor(0xFFFFFFFF);
                        speed075Text.setTextColor(0xFFFFFFFF);
                        speed1Text.setTextColor(0xFFFFFFFF);
                        speed125Text.setTextColor(0xFFFFFFFF);
                        speed15Text.setTextColor(0xFFFFFFFF);
                        speed2Text.setTextColor(0xFFF7B735);
                    }
                }
            });

            // The window background is removed because the layout supplies its own content behind
            // the video.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        }

    }

    /**
     * Hands the new surface to the player, rewinds to zero, calls b(true) and resets the position
     * label to "00:00", since the progress loop has not started yet.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.player != null) {
            this.player.a(holder.getSurface());
            this.player.a(0L);
            this.player.b(true);
            this.positionText.setText(this.timeFormat.format(new Date(0L)));
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Releasing first means the handler loop and all null-guarded callers go quiet before the
     * toast is shown.
     */
    public final void a(ExoPlaybackException error) {
        this.releasePlayer();
        ToastUtil.makeToast(this, "error").show();
    }

    /**
     * Only states 3 and 4 are acted on; every other value falls to default and does nothing.
     */
    public final void c(int playbackState) {
        switch (playbackState) {
            default:
                break;
            case 3:
                if (this.player != null) {
                    // f() supplies the duration label and the seek bar max; g() supplies the
                    // current position.
                    long duration = this.player.f();
                    long pos = this.player.g();
                    this.positionText.setText(this.timeFormat.format(new Date(pos)));
                    this.durationText.setText(this.timeFormat.format(new Date(duration)));
                    this.seekBar.setMax((int) duration);
                    this.seekBar.setProgress((int) pos);
                    // Starts the progress loop at once. The handler clears any earlier message, so
                    // entering this state again does not duplicate the loop.
                    this.progressHandler.sendEmptyMessageDelayed(0, 0L);
                }
                break;
            case 4:
                // With looping set, the clip is rewound and b(true) is called, and the flags are
                // reset the same way the speed labels reset them.
                if (this.looping) {
                    if (this.player != null) {
                        this.player.a(0L);
                        this.player.b(true);
                    }

                    if (this.playButton != null) {
                        this.playButton.setImageResource(R.drawable.video_play);
                    }

                    this.resetPending = true;
                    this.playing = false;
                } else {
                    if (this.playButton != null) {
                        this.playButton.setImageResource(R.drawable.video_pause);
                    }
                    this.playing = true;
                    // The removal is posted 100 ms later on the decor view, so a message already
                    // queued by the loop can still run once before the loop is cleared.
                    this.getWindow().getDecorView().postDelayed(new Runnable() {
                        public final void run() {
                            if (VideoActivity.this.progressHandler != null) {
                                VideoActivity.this.progressHandler.removeMessages(0);
                            }

                        }
                    }, 100L);
                }
        }
    }

    /**
     * The player was built in onCreate and may have been released since, so it is rebuilt in the
     * same order: source, listener, surface from the existing holder, rewind, and b(true).
     */
    protected void onRestart() {
        super.onRestart();
        this.releasePlayer();
        this.player = h.a(this);
        k dataSourceFactory = new k(this, com.google.android.exoplayer2.util.z.a(this, this.getPackageName()));
        j videoSource = new j.a(dataSourceFactory).a(this.mediaUri);
        this.player.b(videoSource);
        this.player.a(this);
        this.player.a(this.surfaceView.getHolder().getSurface());
        this.player.a(0L);
        this.player.b(true);
        this.resetPending = true;
        this.playing = false;
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoActivity");
        MobclickAgent.onPause(this);
        try {
            // Only acts when playing is false: it calls b(false) and switches the button icon. The
            // catch swallows OutOfMemoryError from setting the icon.
            if (!this.playing) {
                if (this.player != null) {
                    this.player.b(false);
                }
                if (this.playButton != null) {
                    this.playButton.setImageResource(R.drawable.video_pause);
                }
            }
        } catch (OutOfMemoryError exception) {
        }
    }

    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("VideoActivity");
        MobclickAgent.onResume(this);
        // When playing is false, b(true) is called without rewinding.
        if (!this.playing) {
            if (this.player != null) {
                this.player.b(true);
            }

            if (this.playButton != null) {
                this.playButton.setImageResource(R.drawable.video_play);
            }
        } else {
            if (this.player != null) {
                this.player.a(0L);
                this.player.b(true);
            }
            this.resetPending = true;
            this.playing = false;
            if (this.playButton != null) {
                this.playButton.setImageResource(R.drawable.video_play);
            }
        }
    }

    /**
     * Removing message 0 stops any queued progress update from touching the views after destroy.
     */
    public void onDestroy() {
        super.onDestroy();
        this.releasePlayer();
        this.mediaUri = null;
        if (this.progressHandler != null) {
            this.progressHandler.removeMessages(0);
        }

    }

    /**
     * The null guard makes this safe to call more than once, for example from a() and then
     * onDestroy. The listener is removed before the field is cleared, so no later callbacks reach
     * this activity.
     */
    private void releasePlayer() {
        if (this.player != null) {
            this.player.p();
            this.player.b(this);
            this.player = null;
        }

    }

    /**
     * Back is consumed here so the activity can finish with its own exit animation; every other
     * key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(0, R.anim.activity_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            boolean hasNavigationBar = false;
            Object rootView = this.getWindow().getDecorView();
            // Looks for a direct child of the decor view whose resource entry name is
            // "navigationBarBackground" and stops at the first one found.
            if (rootView != null && rootView instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
                    String packageName = ((ViewGroup) rootView).getChildAt(i).getContext().getPackageName();
                    // Children without an id (-1) are skipped before their entry name is looked
                    // up.
                    if (((ViewGroup) rootView).getChildAt(i).getId() != -1 && "navigationBarBackground".equals(this.getResources().getResourceEntryName(((ViewGroup) rootView).getChildAt(i).getId()))) {
                        hasNavigationBar = true;
                        break;
                    }
                }
                // The bar color call runs only when such a child exists and the platform level is
                // at least 21.
                if (hasNavigationBar && Build.VERSION.SDK_INT >= 21) {
                    com.blankj.utilcode.util.c.a(this, -16777216);
                }
            }
        }

    }

    /**
     * Grabs the frame at the given time from the file at path, shows it in a dialog with delete,
     * save and share buttons, and schedules a separate write of the same frame to disk. Any
     * exception is swallowed, and a null frame shows nothing.
     */
    public final void showShotDialog(String path, long interval) {
        try {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            r.setDataSource(path);
            // getFrameAtTime takes microseconds, so interval is multiplied by 1000. For example, a
            // value of 1500 becomes 1500000, which is 1.5 s if interval is in milliseconds.
            Bitmap bmp = r.getFrameAtTime(interval * 1000L, 2);
            if (bmp != null) {
                View view = View.inflate(this, R.layout.dialog_shoot, null);
                ImageView shootImage = (ImageView) view.findViewById(R.id.shoot_image);
                ImageView shootDelete = (ImageView) view.findViewById(R.id.shoot_delete);
                ImageView shootSave = (ImageView) view.findViewById(R.id.shoot_save);
                ImageView shootShare = (ImageView) view.findViewById(R.id.shoot_share);
                Dialog dialog = new Dialog(this);
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The title divider is found by its platform identifier name. If it exists it is
                // made transparent so it does not draw a line over the custom view.
                View divider = dialog.findViewById(this.getResources().getIdentifier("android:id/titleDivider", null, null));
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }

                shootImage.setImageBitmap(bmp);
                // Each button handler and the dismiss listener receive the dialog so they can
                // close it.
                shootDelete.setOnClickListener(new VideoActivity$8(this, dialog));
                shootSave.setOnClickListener(new VideoActivity$9(this, dialog));
                shootShare.setOnClickListener(new VideoActivity$10(this, dialog));
                dialog.setOnDismissListener(new VideoActivity$11(this));

                // The size and position are applied after show(), inside their own try, so a
                // failure here still leaves the dialog on screen with its default layout.
                try {
                    dialog.show();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    // The dialog is as wide as the value from l.a() minus d.a(30.0F), and its
                    // height wraps its content.
                    lp.width = l.a() - d.a(30.0F);
                    lp.height = -2;
                    lp.gravity = 16;

                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(lp);
                } catch (Exception exception) {
                }

                // This write runs 200 ms after the dialog opens no matter which button is pressed.
                // It captures bmp from the enclosing method, so the saved image is the same frame
                // shown in the dialog.
                this.getWindow().getDecorView().postDelayed(new Runnable() {
                    public final void run() {
                        // 按应用包名选择保存目录，第一个匹配的生效
                        String cameraFolder = null;
                        // If the package name matches none of the checked names, the final else
                        // uses DCIM/Camera. Within a matched branch,
                        // InstalledAppScanner.saveToCameraFolder() decides between DCIM/Camera and
                        // that branch's own folder.
                        if ("com.selfieforphonex.oscamera".equals(VideoActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                            } else {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "s9 camera";
                            }
                        } else if ("com.camera.x".equals(VideoActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                            } else {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera X";
                            }
                        } else if ("com.camerahd.camerax".equals(VideoActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                            } else {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "miSelfie HD+";
                            }
                        } else if ("com.zendavo.hdcamera2021".equals(VideoActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                            } else {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                            }
                        } else if ("com.selfieforphonex.oscamera".equals(VideoActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                            } else {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "one hw camera";
                            }
                        } else if ("com.selfieforphonex.oscamera".equals(VideoActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                            } else {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "cool mi camera";
                            }
                        } else if ("com.selfieforphonex.oscamera".equals(VideoActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                            } else {
                                cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "os13 camera";
                            }
                        } else {
                            cameraFolder = Environment.getExternalStoragePublicDirectory("DCIM") + File.separator + "Camera";
                        }

                        // 创建保存目录
                        File f = new File(cameraFolder);
                        // mkdirs also creates any missing parent folders. Its result is not
                        // checked, so a failure only shows up when the stream below throws.
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        // The name is "IMG_" plus the timestamp from fileNameFormat plus ".jpg",
                        // stored in savedShotPath for the dialog handlers.
                        VideoActivity.this.savedShotPath = (new File(f, "IMG_" + VideoActivity.this.fileNameFormat.format(new Date()) + ".jpg")).getAbsolutePath();
                        try {
                            // JPEG quality 100 is the highest setting for compress. Any I/O
                            // failure jumps to the empty catch and skips registering the file with
                            // the media store.
                            java.io.FileOutputStream fOut = new java.io.FileOutputStream(VideoActivity.this.savedShotPath);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                            fOut.close();
                            Context context = VideoActivity.this.getApplicationContext();
                            Object filePath = VideoActivity.this.savedShotPath;
                            String suffix;
                            // The insert runs only for a non-empty path and a non-null context.
                            if (!TextUtils.isEmpty((CharSequence) filePath) && context != null) {
                                ContentValues values = new ContentValues(2);
                                if (filePath != null && ((String) filePath).length() > 0) {
                                    // The suffix is the text after the last separator character.
                                    // If that character is missing or is the last character, the
                                    // suffix is empty.
                                    int dot = ((String) filePath).lastIndexOf(46);
                                    if (dot >= 0 && dot < ((String) filePath).length() - 1) {
                                        suffix = ((String) filePath).substring(dot + 1);
                                    } else {
                                        suffix = "";
                                    }
                                } else {
                                    suffix = "";
                                }

                                // The MIME type is "image/" plus the suffix, or "image/jpeg" when
                                // the suffix is empty. With the ".jpg" name built above, it comes
                                // out as "image/jpg".
                                values.put("mime_type", "image/" + (TextUtils.isEmpty(suffix) ? "jpeg" : suffix));
                                values.put("_data", (String) filePath);
                                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                // The scanner object is not stored. The connection's callbacks
                                // drive it through to disconnect.
                                new VideoActivity.ShotScanner(context, (String) filePath);
                            }
                        } catch (Exception exception) {
                        }

                    }
                }, 200L);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Asks the platform media scanner to index one file. It connects when constructed, scans once
     * the connection is up, and disconnects when that scan completes.
     */
    public static final class ShotScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection scanner;
        private String filePath;

        /**
         * connect() is asynchronous. filePath must be set before it is called, because
         * onMediaScannerConnected reads it.
         */
        public ShotScanner(Context context, String path) {
            this.filePath = path;
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        /**
         * Passing a null MIME type lets the scanner work out the type from the file extension.
         */
        public final void onMediaScannerConnected() {
            this.scanner.scanFile(this.filePath, null);
        }

        /**
         * Disconnects after the single scan, so each ShotScanner handles exactly one file.
         */
        public final void onScanCompleted(String path, Uri uri) {
            this.scanner.disconnect();
        }
    }
}
