/*
 * Runs a repeating tick on the given Looper: each message with what 0 calls the listener's onTick
 * and, while repeating is true, posts itself again after delayMillis; reset drains the queue to
 * end the loop.
 */
package com.zendavo.hdcamera2021.function.main.ui.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class RepeatingHandler extends Handler {
    boolean ready;
    private TickListener callback;
    long delayMillis;
    boolean repeating;

    public RepeatingHandler(Looper looper, TickListener callback) {
        super(looper);
        this.callback = callback;
        this.ready = true;
        this.repeating = false;
    }

    public final void reset() {
        while (this.hasMessages(0)) {
            this.removeMessages(0);
        }

        this.repeating = false;
        this.ready = true;
    }

    public final void handleMessage(Message message) {
        if (this.callback != null) {
            this.callback.onTick();
        }

        // The next tick is queued only after onTick returns, so each interval is measured from the
        // end of the previous callback.
        if (this.repeating) {
            this.sendEmptyMessageDelayed(0, this.delayMillis);
        }

    }

    public interface TickListener {
        void onTick();
    }
}
