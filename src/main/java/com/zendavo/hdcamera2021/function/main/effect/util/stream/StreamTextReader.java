package com.zendavo.hdcamera2021.function.main.effect.util.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Reads an effect file (params.txt, a shader) as UTF-8 text.
public final class StreamTextReader {
    private StreamTextReader() {
    }

    // The whole stream as text; the stream is closed.
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
