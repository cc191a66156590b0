package com.zendavo.hdcamera2021.function.main.ui.mode;

import android.content.Context;
import android.util.Pair;

import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;

/**
 * Puts the live effect the camera screen builds (a FilterChain) on its GL renderer: the renderer swaps it in on its
 * own thread (command 2) before the next frame and releases the chain it replaces.
 */
public class CameraModeController {
    public final Context context;
    public final GLRender renderer;
    /** How the effects are laid on the preview: the device orientation and the preview geometry. */
    public final Engine engine = new Engine();

    public CameraModeController(Context context, GLRender renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public void setFilterChain(FilterChain chain) {
        if (renderer != null && chain != null) {
            if (engine.orientationTracker != null) {
                chain.setOrientation(engine.orientationTracker.getOrientation());
            }
            renderer.enqueueCommand(2, chain, null);
        }
    }

    /** The camera screen hands the effect engine its orientation tracker and the preview it draws on. */
    public static final class Engine {
        public OrientationTracker orientationTracker;
        public Pair<Integer, Integer> previewSize;
        public float screenRatio;
        public boolean mirrored;

        public void configure(Pair<Integer, Integer> previewSize, float screenRatio, boolean mirrored) {
            this.previewSize = previewSize;
            this.screenRatio = screenRatio;
            this.mirrored = mirrored;
        }
    }
}
