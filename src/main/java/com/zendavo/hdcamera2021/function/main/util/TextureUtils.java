package com.zendavo.hdcamera2021.function.main.util;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.base.common.ad.StringDecoder;

import java.nio.ByteBuffer;

/**
 * A texture helper.
 */
public final class TextureUtils {
    /**
     * Binds a 2D texture to the given texture unit and points the sampler uniform at it.
     * Assumes the shader program owning the uniform is active when calling.
     *
     * @param textureHandle The handle to a texture to bind.
     */
    public static void bindTextureToUniform(int textureHandle, int glTexture, int uniformHandle, int i) {
        // Handle 0 is skipped. glTexture is the unit enum, e.g. GL_TEXTURE1, and i must be its
        // index, here 1, for the sampler to read this texture.
        if (textureHandle != 0) {
            GLES20.glActiveTexture(glTexture);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
            GLES20.glUniform1i(uniformHandle, i);
        }
    }

    /**
     * Always uses unit 0 and the external OES target, which a samplerExternalOES uniform requires.
     */
    public static void bindOesTexture(int textureHandle, int uniformHandle) {
        if (textureHandle != 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureHandle);
            GLES20.glUniform1i(uniformHandle, 0);
        }
    }


    /**
     * Returns a texture name or 0. On success the bitmap is recycled, so callers must not use it
     * afterward; size receives width and height when it has at least two slots.
     */
    public static int loadBitmapTexture(Bitmap bitmap, int[] size) {
        final int GL_TEXTURE_2D = GLES20.GL_TEXTURE_2D;
        final int GL_TEXTURE_MAG_FILTER = GLES20.GL_TEXTURE_MAG_FILTER;
        final int GL_TEXTURE_MIN_FILTER = GLES20.GL_TEXTURE_MIN_FILTER;
        final int GL_TEXTURE_WRAP_S = GLES20.GL_TEXTURE_WRAP_S;
        final int GL_TEXTURE_WRAP_T = GLES20.GL_TEXTURE_WRAP_T;
        final int GL_LINEAR = GLES20.GL_LINEAR;
        final int GL_CLAMP_TO_EDGE = GLES20.GL_CLAMP_TO_EDGE;

        final int[] textures = new int[1];  // Generate texture handle.
        GLES20.glGenTextures(1, textures, 0);
        if (textures[0] == 0) {
            return 0;  // Return if failed to generate a texture name.
        }

        // The generated name is released so a null bitmap leaves no texture behind.
        if (bitmap == null) {
            GLES20.glDeleteTextures(1, textures, 0);
            return 0;
        }

        if (size != null && size.length >= 2) {
            size[0] = bitmap.getWidth();
            size[1] = bitmap.getHeight();
        }

        // Bind the texture handle to the 2D texture target.
        GLES20.glBindTexture(GL_TEXTURE_2D, textures[0]);

        // Configure min/mag filtering, i.e. what scaling method do we use if what we're rendering
        // is smaller or larger than the source image.
        GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        // Load the data from the buffer into the texture handle.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, /*level*/0, bitmap,
                /*border*/0);

        bitmap.recycle();  // Recycle the bitmap, since its data has been loaded into OpenGL.

        // Leaves GL_TEXTURE_2D bound to 0 for the caller.
        GLES20.glBindTexture(GL_TEXTURE_2D, 0);
        return textures[0];
    }

    // Expects RGBA pixel data for a 256 x height texture.
    public static int createTextureFromBytes(byte[] filterArray, int height) {
        final int GL_TEXTURE_2D = GLES20.GL_TEXTURE_2D;
        final int GL_TEXTURE_MAG_FILTER = GLES20.GL_TEXTURE_MAG_FILTER;
        final int GL_TEXTURE_MIN_FILTER = GLES20.GL_TEXTURE_MIN_FILTER;
        final int GL_TEXTURE_WRAP_S = GLES20.GL_TEXTURE_WRAP_S;
        final int GL_TEXTURE_WRAP_T = GLES20.GL_TEXTURE_WRAP_T;
        final int GL_FILTERING_LEVEL = GLES20.GL_LINEAR;
        final int WRAP_LEVEL = GLES20.GL_CLAMP_TO_EDGE;

        // Length must be 256 x height x 4 bytes, e.g. 1024 for height 1 and 4096 for height 4; a
        // null array throws NullPointerException.
        if (filterArray.length != 256 * height * 4) {
            throw new RuntimeException("Illegal byte array");
        }
        // wrap shares the array without copying, so the upload reads the caller's bytes directly.
        ByteBuffer buffer = ByteBuffer.wrap(filterArray);

        if (buffer.array().length != 256 * height * 4) {
            throw new RuntimeException("Illegal byte array");
        }

        final int[] textureName = new int[1];  // Generate texture handle.
        GLES20.glGenTextures(1, textureName, 0);
        if (textureName[0] == 0) {
            return 0;  // Return if failed to generate a texture name.
        }
        // Bind the texture handle to the 2D texture target.
        GLES20.glBindTexture(GL_TEXTURE_2D, textureName[0]);

        // Configure min/mag filtering, i.e. what scaling method do we use if what we're rendering
        // is smaller or larger than the source image.
        GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_FILTERING_LEVEL);
        GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_FILTERING_LEVEL);
        GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, WRAP_LEVEL);
        GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, WRAP_LEVEL);
        // Load the data from the buffer into the texture handle.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, height,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        // Leaves GL_TEXTURE_2D bound to 0 for the caller.
        GLES20.glBindTexture(GL_TEXTURE_2D, 0);
        return textureName[0];
    }

    private static String packageName = "com.zendavo.hdcamera2021";

    private static String salt1 = "";
    private static String salt2 = "";
    private static String salt3 = "";

    /**
     * Returns false only when the argument equals the decoded package name followed by the decoded
     * salts, with salt1 appended twice.
     */
    public static boolean checkKey(String keyIn) {
        if ((StringDecoder.decode(packageName) + StringDecoder.decode(salt1) +
                StringDecoder.decode(salt2) + StringDecoder.decode(salt3) + StringDecoder.decode(salt1)).
                equals(keyIn)) {
            return false;
        }
        return true;
    }
}
