/*
 * Shows a just-recorded video in a preview screen, loops it, and offers three actions: keep it,
 * share it to a chosen app, or turn it into a GIF. The path arrives in the launching intent, and
 * onCreate builds the GIF path and sizes the preview frame from the video's first frame. onResume
 * and onRestart rebuild the player after a 200 ms delay, and onPause releases it. The flag saved
 * and the flag converting are shared by the back key and the cancel button: while converting,
 * leaving is refused; otherwise an unsaved video is deleted from storage and the media store
 * before the screen closes.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.common.ad.InstalledAppScanner;
import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.d;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.h;
import com.google.android.exoplayer2.s;
import com.google.android.exoplayer2.source.j;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.z;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.gif.GifEncoder;
import com.zendavo.hdcamera2021.function.main.gif.GifOptions;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.util.LayoutUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class CameraShowVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, s.a {
    /**
     * Width and height of the first decoded frame, set in onCreate. They stay 0 if no frame was
     * returned, and GifConvertTask then uses each frame's own size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Clip length from the intent, default 0. GifConvertTask multiplies it by 1000000 for its
     * microsecond loop bound, so it is treated as seconds.
     */
    private int videoTime;
    /**
     * False until access$1600 sets it. While false, leaving through back or cancel goes through
     * deleteVideoAndExit, which removes the recording.
     */
    boolean saved;
    private ProgressDialog exitDialog;
    RotateLoading progressBar;
    ImageView saveVideoImage;
    FrameLayout saveLayout;
    FrameLayout gifLayout;
    String videoPath;
    private String gifPath;
    /**
     * True from the GIF click until GifConvertTask.onPostExecute. While true, share, cancel and
     * back only show a tip.
     */
    boolean converting;
    private FrameLayout videoFrame;
    private SurfaceView surfaceView;
    private z player;
    private Uri videoUri;
    private FrameLayout shareLayout;
    private LinearLayout shareFacebookLayout;
    private LinearLayout shareInstagramLayout;
    private LinearLayout shareTwitterLayout;
    private LinearLayout shareWhatsappLayout;
    private LinearLayout shareLinkedinLayout;
    private LinearLayout shareMoreLayout;
    private LinearLayout downloadButtonLayout;
    private ImageView gifVideoImage;
    private RotateLoading gifProgressBar;
    GifConvertTask gifTask;
    boolean flagOne;
    boolean flagTwo;
    boolean flagThree;
    boolean flagFour;
    boolean flagFive;
    LinearLayout snackbarLayout;
    private LinearLayout rootView;
    private LinearLayout decorateToolLayout;
    private FrameLayout cancelLayout;

    // Marks the recorded video as kept, so leaving the screen no longer deletes it.
    static boolean access$1600(CameraShowVideoActivity activity) {
        activity.saved = true;
        return true;
    }

    /**
     * Any exception during setup closes the screen. For example, a missing "saved_media_file"
     * extra gives new File(null), which throws NullPointerException and reaches finish().
     */
    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            MobclickAgent.onEvent(this, "enter_videopriview");
            setContentView(R.layout.activity_show_video);
            exitDialog = new ProgressDialog(this);
            exitDialog.setMessage("Exiting...");
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(false);
            videoPath = getIntent().getStringExtra("saved_media_file");
            String videoName = new File(videoPath).getName();
            // String.replace changes every "mp4" in the name, not only the extension, so
            // "mp4_clip.mp4" becomes "gif_clip.gif".
            String gifName = videoName.replace("mp4", "gif");

            StringBuilder sb = new StringBuilder();
            String path;
            // Both branches pick DCIM/Camera. The folder is created if absent so the GIF encoder
            // has a directory to write into.
            if (InstalledAppScanner.saveToCameraFolder()) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            } else {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            }
            File videoFile = new File(path);
            if (!videoFile.exists()) {
                videoFile.mkdirs();
            }
            gifPath = sb.append(path).append(File.separator).append(gifName).toString();

            videoTime = getIntent().getIntExtra("video_time", 0);
            videoUri = Uri.parse(videoPath);
            videoFrame = (FrameLayout) findViewById(R.id.video_frame);
            surfaceView = (SurfaceView) findViewById(R.id.surface_view);
            rootView = (LinearLayout) findViewById(R.id.root_view);
            decorateToolLayout = (LinearLayout) findViewById(R.id.rl_frag_decorate_tool);
            LayoutUtils.adjustLayout(decorateToolLayout, this);
            cancelLayout = (FrameLayout) findViewById(R.id.cancel_layout);
            saveLayout = (FrameLayout) findViewById(R.id.save_layout);
            shareLayout = (FrameLayout) findViewById(R.id.share_layout);
            gifLayout = (FrameLayout) findViewById(R.id.gif_layout);
            saveVideoImage = (ImageView) findViewById(R.id.btn_frag_save_video);
            gifVideoImage = (ImageView) findViewById(R.id.btn_gif_video);
            progressBar = (RotateLoading) findViewById(R.id.progress_bar);
            gifProgressBar = (RotateLoading) findViewById(R.id.gif_progress_bar);
            saveLayout.setClickable(true);
            gifLayout.setClickable(true);
            snackbarLayout = (LinearLayout) findViewById(R.id.my_snackbar);
            shareInstagramLayout = (LinearLayout) findViewById(R.id.share_instagram);
            shareTwitterLayout = (LinearLayout) findViewById(R.id.share_twitter);
            shareWhatsappLayout = (LinearLayout) findViewById(R.id.share_whatsapp);
            shareFacebookLayout = (LinearLayout) findViewById(R.id.share_facebook);
            shareLinkedinLayout = (LinearLayout) findViewById(R.id.share_linkedin);
            shareMoreLayout = (LinearLayout) findViewById(R.id.share_more);
            downloadButtonLayout = (LinearLayout) findViewById(R.id.down_btn);
            // The share panel starts hidden: it is made invisible and slid down by its own height
            // over 20 ms, with Closure17 listening to that animation.
            snackbarLayout.setVisibility(View.INVISIBLE);
            ObjectAnimator animatorDown = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
            animatorDown.setDuration(20);
            animatorDown.start();
            animatorDown.addListener(new CameraShowVideoActivityClosure17(this));
            new Thread(new CameraShowVideoActivityClosure18(this)).start();
            shareFacebookLayout.setOnClickListener(new CameraShowVideoActivityClosure19(this));
            shareInstagramLayout.setOnClickListener(new CameraShowVideoActivityClosure20(this));
            shareTwitterLayout.setOnClickListener(new CameraShowVideoActivityClosure2(this));
            shareWhatsappLayout.setOnClickListener(new CameraShowVideoActivityClosure3(this));
            shareLinkedinLayout.setOnClickListener(new CameraShowVideoActivityClosure4(this));
            shareMoreLayout.setOnClickListener(new CameraShowVideoActivityClosure5(this));
            downloadButtonLayout.setOnClickListener(new CameraShowVideoActivityClosure6(this));

            // The first frame is decoded only to learn the video's pixel size. If it returns null,
            // the preview frame keeps its layout size and both size fields stay 0.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            Bitmap bitmap = mmr.getFrameAtTime();
            if (bitmap != null) {
                videoWidth = bitmap.getWidth();
                videoHeight = bitmap.getHeight();
                // Height over width keeps the preview's aspect ratio. For a 1920×1080 frame the
                // ratio is 0.5625; if d.a(260) returned 780, the height would be round(780 ×
                // 0.5625) = round(438.75) = 439.
                float ratio = (1f * videoHeight) / (1f * videoWidth);
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) videoFrame.getLayoutParams();
                layout.width = d.a(260.0F);
                layout.height = Math.round(d.a(260.0F) * ratio);
                videoFrame.setLayoutParams(layout);
            }
            // Registering the callback lets surfaceCreated attach the surface once it exists.
            surfaceView.getHolder().addCallback(this);
            // A tap anywhere on the root closes an open share panel: it slides down by its height
            // over 350 ms and only becomes GONE when the animation ends, so the slide stays
            // visible.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
                        ObjectAnimator animatorDown = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                        animatorDown.setDuration(350);
                        animatorDown.start();
                        animatorDown.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                snackbarLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No exit while a GIF is being written. The tip toast is wrapped because a
                    // failed toast must not crash the click.
                    if (converting) {
                        try {
                            ToastUtil.makeToast(CameraShowVideoActivity.this, getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception ignored) {
                        }
                        return;
                    }
                    // An unsaved recording is deleted before closing; a saved one is kept and the
                    // screen simply finishes with the exit animation.
                    if (!saved) {
                        deleteVideoAndExit();
                    } else {
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    }
                }
            });
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (converting) {
                        try {
                            ToastUtil.makeToast(CameraShowVideoActivity.this, getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception ignored) {
                        }
                        return;
                    } else {
                        MobclickAgent.onEvent(CameraShowVideoActivity.this, "shortvideo_click_share");
                        snackbarLayout.setVisibility(View.VISIBLE);
                         // Slides the panel up from its own height to 0, the reverse of the hide
                         // animation used by the root tap and the back key.
                         ObjectAnimator animator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", snackbarLayout.getHeight(), 0);
                        animator.setDuration(350);
                        animator.start();

                    }
                }
            });
            gifLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout is disabled and converting is set right after execute, so a
                    // second tap cannot start another task. On success it stays disabled; only a
                    // failed conversion re-enables it.
                    gifTask = new GifConvertTask();
                    gifTask.execute();
                    gifLayout.setEnabled(false);
                    converting = true;
                    MobclickAgent.onEvent(CameraShowVideoActivity.this, "shortvideo_turn_gif");
                }
            });
            saveLayout.setOnClickListener(new CameraShowVideoActivityClosure16(this));
            getWindow().setBackgroundDrawable(null);

        } catch (Exception e) {
            finish();
        }


    }

    /**
     * Reacts only to messages with what 0, restoring the save button after a save: spinner
     * stopped, done icon shown and the layout enabled again. Each view is null-checked because
     * messages may arrive late in the lifecycle.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (progressBar != null) progressBar.stop();
                if (saveVideoImage != null) {
                    saveVideoImage.setVisibility(View.VISIBLE);
                    saveVideoImage.setImageResource(R.drawable.bg_save_video_done);
                }
                if (saveLayout != null) saveLayout.setEnabled(true);
            }
        }
    };

    /**
     * The 200 ms delay matches the delay used in onResume and onRestart. If no player exists yet,
     * nothing happens here and the rebuild in onResume hands the surface over instead.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.a(holder.getSurface());
                    player.a(0L);
                    player.b(true);
                }
            }
        }, 200);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * On a playback error the player is released and a toast shown. The field stays null until the
     * next onResume or onRestart builds a new player, so surfaceCreated also skips it.
     */
    @Override
    public final void a(ExoPlaybackException exoplaybackexception) {
        releasePlayer();
        ToastUtil.makeToast(this, "error").show();
    }

    /**
     * Only state 4 acts. States 1, 3 and any other value fall through and return without touching
     * the player.
     */
    @Override
    public final void c(int i) {
        switch (i) {
            default:
                return;

            case 3:
                return;

            case 1:
                break;
            case 4:
                // Playback ended: loop from the start.
                if (player != null) {
                    player.a(0L);
                    player.b(true);
                }

                break;

        }
    }

    /**
     * After a restart, both this runnable and the one from onResume are posted 200 ms out. Each
     * releases whatever player exists first, so the later one replaces the player the earlier one
     * built.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                releasePlayer();
                player = h.a(CameraShowVideoActivity.this);
                // Builds a media source for videoUri and registers this activity as the listener,
                // so errors reach a(...) and state changes reach c(int).
                k f = new k(CameraShowVideoActivity.this, com.google.android.exoplayer2.util.z.a(CameraShowVideoActivity.this, getPackageName()));
                j source = new j.a(f).a(videoUri);
                player.b(source);
                player.a(CameraShowVideoActivity.this);
                player.a(surfaceView.getHolder().getSurface());
                player.a(0L);
                player.b(true);
            }
        }, 200);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CameraShowVideoActivity");
        MobclickAgent.onPause(this);
        // Releasing here pairs with the rebuild in onResume, so no player outlives the visible
        // screen.
        releasePlayer();

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CameraShowVideoActivity");
        MobclickAgent.onResume(this);
        // The delay lets the surface view be ready before its surface is handed to the new player.
        // releasePlayer() first drops any earlier instance, so the field holds at most one player.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                releasePlayer();
                player = h.a(CameraShowVideoActivity.this);
                k f = new k(CameraShowVideoActivity.this, com.google.android.exoplayer2.util.z.a(CameraShowVideoActivity.this, getPackageName()));
                j source = new j.a(f).a(videoUri);
                player.b(source);
                player.a(CameraShowVideoActivity.this);
                player.a(surfaceView.getHolder().getSurface());
                player.a(0L);
                player.b(true);
            }
        }, 200);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the GIF task with interruption and drops pending handler messages, so neither
        // touches views after the screen is gone.
        releasePlayer();
        videoUri = null;
        if (gifTask != null)
            gifTask.cancel(true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Releases the player, removes this listener and clears the field. A second call does nothing
     * because the field is then null.
     */
    private void releasePlayer() {
        if (player != null) {
            player.p();
            player.b(this);
            player = null;
        }
    }

    /**
     * Converts the video into a GIF at gifPath off the main thread. onPreExecute swaps the GIF
     * icon for a spinner, and onPostExecute clears converting and shows the result.
     */
    final class GifConvertTask extends AsyncTask<Void, Void, Boolean> {

        private GifConvertTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            gifVideoImage.setVisibility(View.GONE);
            gifProgressBar.start();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return extractFrames();
        }

        private Boolean extractFrames() {
            try {
                GifOptions options = new GifOptions();
                // Four frames per second at a quarter of the video size. For videoTime 3 the loop
                // samples 0, 250000, …, 2750000 microseconds, 12 frames, and a 1920×1080 video
                // yields 480×270 frames.
                options.frameRate = 4;
                options.startTime = 0;
                options.endTime = videoTime;
                options.width = videoWidth / 4;
                options.height = videoHeight / 4;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                double frameInterval = 1000000 / options.frameRate;
                for (double i = options.startTime * 1000000; i < (options.endTime * 1000000); i += frameInterval) {
                    Bitmap bitmap = retriever.getFrameAtTime((long) i, MediaMetadataRetriever.OPTION_CLOSEST);
                    // Frames the retriever cannot decode are skipped rather than failing the whole
                    // GIF, so the frame list may be shorter than the number of sample times.
                    if (bitmap != null) {
                        options.frames.add(Bitmap.createScaledBitmap(bitmap,
                                options.width > 0 ? options.width : bitmap.getWidth(),
                                options.height > 0 ? options.height : bitmap.getHeight(), true));
                    }
                }
                ArrayList<Bitmap> images = options.frames;
                String path = gifPath;
                int size = images.size();
                GifEncoder encoder = new GifEncoder();
                // With no frames, for example when videoTime is 0 and the loop never runs,
                // images.get(0) throws and the catch below returns false.
                encoder.setFirstFrame(images.get(0));
                encoder.setOutputPath(path);
                for (int i = 1; i < size; i++) {
                    encoder.addFrame(images.get(i));
                }
                encoder.finish();
                return true;
            } catch (Exception e) {
                return false;
            } catch (Error e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            CameraShowVideoActivity.this.converting = false;
            if (result) {
                gifVideoImage.setVisibility(View.VISIBLE);
                gifVideoImage.setImageResource(R.drawable.ic_video_gif_done);
                gifProgressBar.stop();
                try {
                    ToastUtil.makeToast(CameraShowVideoActivity.this, getResources().getString(R.string.video_to_gif_done)).show();
                } catch (Exception ignored) {
                }
                // On success the new GIF is handed to the media scanner so galleries can find it.
                // The GIF layout stays disabled, so the same video is not converted twice.
                MediaScannerConnection.scanFile(CameraShowVideoActivity.this, new String[]{gifPath}, null, null);
            } else {
                gifVideoImage.setVisibility(View.VISIBLE);
                gifVideoImage.setImageResource(R.drawable.bg_gif_video);
                gifProgressBar.stop();
                gifLayout.setEnabled(true);
            }
        }
    }


    /**
     * Back is handled in a fixed order: first close an open share panel, then refuse while
     * converting, then delete an unsaved video or just finish. Every one of these branches
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
                final ObjectAnimator animatorDown = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0, snackbarLayout.getHeight());
                animatorDown.setDuration(350);
                animatorDown.start();
                animatorDown.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        snackbarLayout.setVisibility(View.GONE);
                    }
                });
                return true;
            }
            if (converting) {
                try {
                    ToastUtil.makeToast(CameraShowVideoActivity.this, getResources().getString(R.string.video_to_gif_tip)).show();
                } catch (Exception ignored) {
                }
                return true;
            }
            if (!saved) {
                deleteVideoAndExit();
            } else {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the exit dialog, deletes the recording on a background thread, then dismisses the
     * dialog and finishes. The deletion never reports failure, so the screen closes even if
     * deletion failed.
     */
    final void deleteVideoAndExit() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    if (exitDialog != null && !exitDialog.isShowing()) exitDialog.show();
                } catch (Exception ignored) {
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                return deleteVideoFiles();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
                } catch (Exception ignored) {
                }
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }

            private Void deleteVideoFiles() {
                // Locking on the class object runs concurrent deletions from any instance one at a
                // time.
                synchronized (CameraShowVideoActivity.class) {
                    Cursor cursor = null;
                    try {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            String[] projection = {
                                    MediaStore.Video.Media._ID,
                                    MediaStore.Video.Media.DATA
                            };
                            // Walks every external video row and compares its DATA path exactly
                            // with the file path. Only the first match is deleted by its _ID; a
                            // path stored in another form is not matched.
                            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                    if (filePath != null && filePath.equals(file.getPath())) {
                                        String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=" + id, null);
                                        break;
                                    }
                                }
                                cursor.close();
                            }
                            // After the media-store row is removed, the path is handed to the
                            // scanner and the file itself is deleted.
                            new MediaScanClient(getApplicationContext(), file.getPath());
                            file.delete();
                        }
                    } catch (Exception ignored) {
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                }

                return null;
            }
        }.execute();
    }

    // Opens a share chooser for the recorded file, limited to the given package.
    static void access$3400(CameraShowVideoActivity activity, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(activity.videoPath);
            if (file.exists() && file.isFile()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(activity, "com.zendavo.hdcamera2021.fileprovider", file));
                } else {
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // Restricting the intent to packageName makes the chooser list only that app's
            // matching activities.
            intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Connects to the media scanner when built, scans the one path once connected, and disconnects
     * when the scan completes. The caller does not need to keep a reference.
     */
    static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScanClient(Context context, String file) {
            filePath = file;
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            scanner.scanFile(filePath, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }


        private String filePath;
        private MediaScannerConnection scanner;
    }
}
