package com.zendavo.hdcamera2021.function.main.effect.render.filter.lut;

import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.base.FilterSource;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

/** Maps every colour through the effect's 512x512 LUT image (8x8 tiles of 64x64, blue picks the tile). */
public class LutFilterSource extends FilterSource {

    static final String SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform sampler2D uLut;\n"
            + "uniform float uIntensity;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    float blue = color.b * 63.0;\n"
            + "    vec2 tile1;\n"
            + "    tile1.y = floor(floor(blue) / 8.0);\n"
            + "    tile1.x = floor(blue) - tile1.y * 8.0;\n"
            + "    vec2 tile2;\n"
            + "    tile2.y = floor(ceil(blue) / 8.0);\n"
            + "    tile2.x = ceil(blue) - tile2.y * 8.0;\n"
            + "    vec2 inTile = vec2(0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.r,\n"
            + "                       0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.g);\n"
            + "    vec4 c1 = texture2D(uLut, tile1 * 0.125 + inTile);\n"
            + "    vec4 c2 = texture2D(uLut, tile2 * 0.125 + inTile);\n"
            + "    vec4 mapped = mix(c1, c2, fract(blue));\n"
            + "    gl_FragColor = vec4(mix(color.rgb, mapped.rgb, uIntensity), color.a);\n"
            + "}\n";

    private final LutFilterParams params;
    private int lutTexture;

    public LutFilterSource(String path, LutFilterParams params) {
        super(SHADER, path);
        this.params = params;
    }

    public final LutFilterParams getParams() {
        return params;
    }

    @Override
    protected void onInit() {
        lutTexture = loadTexture(params.lut);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uIntensity"), lutTexture == 0 ? 0f : params.intensity);
        TextureUtils.bindTextureToUniform(lutTexture, GLES20.GL_TEXTURE1, GLES20.glGetUniformLocation(program, "uLut"), 1);
    }

    @Override
    public void onDestroy() {
        deleteTextures(new int[]{lutTexture});
        lutTexture = 0;
    }
}
