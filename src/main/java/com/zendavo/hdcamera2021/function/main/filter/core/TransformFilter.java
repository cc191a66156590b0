/*
 * Draws a 2D texture through a TransformProgram, using the public matrix field as the transform,
 * so callers can rotate, scale or flip the image by writing into matrix before onDraw. Unlike the
 * other filters, onDraw does not call prepareDraw, so it never clears the target and draws over
 * what is already there.
 */
package com.zendavo.hdcamera2021.function.main.filter.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zendavo.hdcamera2021.function.main.glessential.program.TransformProgram;
import com.zendavo.hdcamera2021.function.main.util.BufferUtil;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

public final class TransformFilter extends GlFilter {
    private TransformProgram program;

    /**
     * Starts as identity and is read on every draw, so a change takes effect on the next frame.
     */
    public float[] matrix = new float[16];
    public static final float[] vertices = new float[] {
            -1.0f, 1.0f, 0.0f,    //vertex
            -1.0f, -1.0f, 0.0f,   //vertex
            1.0f, 1.0f, 0.0f,     //vertex
            1.0f, -1.0f, 0.0f,    //vertex
    };

    public TransformFilter(Context context) {
        // Replaces the default vertex buffer with the full-screen corners in strip order.
        vertexData.vertexBuffer = BufferUtil.toFloatBuffer(vertices);
        program = new TransformProgram(context);
        Matrix.setIdentityM(matrix, 0);
    }


    public final void init() {
        program.create();
    }

    public final void destroy() {
        GLES20.glDeleteProgram(program.programId);
    }

    public final void onDraw(int textureId) {
        program.use();
        vertexData.bindVertexPosition(program.positionHandle);
        vertexData.bindTextureCoord(program.texCoordHandle);
        GLES20.glUniformMatrix4fv(program.matrixHandle, 1, false, matrix, 0);
        TextureUtils.bindTextureToUniform(textureId, 33984, program.textureHandle, 0);

        //这里默认以左下角为（0,0）点
        GLES20.glViewport( 0, 0, width, height );
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
    }


}
