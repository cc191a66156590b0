/*
 * Wraps one off-screen render target, an RGBA texture attached as colour attachment 0 of a
 * framebuffer object. create must run where a GL context is current and fills both ids. bind
 * redirects drawing into the texture, which can then be sampled by another filter. release deletes
 * both objects.
 */
package com.zendavo.hdcamera2021.function.main.filter.core;

import android.opengl.GLES20;

public final class FrameBuffer {

    /**
     * Holds what was drawn while this buffer was bound; FilterGroup passes it to the next filter
     * as input.
     */
    public int texture;
    public int frameBuffer;

    /**
     * Allocates width*height RGBA bytes with no initial data, so 1080x1920 takes about 8.3 MB of
     * texture memory.
     */
    public final FrameBuffer create(int width, int height) {
        int[] frameBuffers = new int[1];
        int[] frameBufferTextures = new int[1];
        //创建帧缓存对象
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        //创建纹理对象
        GLES20.glGenTextures(1, frameBufferTextures, 0);
        //绑定纹理对象
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[0]);
        //分配纹理存储空间
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        //设置插值方式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //设置插值方式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        //设置环绕方式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        //设置环绕方式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        //绑定帧缓存
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        //将颜色缓存指定附着点为 GL_COLOR_ATTACHMENT0:
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameBufferTextures[0], 0);
        //解绑纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
        //解绑FBO
        GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE );
        // Both bindings have been reset to zero above, so creating a buffer leaves the default
        // framebuffer and no 2D texture bound.
        frameBuffer = frameBuffers[0];
        texture = frameBufferTextures[0];
        return this;
    }

    /* 删除FBO */
    public final void release() {
        GLES20.glDeleteTextures(1, new int[]{this.texture}, 0);
        GLES20.glDeleteFramebuffers(1, new int[]{this.frameBuffer}, 0);
    }

    /* 绑定帧缓存FBO */
    public final void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffer);
    }
}
