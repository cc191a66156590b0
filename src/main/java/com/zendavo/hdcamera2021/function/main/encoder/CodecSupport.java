/*
 * Probes whether the device can build working encoders by creating, configuring, starting,
 * stopping and releasing one AVC video encoder and one AAC audio encoder. Both methods return 1 on
 * success and -1 when any step throws. They return -2 when the API level is below what the probe
 * needs: 18 for video, 16 for audio.
 */
package com.zendavo.hdcamera2021.function.main.encoder;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

public final class CodecSupport {

	@TargetApi(18)
	public static int checkAvcEncoder () {
		// Surface input through COLOR_FormatSurface and createInputSurface needs API 18, hence a
		// higher cutoff than the audio probe.
		if (Build.VERSION.SDK_INT < 18) return -2;
		// Check AVC encoder
		final MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
		// Check if we can instantiate an AVC encoder
		try {
			final MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC );
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			final Surface surface = encoder.createInputSurface();
			encoder.start();
			encoder.stop();
			// The input surface and encoder are released right after the start/stop cycle, so a
			// successful probe leaves no codec running.
			surface.release();
			encoder.release();
			return 1; // worked
		} catch (final Exception e) {
			/*No functional MediaCodec*/
		}
		return -1; // failed
	}

	@TargetApi(16)
	public static int checkAacEncoder () {
		if (Build.VERSION.SDK_INT < 16) return -2;
		// Check AAC encoder
		final MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
		// Check if we can instantiate an AAC encoder
		try {
			final MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();
			encoder.stop();
			encoder.release();
			return 1; // worked
		} catch (final Exception e) {
			/*No functional MediaCodec*/
		}
		return -1; // failed
	}
}
