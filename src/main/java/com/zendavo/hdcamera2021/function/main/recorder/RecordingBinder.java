package com.zendavo.hdcamera2021.function.main.recorder;

import android.app.ActivityManager;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.preference.PreferenceManager;
import android.view.Surface;

import java.io.IOException;

/**
 * The video encoder of a recording: an AVC MediaCodec fed through its input surface, into which the render thread
 * (filterCallbacks) draws the renderer's picture on every frame. The size follows the video size preference of
 * the camera in use.
 */
public final class RecordingBinder extends RecordingTarget {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final float BITS_PER_PIXEL = 0.25F;

    public Surface surface;
    public final FilterCallbacks filterCallbacks = new FilterCallbacks();
    private final boolean frontCamera;

    public RecordingBinder(RecordingPair pair, TargetListener listener, boolean frontCamera) {
        super(pair, listener);
        this.frontCamera = frontCamera;
        filterCallbacks.start();
    }

    @Override
    public void prepare() throws IOException {
        int[] size = videoSize(CameraApplication.getInstance(), frontCamera);
        filterCallbacks.width = size[0];
        filterCallbacks.height = size[1];
        isEOS = false;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, size[0], size[1]);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (BITS_PER_PIXEL * FRAME_RATE * size[0] * size[1]));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        surface = mediaCodec.createInputSurface();
        mediaCodec.start();
        if (listener != null) {
            listener.onAttached(this);
        }
    }

    /** Called on every rendered frame: draws it into the encoder unless the recording is paused. */
    public void update() {
        if (!isPaused() && frameAvailableSoon()) {
            filterCallbacks.draw(getPTSUs() * 1000L);
        }
    }

    @Override
    void signalEndOfInputStream() {
        if (mediaCodec != null) {
            mediaCodec.signalEndOfInputStream();
        }
        isEOS = true;
    }

    @Override
    void release() {
        filterCallbacks.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        super.release();
    }

    /**
     * Width and height (portrait, as the preview is shown) of the video for the preference front_camera_video_size
     * or rear_camera_video_size; the defaults depend on the device memory as in the camera's preview size choice.
     */
    static int[] videoSize(Context context, boolean front) {
        String value = null;
        if (context != null) {
            long memoryMb = memorySizeMb(context);
            String fallback = memoryMb <= 1024 ? "video_size_vga"
                    : (front || memoryMb <= 2048 ? "video_size_hd" : "video_size_fhd");
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            value = preferences.getString(front ? "front_camera_video_size" : "rear_camera_video_size", fallback);
        }
        if ("video_size_hd".equals(value)) {
            return new int[]{720, 1280};
        } else if ("video_size_fhd".equals(value)) {
            return new int[]{1080, 1920};
        } else if ("video_size_uhd".equals(value)) {
            return new int[]{2160, 3840};
        } else if ("video_size_1_1".equals(value)) {
            return new int[]{1440, 1440};
        }
        return new int[]{480, 640};
    }

    private static long memorySizeMb(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info.totalMem / (1024L * 1024L);
    }
}
