/*
 * Base for shaders that blend the input texture with extra textures. The input goes to unit 0
 * through the inherited sampler, and extra slot i goes to unit i+1 and the shader sampler named
 * sTexture(i+2). Subclasses must set textureCount before init, because init sizes the slot and
 * uniform arrays from it and prepareDraw binds that many slots on every draw.
 */
package com.zendavo.hdcamera2021.function.main.filter.core;

import android.content.Context;
import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.glessential.texture.TextureSlot;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

public abstract class MultiTextureFilter extends ShaderFilter {

    //存放纹理对象，注意这里的纹理对象是本地纹理对象
    protected TextureSlot[] textures;
    //存放纹理uniform变量的位置
    protected int[] textureUniforms;
    /**
     * Number of extra textures besides the input; at the default of 0 only the input texture is
     * bound.
     */
    protected int textureCount;
    protected Context context;

    /**
     * MultiTextureFilter 十分通用的多纹理混合滤镜，特点是支持任意数量的纹理
     * @param fragmentShaderName 纹理混合操作的片段着色器
     */
    public MultiTextureFilter(Context context, String fragmentShaderName) {
        super(context, fragmentShaderName);
        this.context = context;
        textureCount = 0;
    }

    /**
     * 初始化滤镜，必须被执行在绘制线程
     */
    @Override
    public void init() {
        // The program is compiled first because the sampler lookups below need its programId.
        super.init();
        //根据纹理数量创建纹理对象组
        textures = new TextureSlot[textureCount];
        //初始化纹理
        for(int i=0;i<textureCount;i++){
            textures[i] = new TextureSlot();
        }
        //init指定对应数量的程序纹理变量（这里指的是shader中的uniform sampler2D类型的变量）
        //注意，这些在shader中的第一张纹理，用于接受image解析后生成的纹理
        //所以，这些在shader中的纹理索引[1~N]，对应着当前操作的纹理[0~N-1]
        textureUniforms = new int[textureCount];
        // Slot 0 looks up sTexture2 and slot 1 looks up sTexture3; a name the shader lacks yields
        // location -1.
        for (int m = 0; m < textureCount; m++) {
            //根据变量名称为sTexture[i]查找shader程序中对应的内置纹理插槽
            textureUniforms[m] = GLES20.glGetUniformLocation(program.programId, "sTexture" + (2+m));
        }
    }

    @Override
    public final void destroy() {
        //释放GPU程序
        GLES20.glDeleteProgram(program.programId);
        //删除绑定的本地纹理对象
        for (TextureSlot tex: textures) {
            // Only slot textures are deleted; the input texture is owned by whoever passed it in.
            GLES20.glDeleteTextures(1, new int[]{tex.textureId}, 0);
        }
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        //将本地纹理赋值给GPU程序，本地操作的纹理其索引是0-N，但是内置的sTexture纹理其索引是[1~N]
        for (int i = 0; i < textureCount; i++) {
            // With textureCount 2, slot 0 binds to GL_TEXTURE1 with sampler value 1 and slot 1 to
            // GL_TEXTURE2 with value 2, leaving unit 0 for the input bound in onDraw.
            TextureUtils.bindTextureToUniform(textures[i].textureId, GLES20.GL_TEXTURE1 + i, textureUniforms[i], i+1);
        }
    }

    /**
     * 渲染加工图片，该操作执行在GL线程中
     * @param textureId 输入纹理
     */
    @Override
    public void onDraw(int textureId) {
        //执行通用的绘制工作
        prepareDraw();
        //将与图片资源绑定的纹理赋予内置的纹理sTexture
        TextureUtils.bindTextureToUniform(textureId, GLES20.GL_TEXTURE0, program.textureHandle, 0);

        //指定当前操作的视口矩形区域
        GLES20.glViewport( 0, 0, width, height );
        //绘制
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
    }

}
