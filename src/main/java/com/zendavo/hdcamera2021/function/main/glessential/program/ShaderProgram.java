package com.zendavo.hdcamera2021.function.main.glessential.program;

import android.content.Context;
import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.util.ShaderUtils;

/**
 * A GL program built from a vertex and a fragment shader read from the assets. The shaders name their inputs
 * aPosition, aTextureCoord, sTexture and (if they transform) uMatrix.
 */
public class ShaderProgram {
    private final Context context;
    private final String vertexShaderPath;
    private final String fragmentShaderPath;

    public int programId;
    public int positionHandle;
    public int texCoordHandle;
    public int textureHandle;
    public int matrixHandle;

    public ShaderProgram(Context context, String vertexShaderPath, String fragmentShaderPath) {
        this.context = context;
        this.vertexShaderPath = vertexShaderPath;
        this.fragmentShaderPath = fragmentShaderPath;
    }

    /** Compiles and links the program; must run on the GL thread. */
    public void create() {
        programId = ShaderUtils.createProgram(ShaderUtils.readAssetText(context, vertexShaderPath),
                ShaderUtils.readAssetText(context, fragmentShaderPath));
        positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        textureHandle = GLES20.glGetUniformLocation(programId, "sTexture");
        matrixHandle = GLES20.glGetUniformLocation(programId, "uMatrix");
    }

    public void use() {
        GLES20.glUseProgram(programId);
    }
}
