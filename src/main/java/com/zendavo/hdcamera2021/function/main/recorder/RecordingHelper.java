package com.zendavo.hdcamera2021.function.main.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/** The audio encoder of a recording: the microphone (AudioRecord, 44.1 kHz mono) encoded to AAC. */
public final class RecordingHelper extends RecordingTarget {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    private static final int SAMPLES_PER_FRAME = 1024;
    private static final int FRAMES_PER_BUFFER = 25;
    private static final int[] AUDIO_SOURCES = {MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER, MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION};

    private Thread audioThread;

    public RecordingHelper(RecordingPair pair, TargetListener listener) {
        super(pair, listener);
    }

    @Override
    public void prepare() throws IOException {
        isEOS = false;
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
        if (listener != null) {
            listener.onAttached(this);
        }
    }

    @Override
    public void startRecording() {
        super.startRecording();
        if (audioThread == null) {
            audioThread = new Thread(new AudioCapture(), "AudioCapture");
            audioThread.start();
        }
    }

    @Override
    void release() {
        audioThread = null;
        super.release();
    }

    private static AudioRecord openAudioRecord(int bufferSize) {
        for (int source : AUDIO_SOURCES) {
            try {
                AudioRecord record = new AudioRecord(source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                    return record;
                }
                record.release();
            } catch (Exception e) {
                // no permission or source unavailable: try the next one
            }
        }
        return null;
    }

    /** Reads the microphone while recording and hands the samples to the encoder; paused samples are dropped. */
    private final class AudioCapture implements Runnable {
        @Override
        public void run() {
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            int bufferSize = SAMPLES_PER_FRAME * FRAMES_PER_BUFFER;
            if (bufferSize < minBufferSize) {
                bufferSize = ((minBufferSize / SAMPLES_PER_FRAME) + 1) * SAMPLES_PER_FRAME * 2;
            }
            AudioRecord record = openAudioRecord(bufferSize);
            if (record == null) {
                return;
            }
            try {
                ByteBuffer buffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);
                record.startRecording();
                try {
                    while (isCapturing && !requestStop && !isEOS) {
                        buffer.clear();
                        int read = record.read(buffer, SAMPLES_PER_FRAME);
                        if (read > 0 && !isPaused()) {
                            buffer.position(read);
                            buffer.flip();
                            encode(buffer, read, getPTSUs());
                            frameAvailableSoon();
                        }
                    }
                    frameAvailableSoon();
                } finally {
                    record.stop();
                }
            } finally {
                record.release();
            }
        }
    }
}
