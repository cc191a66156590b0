// Stands in for ExoPlayer 2.x's SimpleExoPlayer (obfuscated to com.google.android.exoplayer2.z in the original
// build), which no registry serves here. It plays for real through android.media.MediaPlayer: prepare(source),
// play/pause, seek, position and duration, speed, output surface, release; state changes (s.STATE_*) and errors
// reach the s.a listeners on the thread that made the player, as ExoPlayer delivers them.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.j;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class z implements s {
    /** C.TIME_UNSET: the duration before the media is prepared. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler eventHandler;
    private final List<s.a> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long pendingSeekMs;
    private float speed = 1f;

    z(Context context) {
        this.context = context.getApplicationContext();
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** addListener. */
    public void a(s.a listener) {
        listeners.add(listener);
    }

    /** removeListener. */
    public void b(s.a listener) {
        listeners.remove(listener);
    }

    /** prepare(mediaSource). */
    public void a(j source) {
        b(source);
    }

    /** prepare(mediaSource): opens the media and prepares it in the background. */
    public void b(j source) {
        releaseMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                if (pendingSeekMs > 0) {
                    mp.seekTo((int) pendingSeekMs);
                }
                setState(STATE_READY);
                updatePlaying();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    setState(STATE_ENDED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
                }
                return true;
            }
        });
        try {
            Uri uri = source.uri;
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                player.setDataSource(uri.getPath());
            } else if (scheme.startsWith("http")) {
                player.setDataSource(context, uri,
                        Collections.singletonMap("User-Agent", source.dataSourceFactory.userAgent));
            } else {
                player.setDataSource(context, uri, new HashMap<String, String>());
            }
            if (surface != null) {
                player.setSurface(surface);
            }
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException("Cannot open " + source.uri, e));
        }
    }

    /** setVideoSurface. */
    public void a(Surface surface) {
        if (surface != null && !surface.isValid()) {
            return;
        }
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** seekTo(positionMs). */
    public void a(long positionMs) {
        pendingSeekMs = positionMs;
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                setState(STATE_READY);
            }
        }
    }

    /** setPlayWhenReady. */
    public void b(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updatePlaying();
    }

    /** setPlaybackParameters. */
    public void a(r parameters) {
        speed = parameters.speed;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    /** getDuration. */
    public long f() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getDuration() : TIME_UNSET;
    }

    /** getCurrentPosition. */
    public long g() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : pendingSeekMs;
    }

    /** release: no event reaches the listeners afterwards. */
    public void p() {
        releaseMediaPlayer();
        eventHandler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
    }

    private void updatePlaying() {
        if (state != STATE_READY) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            applySpeed();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (s.a listener : listeners) {
                    listener.c(newState);
                }
            }
        });
    }

    private void fail(final ExoPlaybackException error) {
        releaseMediaPlayer();
        state = STATE_IDLE;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (s.a listener : listeners) {
                    listener.a(error);
                }
            }
        });
    }
}
