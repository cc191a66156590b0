package com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl;

import java.util.ArrayList;
import java.util.List;

/** A shader effect: its fragment shader (the folder's "glsl" file) and the images it samples. */
public class GlslParams {
    public String shaderSource;
    /** Images of the effect folder, bound to sTexture2, sTexture3, ... in this order. */
    public final List<String> textures = new ArrayList<>();
    /** Landmarks of the first face the shader gets as uFacePoints[i] (texture coordinates; at most 8). */
    public final List<Integer> facePoints = new ArrayList<>();
}
