package com.zendavo.hdcamera2021.function.main.glessential.vertex;

import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.util.BufferUtil;

import java.nio.FloatBuffer;

/** The full-screen quad a filter draws: positions (x, y, z) and texture coordinates, as a triangle strip. */
public final class VertexData {
    public static final float[] VERTICES = {
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
    };
    public static final float[] TEXTURE_COORDS = {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
    };

    public FloatBuffer vertexBuffer = BufferUtil.toFloatBuffer(VERTICES);
    public FloatBuffer textureBuffer = BufferUtil.toFloatBuffer(TEXTURE_COORDS);

    public void bindVertexPosition(int handle) {
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(handle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glEnableVertexAttribArray(handle);
    }

    public void bindTextureCoord(int handle) {
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(handle, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
        GLES20.glEnableVertexAttribArray(handle);
    }
}
