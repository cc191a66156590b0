package com.zendavo.hdcamera2021.function.main.filter.gpu.effect;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;

/**
 * A colour grade: a colour matrix (saturation, hue, sepia, channel scale and shift, contrast, brightness), then a gamma
 * per channel and an optional dark vignette. The colour filters of the strip are this filter with their own values.
 */
public class ColorAdjustFilter extends ShaderFilter {

    private float saturation = 1.0f;
    private float hue;
    private float sepia;
    private float contrast = 1.0f;
    private float brightness;
    private final float[] scale = {1.0f, 1.0f, 1.0f};
    private final float[] shift = {0.0f, 0.0f, 0.0f};
    private final float[] gamma = {1.0f, 1.0f, 1.0f};
    private float vignette;

    public ColorAdjustFilter(Context context) {
        super(context, "filter/fsh/effect/color_adjust.glsl");
    }

    /** 0 = grey, 1 = unchanged, above 1 = more colourful. */
    public final ColorAdjustFilter saturation(float saturation) {
        this.saturation = saturation;
        return this;
    }

    /** Turns every hue by this many degrees, keeping the brightness. */
    public final ColorAdjustFilter hue(float degrees) {
        this.hue = degrees;
        return this;
    }

    /** 0..1: how far the colours move toward a sepia print. */
    public final ColorAdjustFilter sepia(float sepia) {
        this.sepia = sepia;
        return this;
    }

    /** 1 = unchanged; contrast is spread around mid grey. */
    public final ColorAdjustFilter contrast(float contrast) {
        this.contrast = contrast;
        return this;
    }

    /** -1..1 added to every channel. */
    public final ColorAdjustFilter brightness(float brightness) {
        this.brightness = brightness;
        return this;
    }

    public final ColorAdjustFilter scale(float r, float g, float b) {
        scale[0] = r;
        scale[1] = g;
        scale[2] = b;
        return this;
    }

    /** -1..1 added to each channel. */
    public final ColorAdjustFilter shift(float r, float g, float b) {
        shift[0] = r;
        shift[1] = g;
        shift[2] = b;
        return this;
    }

    /** Exponent per channel: below 1 lifts, above 1 deepens. */
    public final ColorAdjustFilter gamma(float r, float g, float b) {
        gamma[0] = r;
        gamma[1] = g;
        gamma[2] = b;
        return this;
    }

    /** 0..1 darkening toward the corners. */
    public final ColorAdjustFilter vignette(float vignette) {
        this.vignette = vignette;
        return this;
    }

    /** The colour matrix in android.graphics.ColorMatrix form (4x5, offsets in 0..255). */
    public final ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        if (hue != 0) {
            float c = (float) Math.cos(Math.toRadians(hue));
            float s = (float) Math.sin(Math.toRadians(hue));
            matrix.postConcat(new ColorMatrix(new float[]{
                    0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
                    0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
                    0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
                    0, 0, 0, 1, 0}));
        }
        if (sepia > 0) {
            float s = sepia;
            float k = 1.0f - s;
            matrix.postConcat(new ColorMatrix(new float[]{
                    k + s * 0.393f, s * 0.769f, s * 0.189f, 0, 0,
                    s * 0.349f, k + s * 0.686f, s * 0.168f, 0, 0,
                    s * 0.272f, s * 0.534f, k + s * 0.131f, 0, 0,
                    0, 0, 0, 1, 0}));
        }
        float offset = 127.5f * (1.0f - contrast) + 255.0f * brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale[0] * contrast, 0, 0, 0, offset + 255.0f * shift[0],
                0, scale[1] * contrast, 0, 0, offset + 255.0f * shift[1],
                0, 0, scale[2] * contrast, 0, offset + 255.0f * shift[2],
                0, 0, 0, 1, 0}));
        return matrix;
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        float[] m = getColorMatrix().getArray();
        // GLSL matrices are column-major: column j holds the weights of input channel j
        float[] columns = new float[16];
        float[] offsets = new float[4];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                columns[col * 4 + row] = m[row * 5 + col];
            }
            offsets[row] = m[row * 5 + 4] / 255.0f;
        }
        int id = program.programId;
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(id, "uColorMatrix"), 1, false, columns, 0);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(id, "uColorOffset"), 1, offsets, 0);
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(id, "uGamma"), 1, gamma, 0);
        setUniformFloat(id, "uVignette", vignette);
    }
}
