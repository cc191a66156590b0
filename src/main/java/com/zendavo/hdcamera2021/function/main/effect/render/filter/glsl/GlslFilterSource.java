package com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl;

import android.opengl.GLES20;
import android.os.SystemClock;

import com.zendavo.hdcamera2021.function.main.base.FilterSource;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

import java.util.List;

/**
 * An effect written as a fragment shader. Besides sTexture (the picture) it gets the folder's images as
 * sTexture2, sTexture3, ..., the output size in pixels as iResolution and the seconds since start as iGlobalTime.
 */
public class GlslFilterSource extends FilterSource {

    protected final List<String> imageNames;
    protected int[] textures;
    private long startTime;

    public GlslFilterSource(String path, GlslParams params) {
        this(path, params.shaderSource, params.textures);
    }

    protected GlslFilterSource(String path, String shaderSource, List<String> imageNames) {
        super(shaderSource, path);
        this.imageNames = imageNames;
    }

    public final List<String> getImageNames() {
        return imageNames;
    }

    @Override
    protected void onInit() {
        startTime = SystemClock.elapsedRealtime();
        textures = new int[imageNames.size()];
        for (int i = 0; i < textures.length; i++) {
            textures[i] = loadTexture(imageNames.get(i));
        }
    }

    protected final float seconds() {
        return (SystemClock.elapsedRealtime() - startTime) / 1000.0f;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "iResolution"), width, height);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "iGlobalTime"), seconds());
        bindImages();
    }

    protected void bindImages() {
        for (int i = 0; i < textures.length; i++) {
            TextureUtils.bindTextureToUniform(textures[i], GLES20.GL_TEXTURE1 + i,
                    GLES20.glGetUniformLocation(program, "sTexture" + (i + 2)), i + 1);
        }
    }

    @Override
    public void onDestroy() {
        deleteTextures(textures);
        textures = null;
    }
}
