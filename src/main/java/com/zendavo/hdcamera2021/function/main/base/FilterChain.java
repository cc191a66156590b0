package com.zendavo.hdcamera2021.function.main.base;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.effect.EffectRenderer;
import com.zendavo.hdcamera2021.function.main.filter.core.FrameBuffer;
import com.zendavo.hdcamera2021.function.main.glessential.vertex.VertexData;
import com.zendavo.hdcamera2021.function.main.util.BufferUtil;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A live effect: its sources drawn one after the other, each into a frame buffer the next one reads, the last
 * into the target. The first pass uses the caller's (rotated, cropped) coordinates, the later ones the plain quad.
 * It keeps the faces the detector found for the sources that follow them.
 */
public class FilterChain extends FilterSource {

    /** Told, when it starts listening, how many faces the effect follows and whether it needs one. */
    public interface FilterChainListener {
        void setFaceMode(int maxFaces, String info);
    }

    public static final String NEED_FACE = "need_face";
    public static final String NO_NEED_FACE = "no_need_face";

    private static final float[] PLAIN_VERTICES = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};

    protected final List<FilterSource> sources = new ArrayList<>();
    private final FloatBuffer plainVertices = BufferUtil.toFloatBuffer(PLAIN_VERTICES);
    private final FloatBuffer plainTextureCoords = BufferUtil.toFloatBuffer(VertexData.TEXTURE_COORDS);
    private FrameBuffer[] buffers;
    private boolean initialized;
    protected int maxFaces;
    protected boolean needFace;
    protected int orientation;
    public int faceCount;
    public PointF[][] faces;
    public int faceViewWidth;
    public int faceViewHeight;

    public FilterChain() {
        super();
    }

    public final void addSource(final FilterSource source) {
        if (!initialized) {
            sources.add(source);
            return;
        }
        queueTask(new Runnable() {
            @Override
            public void run() {
                source.init();
                source.setSize(width, height);
                source.setListener(listener);
                sources.add(source);
            }
        });
    }

    public final List<FilterSource> getSources() {
        return sources;
    }

    /** How many faces the effect follows (0 when it follows none) and whether it shows only on a face. */
    public final void setFaceMode(int maxFaces, boolean needFace) {
        this.maxFaces = maxFaces;
        this.needFace = needFace;
    }

    public final void setListener(FilterChainListener listener) {
        if (listener != null) {
            listener.setFaceMode(maxFaces, needFace ? NEED_FACE : NO_NEED_FACE);
        }
    }

    /** Sources that bring their own frames (video, animation) ask for a redraw through this callback. */
    @Override
    public void setListener(EffectRenderer.RenderCallback listener) {
        super.setListener(listener);
        for (FilterSource source : sources) {
            source.setListener(listener);
        }
    }

    /** The device orientation in degrees (0, 90, 180, 270), for sources that place things upright. */
    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setFaceData(int faceCount, PointF[][] faces, int viewWidth, int viewHeight) {
        this.faceCount = faceCount;
        this.faces = faces;
        this.faceViewWidth = viewWidth;
        this.faceViewHeight = viewHeight;
        for (FilterSource source : sources) {
            source.setFaceData(faceCount, faces, viewWidth, viewHeight);
        }
    }

    @Override
    public void init() {
        super.init();
        for (FilterSource source : sources) {
            source.init();
        }
        initialized = true;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        for (FilterSource source : sources) {
            source.setSize(width, height);
        }
        releaseBuffers();
        buffers = new FrameBuffer[]{new FrameBuffer().create(width, height), new FrameBuffer().create(width, height)};
    }

    @Override
    public void draw(int textureId, int frameBuffer, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        runTasks();
        if (destroyed) {
            return;
        }
        int count = sources.size();
        if (count == 0 || buffers == null) {
            super.draw(textureId, frameBuffer, vertexBuffer, textureBuffer);
            return;
        }
        int input = textureId;
        for (int i = 0; i < count; i++) {
            FilterSource source = sources.get(i);
            boolean last = i == count - 1;
            FrameBuffer buffer = buffers[i % 2];
            source.draw(input, last ? frameBuffer : buffer.frameBuffer,
                    i == 0 ? vertexBuffer : plainVertices, i == 0 ? textureBuffer : plainTextureCoords);
            input = buffer.texture;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
    }

    private void releaseBuffers() {
        if (buffers != null) {
            for (FrameBuffer buffer : buffers) {
                buffer.release();
            }
            buffers = null;
        }
    }

    @Override
    public void onPause() {
        for (FilterSource source : sources) {
            source.onPause();
        }
    }

    @Override
    public void onResume() {
        for (FilterSource source : sources) {
            source.onResume();
        }
    }

    @Override
    public void onStop() {
        for (FilterSource source : sources) {
            source.onStop();
        }
    }

    @Override
    public void destroy() {
        for (FilterSource source : sources) {
            source.destroy();
        }
        releaseBuffers();
        initialized = false;
        super.destroy();
    }

    @Override
    public void release() {
        for (FilterSource source : sources) {
            source.release();
        }
        super.release();
    }
}
