package com.zendavo.hdcamera2021.function.main.recorder;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.zendavo.hdcamera2021.function.main.filter.core.GlFilter;

/**
 * The render thread of the video encoder. The renderer hands it (under lock) its EGL context, the texture it
 * renders into and the encoder's input surface (ready); the thread makes an EGL context sharing that texture,
 * and for each frame requested draws the texture into the encoder surface with the filter, stamped with the
 * recording time.
 */
public final class FilterCallbacks implements Runnable {

    /** Draws a texture into the current surface. */
    public interface Listener {
        void reset();

        void setProgress(int textureId);

        void setRange(int width, int height);
    }

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public final Object lock = new Object();
    public boolean released;
    public EGLContext eglContext;
    public int textureId;
    public Surface surface;
    public boolean ready;
    public boolean requested;
    public Listener filter;
    int width;
    int height;
    private long presentationTimeNs;
    private Thread thread;
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface windowSurface = EGL14.EGL_NO_SURFACE;
    private Listener preparedFilter;

    void start() {
        thread = new Thread(this, "FilterCallbacks");
        thread.start();
    }

    /** Asks for the current texture to be drawn as the frame of the given time. */
    void draw(long presentationTimeNs) {
        synchronized (lock) {
            if (released) {
                return;
            }
            this.presentationTimeNs = presentationTimeNs;
            requested = true;
            lock.notifyAll();
        }
    }

    void release() {
        synchronized (lock) {
            if (released) {
                return;
            }
            released = true;
            lock.notifyAll();
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            long timeNs;
            synchronized (lock) {
                if (released) {
                    break;
                }
                if (ready) {
                    ready = false;
                    prepareEgl();
                    lock.notifyAll();
                }
                if (!requested) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                requested = false;
                timeNs = presentationTimeNs;
            }
            drawFrame(timeNs);
        }
        synchronized (lock) {
            releaseEgl();
            released = true;
            lock.notifyAll();
        }
    }

    private void drawFrame(long timeNs) {
        if (windowSurface == EGL14.EGL_NO_SURFACE || preparedFilter == null) {
            return;
        }
        EGL14.eglMakeCurrent(display, windowSurface, windowSurface, context);
        preparedFilter.setRange(width, height);
        preparedFilter.setProgress(textureId);
        if (timeNs > 0) {
            EGLExt.eglPresentationTimeANDROID(display, windowSurface, timeNs);
        }
        EGL14.eglSwapBuffers(display, windowSurface);
    }

    // an EGL context sharing the renderer's textures, drawing into the encoder's input surface
    private void prepareEgl() {
        releaseEgl();
        if (surface == null) {
            return;
        }
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        EGLContext shared = eglContext != null ? eglContext : EGL14.EGL_NO_CONTEXT;
        context = EGL14.eglCreateContext(display, configs[0], shared,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        windowSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, windowSurface, windowSurface, context);
        preparedFilter = filter;
        if (preparedFilter instanceof GlFilter) {
            ((GlFilter) preparedFilter).init();
        }
    }

    private void releaseEgl() {
        if (display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        if (preparedFilter != null) {
            preparedFilter.reset();
            preparedFilter = null;
        }
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (windowSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, windowSurface);
        }
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglTerminate(display);
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        windowSurface = EGL14.EGL_NO_SURFACE;
    }
}
