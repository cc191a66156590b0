package com.zendavo.hdcamera2021.function.main.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One recording: the MP4 muxer at the video path and its two encoders, the video encoder (RecordingBinder) and
 * the audio encoder (RecordingHelper). The muxer starts once every encoder has added its track.
 */
public final class RecordingPair {
    public final MediaMuxer recorder;
    public int orientationHint;
    public RecordingTarget videoEncoder;
    public RecordingTarget audioEncoder;
    private final String outputPath;
    private int encoderCount;
    private int startedCount;
    private boolean started;
    private boolean released;

    public RecordingPair(String path) throws IOException {
        this.outputPath = path;
        this.recorder = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public String getOutputPath() {
        return outputPath;
    }

    void addEncoder(RecordingTarget target) {
        if (target instanceof RecordingBinder) {
            if (videoEncoder != null) {
                throw new IllegalArgumentException("video encoder already added");
            }
            videoEncoder = target;
        } else if (target instanceof RecordingHelper) {
            if (audioEncoder != null) {
                throw new IllegalArgumentException("audio encoder already added");
            }
            audioEncoder = target;
        } else {
            throw new IllegalArgumentException("unsupported encoder");
        }
        encoderCount = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
    }

    /** Stops both encoders and waits until they have written their last samples and the file is closed. */
    public void stop() {
        RecordingTarget video = videoEncoder;
        RecordingTarget audio = audioEncoder;
        if (video != null) {
            video.stopRecording();
        }
        if (audio != null) {
            audio.stopRecording();
        }
        if (video != null) {
            video.awaitStop(3000L);
        }
        if (audio != null) {
            audio.awaitStop(3000L);
        }
        videoEncoder = null;
        audioEncoder = null;
    }

    synchronized int addTrack(MediaFormat format) {
        if (released) {
            return -1;
        }
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        return recorder.addTrack(format);
    }

    /** Counts an encoder whose track is added; the muxer starts with the last one. */
    synchronized boolean start() {
        startedCount++;
        if (encoderCount > 0 && startedCount == encoderCount && !released) {
            recorder.start();
            started = true;
            notifyAll();
        }
        return started;
    }

    /** Waits until the muxer is started, or the waiting encoder is asked to stop. */
    synchronized void awaitStart(RecordingTarget target) {
        while (!started && !target.requestStop) {
            try {
                wait(100L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    synchronized boolean isStarted() {
        return started;
    }

    synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            recorder.writeSampleData(trackIndex, data, info);
        }
    }

    /** Called by each encoder that had added its track; the last one closes the file. */
    synchronized void stopMuxer() {
        startedCount--;
        if (startedCount <= 0 && !released) {
            try {
                if (started) {
                    recorder.stop();
                }
            } catch (IllegalStateException e) {
            }
            recorder.release();
            released = true;
            started = false;
        }
    }
}
