package com.zendavo.hdcamera2021.function.main.ui.mode;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;

/**
 * Puts the live effect the camera screen builds (a FilterChain) on its GL renderer: the renderer swaps it in on its
 * own thread (command 2) before the next frame and releases the chain it replaces.
 */
public class CameraModeController {
    public final Context context;
    public final GLRender renderer;

    public CameraModeController(Context context, GLRender renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public void setFilterChain(FilterChain chain) {
        if (renderer != null && chain != null) {
            renderer.enqueueCommand(2, chain, null);
        }
    }
}
