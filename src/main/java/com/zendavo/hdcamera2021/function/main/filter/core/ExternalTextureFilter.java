/*
 * Renders an external (OES) texture through an OesProgram onto a full-screen quad, using the
 * matrix field as the transform uniform. The constructor swaps in the four corners below and
 * starts matrix as identity, and callers may overwrite matrix before a draw. init compiles the
 * program and generates the id kept in texture once. destroy deletes both the program and that
 * texture. onDraw clears, binds program state in prepareDraw, then samples the texture id it is
 * given.
 */
package com.zendavo.hdcamera2021.function.main.filter.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zendavo.hdcamera2021.function.main.glessential.program.OesProgram;
import com.zendavo.hdcamera2021.function.main.glessential.texture.OesTexture;
import com.zendavo.hdcamera2021.function.main.util.BufferUtil;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

public final class ExternalTextureFilter extends GlFilter {
    private OesProgram program;

    public OesTexture texture;
    public float[] matrix = new float[16];

    /**
     * Corners in strip order top-left, bottom-left, top-right, bottom-right, so a 4-vertex
     * GL_TRIANGLE_STRIP covers clip space from -1 to 1.
     */
    public static final float[] vertices = new float[] {
            -1.0f, 1.0f, 0.0f,    //vertex
            -1.0f, -1.0f, 0.0f,   //vertex
            1.0f, 1.0f, 0.0f,     //vertex
            1.0f, -1.0f, 0.0f,    //vertex
    };

    public ExternalTextureFilter(Context context) {
        this.vertexData.vertexBuffer =  BufferUtil.toFloatBuffer(vertices);
        this.program = new OesProgram(context);
        this.texture = new OesTexture();
        Matrix.setIdentityM(this.matrix, 0);
    }

    public final void init() {
        this.program.create();
        OesTexture oesTexture = this.texture;
        // The created flag stops a repeated init from generating a second id and losing the first.
        if (!oesTexture.created) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            oesTexture.textureId = textures[0];
            GLES20.glBindTexture(36197, oesTexture.textureId);
            //清空累积的GL错误
            while (GLES20.glGetError() != 0);
            GLES20.glTexParameterf(36197, 10241, 9728.0F);
            GLES20.glTexParameterf(36197, 10240, 9729.0F);
            oesTexture.created = true;
        }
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
        int[] textures = new int[1];
        textures[0]= this.texture.textureId;
        GLES20.glDeleteTextures(1, textures, 0);
    }

    public final void onDraw(int textureId) {
        prepareDraw();
        // The id passed in is sampled, not this.texture; the caller chooses which external texture
        // is drawn.
        TextureUtils.bindOesTexture(textureId, this.program.textureHandle);
        //这里默认以左下角为（0,0）点
        GLES20.glViewport( 0, 0, width, height );
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
    }
}
