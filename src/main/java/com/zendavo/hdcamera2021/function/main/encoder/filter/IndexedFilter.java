/*
 * Wraps AppFilter so that each onDraw call runs the base drawing and then records its argument in
 * the public value field for callers to read.
 */
package com.zendavo.hdcamera2021.function.main.encoder.filter;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.core.AppFilter;

public final class IndexedFilter extends AppFilter {
    private Callback listener = null;
    public int position = 0;
    public int value;

    /**
     * Constructor of <tt>IndexedFilter</tt>.
     *
     * @param ctx An Android context.
     */
    public IndexedFilter(final Context ctx) {
        super(ctx);
    }

    @Override
    public final void onDraw(final int height) {
        super.onDraw(height);
        value = height;

    }

    public interface Callback {
    }
}
