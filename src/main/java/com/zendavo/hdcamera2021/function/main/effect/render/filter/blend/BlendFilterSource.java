package com.zendavo.hdcamera2021.function.main.effect.render.filter.blend;

import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslFilterSource;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

import java.util.Collections;

/**
 * Lays an image (or the current frame of an animation) over the picture with the effect's blend shader:
 * the picture is sTexture, the overlay sTexture2, its opacity uAlpha.
 */
public class BlendFilterSource extends GlslFilterSource {

    private final float fps;
    private final float alpha;

    public BlendFilterSource(String path, BlendParams params) {
        super(path, params.shaderSource, params.images, Collections.<Integer>emptyList());
        this.fps = params.fps;
        this.alpha = params.alpha;
    }

    /** The animation frame shown after this many seconds. */
    public final int frameAt(float seconds) {
        int count = imageNames.size();
        if (count <= 1 || fps <= 0) {
            return 0;
        }
        return (int) (seconds * fps) % count;
    }

    @Override
    protected void bindImages() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAlpha"), alpha);
        if (textures.length > 0) {
            TextureUtils.bindTextureToUniform(textures[frameAt(seconds())], GLES20.GL_TEXTURE1,
                    GLES20.glGetUniformLocation(program, "sTexture2"), 1);
        }
    }
}
