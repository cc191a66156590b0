package com.zendavo.hdcamera2021.function.main.filter.core;

import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.glessential.vertex.VertexData;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Base of all filters: it holds the size, the vertex data and the task queues. The order of use is
 * init, then setSize, then onDraw once per frame, then destroy, all with the GL context current.
 */
public abstract class GlFilter {

    /** 滤镜宽 */
    protected int width;
    /** 滤镜高 */
    protected int height;

     /**
      * Drained by FilterGroup.onDraw, one queue before the passes and the other after them.
      */
     final LinkedList<Runnable> runOnDrawQueue = new LinkedList<>();
     final LinkedList<Runnable> runOnDrawEndQueue = new LinkedList<>();

    public abstract void onDraw(final int textureId);
    public abstract void init();
    public abstract void destroy();

    /** 顶点坐标数据 */
    protected VertexData vertexData = new VertexData();

    /**
     * 绘制之前清屏
     */
    public void prepareDraw(){
        //设置背景颜色
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        //清除颜色、深度缓存
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );
    }

    /**
     * Only stores the size. Subclasses pass it to glViewport, and FilterGroup sizes its frame
     * buffers from it, so it must be set before the first draw.
     */
    public void setSize(int width, int height){
        this.width = width;
        this.height = height;
    }

    final void setViewport(){
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Adding is synchronized, so tasks can be queued from threads other than the drawing one.
     */
    public final void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }
    //region Setter

    /**
     * Sets the value of a uniform variable.
     *
     * @param name  The name of the uniform variable in the shader
     * @param value The value to set
     */
    public static void setUniformFloat(final int programId, final String name, final float value) {
        // The location is looked up on every call. The program must be in use for the value to
        // reach it. A name missing from the shader yields -1, which glUniform ignores.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, name), value);
    }

    /**
     * Sets the value of a uniform variable with 2 components, passing the
     * values in with glUniform2fv.
     *
     * @param uniformName  The name of the uniform variable in the shader
     * @param uniformArray An array containing the elements of the uniform variable
     */
    public static void setUniformVec2(final int programId, final String uniformName,
                                      final float[] uniformArray) {
        // Uploads uniformArray[0] and uniformArray[1] as one vec2. Any further elements are not
        // read.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(programId, uniformName), 1,
                FloatBuffer.wrap(uniformArray));
    }
    //endregion

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

}
