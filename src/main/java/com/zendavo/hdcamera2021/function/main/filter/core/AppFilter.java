/*
 * Draws an input 2D texture onto the quad through an ImageProgram, loading an identity matrix on
 * each onDraw so the image passes through unchanged. init compiles the program and must run on the
 * GL thread before any draw. setSize supplies the width and height that onDraw uses for the
 * viewport. destroy deletes the program.
 */
package com.zendavo.hdcamera2021.function.main.filter.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zendavo.hdcamera2021.function.main.glessential.program.ImageProgram;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

/**
 * 以单位矩阵将纹理直接绘制输出的基础滤镜
 */
public class AppFilter extends GlFilter {

    /**
     * Created in the constructor but compiled only by init; onDraw and destroy both depend on its
     * handles and programId.
     */
    protected ImageProgram program;
    protected Context context = CameraApplication.getAppContext();
    /** 变换矩阵 */
    protected float[] matrix = new float[16];

    /**
     * The context argument only reaches the ImageProgram; the context field is filled from the
     * application context instead.
     */
    public AppFilter(Context context) {
        program = new ImageProgram(context);
    }

    @Override
    public final void init() {
        program.create();
    }

    @Override
    public void prepareDraw(){
        super.prepareDraw();
    }
    @Override
    public final void destroy() {
        //释放GPU程序
        GLES20.glDeleteProgram(program.programId);
    }

    @Override
    public void onDraw(final int textureId) {
        // Clears whatever target is currently bound to opaque black, so inside a FilterGroup it
        // clears the frame buffer the group has just bound.
        prepareDraw();
        //使用程序
        program.use();
        //单位矩阵
        Matrix.setIdentityM(matrix, 0);
        //接受顶点数据
        vertexData.bindVertexPosition(program.positionHandle);
        //接受UV纹理数据
        vertexData.bindTextureCoord(program.texCoordHandle);

        //填充矩阵数据
        GLES20.glUniformMatrix4fv(program.matrixHandle, 1, false, matrix, 0);
        //将输入纹理绑定到GPU程序的纹理变量
        TextureUtils.bindTextureToUniform(textureId, GLES20.GL_TEXTURE0, program.textureHandle, 0);
        //指定当前操作的视口矩形区域
        GLES20.glViewport( 0, 0, width, height );
        //绘制
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
    }
}
