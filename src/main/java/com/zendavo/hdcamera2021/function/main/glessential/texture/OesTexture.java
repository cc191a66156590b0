package com.zendavo.hdcamera2021.function.main.glessential.texture;

/** The external (OES) texture the camera preview is streamed into. */
public final class OesTexture {
    public int textureId;
    public boolean created;
}
