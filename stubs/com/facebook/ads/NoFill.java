// Part of the Facebook Audience Network stand-in (not an SDK class): every load of this stand-in ends, on the
// main thread, with a no-fill error to the ad's listener, as the SDK reports a request with no ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void report(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
