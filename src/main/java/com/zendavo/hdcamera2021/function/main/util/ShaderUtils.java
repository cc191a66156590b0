package com.zendavo.hdcamera2021.function.main.util;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Builds shader programs and reads shader text from assets; GL calls need a current context on the
 * calling thread.
 */
public final class ShaderUtils {
    /**
     * glGetError returns one flag per call, so it is polled until GL_NO_ERROR to drain every
     * pending error.
     */
    public static void clearGlErrors() {
        // Clear GL errors
        while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
        }
    }
    /**
     * Creates a shader program from vertex and fragment shader sources.
     *
     * @param vertexShader   Source code of the vertex shader.
     * @param fragmentShader Source code of the fragment shader.
     * @return The resulting program, or 0 on failure.
     */
    public static int createProgram(String vertexShader, String fragmentShader) {

        int program = 0;

        if (vertexShader == null || fragmentShader == null) {
            return program;
        }

        int vs = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        if (vs == 0) {
            return program;
        }

        int fs = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (fs == 0) {
            return program;
        }

        // Create the empty program.
        program = GLES20.glCreateProgram();
        if (program != 0) {

            // Attach the previously compiled shaders.
            GLES20.glAttachShader(program, vs);
            // Attach errors are discarded; only the link status decides success.
            clearGlErrors();
            GLES20.glAttachShader(program, fs);
            clearGlErrors();

            // Try linking the program.
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);

            // Linking failed.
            if (linkStatus[0] != 1) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }

        return program;
    }
    /**
     * Compiles a shader.
     *
     * @param type   Type of shader: GL_VERTEX_SHADER or GL_FRAGMENT_SHADER.
     * @param shader Source code of the shader.
     * @return The compiled shader.
     */
    private static int compileShader(int type, String shader) {
        int ret = GLES20.glCreateShader(type);

        if (ret == 0) {
            return 0; // Failed to create a shader.
        }

        GLES20.glShaderSource(ret, shader);
        GLES20.glCompileShader(ret);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(ret, GLES20.GL_COMPILE_STATUS, compiled, 0);

        // The shader object is deleted on compile failure so a 0 return leaves nothing allocated.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(ret); // Failed to compile shader.
            ret = 0;
        }

        return ret;
    }
    /**
     * A helper function for reading in a stream to a string.
     *
     * @param stream The stream to read.
     * @return The read string.
     */
    private static String readStream(InputStream stream) {
        if (stream == null) {
            return null;  // return null if unable to read stream.
        }

        String val = null;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sBuilder = new StringBuilder();
            String curLine = br.readLine();
            while (curLine != null) {
                // Every line, the last included, ends in "\n" whatever line endings the stream
                // used.
                sBuilder.append(curLine);
                sBuilder.append("\n");
                curLine = br.readLine();
            }
            // Closing the reader also closes the given stream, on success only.
            br.close();
            val = sBuilder.toString();
        } catch (IOException e) {
            return null;  // return null if unable to read stream.
        }

        return val;
    }
    /**
     * Reads in the contents for a text file. Filename is relative to "assets/".
     *
     * @param context  Context to use for reading the shader from assets.
     * @param fileName Name of file containing the source code.
     * @return Source code in the file.
     */
    public static String readAssetText(Context context, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
        } catch (IOException e) {
        }
        // Returns null if the asset couldn't be opened.
        return readStream(inputStream);
    }
}
