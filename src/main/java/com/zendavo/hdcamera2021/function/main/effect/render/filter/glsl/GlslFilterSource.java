package com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.zendavo.hdcamera2021.function.main.base.FilterSource;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

import java.util.List;

/**
 * An effect written as a fragment shader. Besides sTexture (the picture) it gets the folder's images as
 * sTexture2, sTexture3, ..., the output size in pixels as iResolution and the seconds since start as iGlobalTime;
 * with face points asked for, uFaceCount and the first face's landmarks as uFacePoints[] in texture coordinates.
 */
public class GlslFilterSource extends FilterSource {

    public static final int MAX_FACE_POINTS = 8;

    protected final List<String> imageNames;
    private final List<Integer> facePointIndexes;
    /** x, y pairs of the asked-for landmarks of the first face, in texture coordinates. */
    public final float[] facePoints;
    public int faceCount;
    protected int[] textures;
    private long startTime;

    public GlslFilterSource(String path, GlslParams params) {
        this(path, params.shaderSource, params.textures, params.facePoints);
    }

    protected GlslFilterSource(String path, String shaderSource, List<String> imageNames, List<Integer> facePoints) {
        super(shaderSource, path);
        this.imageNames = imageNames;
        this.facePointIndexes = facePoints.subList(0, Math.min(facePoints.size(), MAX_FACE_POINTS));
        this.facePoints = new float[facePointIndexes.size() * 2];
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
    public void setFaceData(int faceCount, PointF[][] faces, int viewWidth, int viewHeight) {
        this.faceCount = faceCount;
        if (faceCount <= 0 || faces == null || faces.length == 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        for (int i = 0; i < facePointIndexes.size(); i++) {
            PointF point = faces[0][facePointIndexes.get(i)];
            facePoints[i * 2] = point.x / viewWidth;
            facePoints[i * 2 + 1] = 1.0f - point.y / viewHeight;
        }
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "iResolution"), width, height);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "iGlobalTime"), seconds());
        if (facePoints.length > 0) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uFaceCount"), faceCount);
            GLES20.glUniform2fv(GLES20.glGetUniformLocation(program, "uFacePoints"), facePoints.length / 2,
                    facePoints, 0);
        }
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
