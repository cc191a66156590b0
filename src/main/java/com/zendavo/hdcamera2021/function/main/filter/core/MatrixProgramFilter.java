/*
 * Draws a 2D texture through an ImageProgram with a private matrix that the constructor sets to
 * identity. prepareDraw clears the target, activates the program and binds vertices, texture
 * coordinates and the matrix. onDraw then binds the input texture to the sampler and draws the
 * quad at the filter's size.
 */
package com.zendavo.hdcamera2021.function.main.filter.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zendavo.hdcamera2021.function.main.glessential.program.ImageProgram;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

public final class MatrixProgramFilter extends GlFilter {
    private ImageProgram program;
    private float[] matrix = new float[16];

    public MatrixProgramFilter(Context context) {
        this.program = new ImageProgram(context);
        Matrix.setIdentityM(this.matrix, 0);
    }

    public final void init() {
        this.program.create();
    }

    public final void prepareDraw(){
        super.prepareDraw();
        this.program.use();
        this.vertexData.bindVertexPosition(this.program.positionHandle);
        this.vertexData.bindTextureCoord(this.program.texCoordHandle);
        GLES20.glUniformMatrix4fv(this.program.matrixHandle, 1, false, this.matrix, 0);

    }

    public final void destroy() {
        GLES20.glDeleteProgram(this.program.programId);
    }

    public final void onDraw(int textureId) {
        prepareDraw();
        TextureUtils.bindTextureToUniform(textureId, 33984, this.program.textureHandle, 0);
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glDrawArrays(5, 0, 4);
    }
}
