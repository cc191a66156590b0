package com.zendavo.hdcamera2021.function.main.effect.render.filter.tone;

import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.base.FilterSource;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

/** Passes each colour channel through the effect's tone curve (a 256x1 strip texture). */
public class ToneFilterSource extends FilterSource {

    static final String SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform sampler2D uCurve;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    float r = texture2D(uCurve, vec2(color.r * 255.0 / 256.0 + 0.5 / 256.0, 0.5)).r;\n"
            + "    float g = texture2D(uCurve, vec2(color.g * 255.0 / 256.0 + 0.5 / 256.0, 0.5)).g;\n"
            + "    float b = texture2D(uCurve, vec2(color.b * 255.0 / 256.0 + 0.5 / 256.0, 0.5)).b;\n"
            + "    gl_FragColor = vec4(r, g, b, color.a);\n"
            + "}\n";

    private final ToneParams params;
    private int curveTexture;

    public ToneFilterSource(String path, ToneParams params) {
        super(SHADER, path);
        this.params = params;
    }

    @Override
    protected void onInit() {
        curveTexture = TextureUtils.createTextureFromBytes(params.toCurveBytes(), 1);
    }

    @Override
    protected void onDrawArraysPre() {
        TextureUtils.bindTextureToUniform(curveTexture, GLES20.GL_TEXTURE1,
                GLES20.glGetUniformLocation(program, "uCurve"), 1);
    }

    @Override
    public void onDestroy() {
        deleteTextures(new int[]{curveTexture});
        curveTexture = 0;
    }
}
