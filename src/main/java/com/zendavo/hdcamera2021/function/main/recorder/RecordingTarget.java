package com.zendavo.hdcamera2021.function.main.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One encoder of a recording (video or audio): a MediaCodec whose output a thread of its own drains into the
 * RecordingPair's muxer. Paused time is left out of the timestamps.
 */
public abstract class RecordingTarget implements Runnable {

    /** Told when the encoder is ready to take input and when it has finished. */
    public interface TargetListener {
        void onAttached(RecordingTarget target);

        void onDetached(RecordingTarget target);
    }

    static final int TIMEOUT_USEC = 10000;

    final Object sync = new Object();
    final RecordingPair pair;
    final TargetListener listener;
    volatile boolean isCapturing;
    volatile boolean requestStop;
    boolean isEOS;
    MediaCodec mediaCodec;
    private int requestDrain;
    private boolean muxerStarted;
    private int trackIndex = -1;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final Thread thread;
    private boolean paused;
    private long pauseStartNs;
    private long pausedNs;
    private long prevOutputPTSUs;

    RecordingTarget(RecordingPair pair, TargetListener listener) {
        this.pair = pair;
        this.listener = listener;
        pair.addEncoder(this);
        synchronized (sync) {
            thread = new Thread(this, getClass().getSimpleName());
            thread.start();
            try {
                sync.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /** Creates and starts the codec; then the listener is told that the target is attached. */
    public abstract void prepare() throws IOException;

    public void startRecording() {
        synchronized (sync) {
            isCapturing = true;
            requestStop = false;
            sync.notifyAll();
        }
    }

    /** Asks the encoder to finish: it ends its stream, drains the rest and releases the codec. */
    void stopRecording() {
        synchronized (sync) {
            requestStop = true;
            sync.notifyAll();
        }
    }

    public void pause() {
        synchronized (sync) {
            if (!paused) {
                paused = true;
                pauseStartNs = System.nanoTime();
            }
        }
    }

    public void resume() {
        synchronized (sync) {
            if (paused) {
                pausedNs += System.nanoTime() - pauseStartNs;
                paused = false;
            }
        }
    }

    public boolean isPaused() {
        synchronized (sync) {
            return paused;
        }
    }

    /** Tells the encoder thread that output is coming; false when it is not recording. */
    boolean frameAvailableSoon() {
        synchronized (sync) {
            if (!isCapturing || requestStop) {
                return false;
            }
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    /** The recording clock in microseconds: wall time less the time spent paused. */
    long getPTSUs() {
        long now;
        synchronized (sync) {
            now = (System.nanoTime() - pausedNs) / 1000L;
        }
        return Math.max(now, prevOutputPTSUs);
    }

    void awaitStop(long millis) {
        try {
            thread.join(millis);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void run() {
        synchronized (sync) {
            sync.notifyAll();
        }
        while (true) {
            boolean stop;
            boolean drainNow;
            synchronized (sync) {
                stop = requestStop;
                drainNow = requestDrain > 0;
                if (drainNow) {
                    requestDrain--;
                }
                if (!stop && !drainNow) {
                    try {
                        sync.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
            }
            if (stop) {
                drain();
                signalEndOfInputStream();
                drain();
                release();
                break;
            }
            drain();
        }
        synchronized (sync) {
            requestStop = true;
            isCapturing = false;
        }
    }

    void signalEndOfInputStream() {
        encode(null, 0, getPTSUs());
    }

    /** Queues raw input (audio samples); a length of 0 ends the stream. */
    void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
        if (!isCapturing || mediaCodec == null) {
            return;
        }
        while (isCapturing) {
            int index = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (index >= 0) {
                ByteBuffer input = mediaCodec.getInputBuffer(index);
                input.clear();
                if (length <= 0 || buffer == null) {
                    isEOS = true;
                    mediaCodec.queueInputBuffer(index, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    break;
                }
                // as much as the codec's buffer takes; the rest goes into the next one
                int chunk = Math.min(buffer.remaining(), input.remaining());
                ByteBuffer part = buffer.duplicate();
                part.limit(part.position() + chunk);
                input.put(part);
                buffer.position(buffer.position() + chunk);
                mediaCodec.queueInputBuffer(index, 0, chunk, presentationTimeUs, 0);
                if (!buffer.hasRemaining()) {
                    break;
                }
            }
        }
    }

    /** Moves the encoded output into the muxer; the first output format adds this encoder's track. */
    void drain() {
        if (mediaCodec == null) {
            return;
        }
        int tries = 0;
        while (isCapturing) {
            int index = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // before the end of the stream wait a little; after it, wait (bounded) for the end mark
                if (++tries > (isEOS ? 100 : 5)) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    throw new IllegalStateException("format changed twice");
                }
                MediaFormat format = mediaCodec.getOutputFormat();
                trackIndex = pair.addTrack(format);
                muxerStarted = true;
                pair.start();
                pair.awaitStart(this);
            } else if (index >= 0) {
                ByteBuffer encoded = mediaCodec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && encoded != null && muxerStarted) {
                    tries = 0;
                    bufferInfo.presentationTimeUs = Math.max(bufferInfo.presentationTimeUs, prevOutputPTSUs);
                    pair.writeSampleData(trackIndex, encoded, bufferInfo);
                    prevOutputPTSUs = bufferInfo.presentationTimeUs;
                }
                mediaCodec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    isCapturing = false;
                    break;
                }
            }
        }
    }

    void release() {
        try {
            if (listener != null) {
                listener.onDetached(this);
            }
        } catch (Exception e) {
        }
        isCapturing = false;
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
            }
            mediaCodec = null;
        }
        if (muxerStarted) {
            muxerStarted = false;
            pair.stopMuxer();
        }
    }
}
