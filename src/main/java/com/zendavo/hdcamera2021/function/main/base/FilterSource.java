package com.zendavo.hdcamera2021.function.main.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.zendavo.hdcamera2021.function.main.effect.EffectRenderer;
import com.zendavo.hdcamera2021.function.main.util.ShaderUtils;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One pass of a live effect: draws the input texture through its fragment shader into a frame buffer.
 * The plain source copies its input. Images an effect names are read from its folder (resourcePath).
 * All GL work runs on the GL thread; other threads hand work over with queueTask.
 */
public class FilterSource {

    public static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = aTextureCoord;\n"
            + "}\n";

    public static final String PASS_THROUGH_SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    protected final String fragmentShader;
    protected final String resourcePath;
    protected int program;
    protected int positionHandle;
    protected int texCoordHandle;
    protected int textureHandle;
    protected int width;
    protected int height;
    public boolean destroyed;
    protected EffectRenderer.RenderCallback listener;
    private final LinkedList<Runnable> tasks = new LinkedList<>();

    public FilterSource() {
        this(PASS_THROUGH_SHADER, null);
    }

    public FilterSource(String fragmentShader, String resourcePath) {
        this.fragmentShader = fragmentShader;
        this.resourcePath = resourcePath;
    }

    public final String getFragmentShader() {
        return fragmentShader;
    }

    public final String getResourcePath() {
        return resourcePath;
    }

    /** Builds the program; GL thread. */
    public void init() {
        destroyed = false;
        program = ShaderUtils.createProgram(VERTEX_SHADER, fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        textureHandle = GLES20.glGetUniformLocation(program, "sTexture");
        onInit();
    }

    /** Loads what the pass needs besides its program (textures); GL thread. */
    protected void onInit() {
    }

    public int getProgram() {
        return program;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setListener(EffectRenderer.RenderCallback listener) {
        this.listener = listener;
    }

    /** Runs the task on the GL thread before the next frame is drawn. */
    public final void queueTask(Runnable task) {
        synchronized (tasks) {
            tasks.addLast(task);
        }
    }

    protected final void runTasks() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                if (tasks.isEmpty()) {
                    return;
                }
                task = tasks.removeFirst();
            }
            task.run();
        }
    }

    /** The faces found in the last frame, in pixels of a view of viewWidth x viewHeight (for passes that follow them). */
    public void setFaceData(int faceCount, PointF[][] faces, int viewWidth, int viewHeight) {
    }

    /** Draws the texture into the frame buffer (0 = screen) with these 2D positions and texture coordinates. */
    public void draw(int textureId, int frameBuffer, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        runTasks();
        if (destroyed) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        TextureUtils.bindTextureToUniform(textureId, GLES20.GL_TEXTURE0, textureHandle, 0);
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Sets the pass's own uniforms and extra textures right before it draws. */
    protected void onDrawArraysPre() {
    }

    /** Reads an image of the effect folder into a new texture (0 if it is missing). */
    protected final int loadTexture(String fileName) {
        if (resourcePath == null || fileName == null) {
            return 0;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(new File(resourcePath, fileName).getAbsolutePath());
        return bitmap == null ? 0 : TextureUtils.loadBitmapTexture(bitmap, null);
    }

    protected static void deleteTextures(int[] textures) {
        if (textures != null && textures.length > 0) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** Frees the GL resources; GL thread. */
    public void destroy() {
        destroyed = true;
        onDestroy();
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /** Drops what is left after destroy: queued work and the listener. */
    public void release() {
        synchronized (tasks) {
            tasks.clear();
        }
        listener = null;
    }
}
