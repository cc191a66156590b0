// Stands in for ExoPlayer 2.x's ExtractorMediaSource (obfuscated to com.google.android.exoplayer2.source.j):
// a media file or stream, played by z through android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.k;

public final class j {
    public final Uri uri;
    public final k dataSourceFactory;

    j(Uri uri, k dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** ExtractorMediaSource.Factory: a(uri) = createMediaSource(uri). */
    public static final class a {
        private final k dataSourceFactory;

        public a(k dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public j a(Uri uri) {
            return new j(uri, dataSourceFactory);
        }
    }
}
