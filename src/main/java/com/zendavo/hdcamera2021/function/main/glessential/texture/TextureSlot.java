package com.zendavo.hdcamera2021.function.main.glessential.texture;

/** A 2D texture a multi-texture filter owns (0 until it is uploaded). */
public final class TextureSlot {
    public int textureId;
}
