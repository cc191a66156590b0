/*
 * Adapts FilterCallbacks.Listener calls onto AppFilter. reset destroys the filter, setProgress
 * hands the progress value to onDraw, and setRange passes min and max to setSize as its two
 * arguments.
 */
package com.zendavo.hdcamera2021.function.main.encoder.filter;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.core.AppFilter;
import com.zendavo.hdcamera2021.function.main.recorder.FilterCallbacks;

public final class OnlineEffectFilter extends AppFilter implements FilterCallbacks.Listener {

    /**
     * Constructor of <tt>OnlineEffectFilter</tt>.
     *
     * @param ctx An Android context.
     */
    public OnlineEffectFilter(final Context ctx) {
        super(ctx);
    }
    
    @Override
    public final void reset() {
        this.destroy();
    }
    
    @Override
    public final void setProgress (final int progress) {
        onDraw(progress);
    }
    
    @Override
    public final void setRange (final int min, final int max) {
        setSize(min, max);
    }
}
