/*
 * Runs a named fragment shader over the input texture, paired with a fixed simple vertex shader
 * through ShaderProgram. It draws a four-vertex strip at the filter's size with the input on
 * texture unit 0. Subclasses such as MultiTextureFilter extend prepareDraw to bind their own
 * uniforms once the program is in use.
 */
package com.zendavo.hdcamera2021.function.main.filter.core;

import android.content.Context;
import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.glessential.program.ShaderProgram;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

public class ShaderFilter extends GlFilter {

    protected ShaderProgram program;

    public ShaderFilter(Context context, String fragmentShaderName) {
        program = new ShaderProgram(context,
                "filter/vsh/base/simple.glsl", fragmentShaderName);
    }

    public void init() {
        program.create();
    }
    public void prepareDraw(){
        super.prepareDraw();
        // The program must be in use before its attribute handles are bound.
        program.use();
        vertexData.bindVertexPosition(program.positionHandle);
        vertexData.bindTextureCoord(program.texCoordHandle);
    }
    public void destroy() {
        GLES20.glDeleteProgram(program.programId);
    }
    public void onDraw(final int textureId) {
        prepareDraw();
        TextureUtils.bindTextureToUniform(textureId, GLES20.GL_TEXTURE0,  program.textureHandle, 0);
        //这里默认以左下角为（0,0）点
        GLES20.glViewport( 0, 0, width, height );
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
    }
}
