/*
 * Chains child filters so each filter's output texture becomes the next filter's input. Every
 * filter but the last renders off-screen into its own FrameBuffer, and the last draws to the bound
 * target or, for a nested group, to the buffer its parent assigned. setSize passes the size down
 * and rebuilds the buffers, and onDraw draws nothing until that has happened. Changes made after
 * init are queued with runOnDraw and run on the GL thread at the start of the next onDraw.
 */
package com.zendavo.hdcamera2021.function.main.filter.core;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterGroup extends GlFilter {

    /**
     * List order is draw order; index 0 receives the original input texture.
     */
    protected ArrayList<GlFilter> filters;
    /**
     * Set by init and cleared by destroy; it decides whether list changes happen at once or are
     * deferred to the draw thread.
     */
    protected boolean initialized;
    /**
     * Holds size-1 entries, where entry i receives the output of filter i; null until setSize
     * runs.
     */
    protected FrameBuffer[] frameBuffers;
    /**
     * Assigned by a parent group just before this group draws; when null the last filter draws
     * into whatever target is bound.
     */
    private FrameBuffer outputBuffer;


    public FilterGroup() {
        this.filters = new ArrayList();
    }

    @Override
    public void init() {
        // If a child init throws, the loop stops there and initialized stays false.
        try {
            outputBuffer = null;
            Iterator iterator = this.filters.iterator();
            while (iterator.hasNext()) {
                GlFilter filter = (GlFilter) iterator.next();
                filter.init();
            }
            initialized = true;
        } catch (Exception e) {

        }

    }

    @Override
    public void destroy() {
        try {
            releaseBuffers();
            Iterator iterator = this.filters.iterator();
            while (iterator.hasNext()) {
                GlFilter filter = (GlFilter) iterator.next();
                filter.destroy();
            }
            initialized = false;
        } catch (Exception e) {

        }

    }

    @Override
    public void onDraw(int textureId) {
        try {
            //运行Runnable队列里面的任务
            while (runOnDrawQueue != null && !runOnDrawQueue.isEmpty()) {
                // Queued add, remove and replace tasks run first, so the list is settled before
                // the chain below walks it.
                runOnDrawQueue.removeFirst().run();
            }
            //如果帧缓存没有实例化
            if (this.frameBuffers == null) {
                // No buffers means setSize has not run yet, so nothing is drawn this frame.
                return;
            }
            //如果滤镜组为空
            if(filters == null){
                return;
            }

            //滤镜组尺寸
            int size = filters.size();

            //从头开始执行每一个滤镜
            GlFilter filter;
            // With three filters, filter 0 draws the input into frameBuffers[0], filter 1 reads
            // that texture into frameBuffers[1], and filter 2 reads frameBuffers[1].texture and
            // draws to the final target.
            for (int i = 0; i < size; i++) {
                //当前执行的滤镜
                filter = filters.get(i);

                //如果 i < size-1，绑定帧缓存，执行绘制纹理，输出结果到绑定的帧缓存中
                if(i < size-1){
                    //设置Viewport，注意这里不是屏幕宽高，而是滤镜对象自身的宽高，因为要离屏渲染输出到帧缓存中
                    filter.setViewport();
                    //绑定帧缓存
                    frameBuffers[i].bind();
                    //重新设置清屏色为不透明黑色
                    GLES20.glClearColor( 0f, 0f, 0f, 1f );
                    //嵌套的滤镜组把最终结果输出到当前帧缓存
                    if(filter instanceof FilterGroup){
                        ((FilterGroup) filter).outputBuffer = frameBuffers[i];
                    }
                    // A nested group drawing here sends its own last filter into frameBuffers[i],
                    // because its outputBuffer was just set.
                    filter.onDraw(textureId);
                    //解绑FBO
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                    // The texture attached to this buffer becomes the input of the next filter.
                    textureId = frameBuffers[i].texture;
                }else {
                    //如果滤镜组存在帧缓存实例化
                    if(outputBuffer != null){
                        // Only a group nested in another has outputBuffer set, so its last filter
                        // lands in the parent's buffer.
                        outputBuffer.bind();
                    }
                    //否则最终输出直接到屏幕
                    filter.setViewport();
                    filter.onDraw(textureId);
                }
            }

            //运行Runnable任务
            while (runOnDrawEndQueue != null && !runOnDrawEndQueue.isEmpty()) {
                runOnDrawEndQueue.removeFirst().run();
            }

        }catch (NullPointerException e){
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        int size = filters.size();
        //遍历赋值尺寸进滤镜组中的滤镜
        for(int i=0; i<size; i++){
            filters.get(i).setSize(width, height);
        }
        //如果当前存在多个FBO，那么删除掉，准备新建
        if(frameBuffers != null){
            // Old buffers are deleted before new ones are created, so a change in size or list
            // length does not leave the old textures on the GPU.
            releaseBuffers();
            frameBuffers = null;
        }
        //如果FBO为空
        if (this.frameBuffers == null) {
            // One buffer per filter except the last: 3 filters give 2 buffers, and with an empty
            // list size becomes -1 and no array is made.
            size--;
            if (size >= 0) {
                this.frameBuffers = new FrameBuffer[size];
                for (int i = 0; i < size; i++) {
                    GlFilter filter = this.filters.get(i);
                    // Each buffer is sized from the filter that renders into it, which the loop
                    // above has just set to the group size.
                    this.frameBuffers[i] = new FrameBuffer().create(filter.getWidth(), filter.getHeight());
                }
            }
        }
    }

    /* 删除所有FBO */
    private void releaseBuffers() {
        // The parent reassigns outputBuffer before each draw, so dropping it here loses nothing.
        outputBuffer = null;
        FrameBuffer[] buffers = this.frameBuffers;
        int length = buffers.length;
        for(int i = 0; i < length; ++i) {
            FrameBuffer frameBuffer = buffers[i];
            frameBuffer.release();
        }
    }

    /**
     * 添加滤镜，已初始化时在绘制线程中初始化该滤镜并重建帧缓存
     * @param filter 过滤器将附加到此组
     */
    public final void addFilter(final GlFilter filter) {
        if (filter == null) {
            return;
        }
        // Before init the filter is added directly and initialized with the rest; afterwards it
        // must be initialized on the GL thread and the buffers rebuilt.
        if (!this.initialized) {
            this.filters.add(filter);
        } else {
            this.runOnDraw(new Runnable() {
                public final void run() {
                    filter.init();
                    filters.add(filter);
                    // Rebuilds the buffers for the longer list: going from 2 to 3 filters grows
                    // the array from 1 to 2 FrameBuffers.
                    setSize(width, height);
                }
            });
        }
    }

    /* 移除index位置的滤镜 */
    public final void removeFilter(final int index) {
        if (!initialized) {
            filters.remove(index);
        } else {
            this.runOnDraw(new Runnable() {
                public final void run() {
                    filters.remove(index);
                }
            });
        }
    }

    /* 替换index位置的滤镜 */
    public final void replaceFilter(final GlFilter filter, final int index) {
        // The index is checked against the current size here, but the swap itself is always
        // deferred to the draw thread, even before init.
        if (filter != null && index < this.filters.size()) {
            this.runOnDraw(new Runnable() {
                public final void run() {
                    filter.init();
                    List<GlFilter> newFilterList = new ArrayList<>();
                    int size = filters.size();
                    for(int i=0;i<size;i++){
                        GlFilter currFilter = filters.get(i);
                        if (i == index) {
                            newFilterList.add(filter);
                            // The replaced filter releases its GL resources, and the new filter
                            // was initialized above.
                            currFilter.destroy();
                        } else {
                            newFilterList.add(currFilter);
                        }
                    }
                    filters.clear();
                    for (GlFilter filter : newFilterList) {
                        filters.add(filter);
                    }
                    setSize(width, height);
                }
            });
        }
    }
}
