/*
 * Plays a video source through an Android MediaPlayer, tracked by a small state machine in the
 * state field. startPlayback creates a player and prepares it asynchronously. On completion,
 * PrepareListener queues a PlayerCleanupTask, which starts playback if it is still wanted, else
 * marks the player paused, and releases players that were replaced. pausePlayback and the
 * lifecycle callbacks work on the same mediaPlayer, state and shouldPlay fields.
 */
package com.zendavo.hdcamera2021.function.main.base;

import android.media.MediaPlayer;
import android.net.Uri;

import com.zendavo.hdcamera2021.function.main.engine.media.player.ObservableMediaPlayer;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class VideoPlayer extends FilterSource
{
    public VideoPlayer(){}

    public VideoPlayer(String fragShaderSrc, String fragShaderPath)
    {
        super(fragShaderSrc, fragShaderPath);
    }

    protected Uri sourceUri;
    protected boolean looping = false;

    /**
     * Records whether playback was requested while preparing; the cleanup task reads it to decide
     * between playing and paused.
     */
    boolean shouldPlay = false;
    // 0 = idle, 1 = preparing, 2 = prepared/paused, 3 = playing
    protected int state = 0;

    protected MediaPlayer mediaPlayer = null;
    /**
     * Holds each player handed to prepareAsync; entries are removed only in releasePlayer.
     */
    Set<Object> activePlayers = new HashSet<Object>();

    /**
     * Used as the player itself, so a paused notification goes through pausePlayback and keeps
     * state and shouldPlay consistent.
     */
    final class PauseListener extends ObservableMediaPlayer
    {
        private VideoPlayer owner;
        PauseListener(VideoPlayer owner)
        {
            this.owner = owner;
        }

        @Override
        public final void onStateChanged(boolean isPaused)
        {
            if (isPaused)
                owner.pausePlayback();
        }
    }

    final class PrepareListener implements MediaPlayer.OnPreparedListener
    {
        @Override public final void onPrepared(MediaPlayer player)
        {
            queueTask(new PlayerCleanupTask(player));
        }
    }

    final class PlayerCleanupTask implements Runnable
    {
        MediaPlayer player;
        PlayerCleanupTask(MediaPlayer player)
        {
            this.player = player;
        }

        @Override
        public final void run()
        {
            // The identity check keeps a late callback from touching the current player; after
            // releasePlayer sets mediaPlayer to null and state to 0, a stale task skips start.
            if (shouldPlay && 1 == state && player == mediaPlayer)
            {
                mediaPlayer.start();
                state = 3;
            }
            else if (1 == state && player == mediaPlayer)
                state = 2;

            // Release a player that was replaced while it was still preparing
            if (player != mediaPlayer && activePlayers.contains(player))
            {
                player.stop();
                player.release();
            }
        }
    }



    protected final void startPlayback()
    {
        // Returns silently when there is no source or after destroy.
        if (null == sourceUri || destroyed) return;

        if (0 == state)
        {
            mediaPlayer = new PauseListener(this);
            try
            {
                mediaPlayer.setDataSource(CameraApplication.getInstance(), sourceUri);
                mediaPlayer.setOnPreparedListener(new PrepareListener());
                activePlayers.add(mediaPlayer);
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(looping);
            }
            catch (IOException ex)
            {
                // State stays 0, so a later call retries with a new player.
                return;
            }

            state = 1;
            shouldPlay = true;
        }
        else if (2 == state)
        {
            mediaPlayer.start();
            // Resuming from state 2 rewinds, so the clip restarts rather than continuing.
            mediaPlayer.seekTo(0);

            state = 3;
        }
        else if (1 == state)
            shouldPlay = true;
    }

    protected final void pausePlayback()
    {
        if (mediaPlayer != null && 3 == state)
        {
            mediaPlayer.pause();
            state = 2;
        }

        shouldPlay = false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        releasePlayer();
    }

    private void releasePlayer()
    {
        pausePlayback();
        // A player still preparing (state 1) is skipped here and later released by its cleanup
        // task, since it no longer matches mediaPlayer.
        if (mediaPlayer != null && 2 == state)
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();

            activePlayers.remove(mediaPlayer);
        }

        mediaPlayer = null;
        state = 0;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // State stays 3, so onResume restarts the same player.
        if (mediaPlayer != null && 3 == state)
            mediaPlayer.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mediaPlayer != null && 3 == state)
            mediaPlayer.start();
    }
}
