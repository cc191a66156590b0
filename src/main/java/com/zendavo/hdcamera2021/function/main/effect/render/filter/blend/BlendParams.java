package com.zendavo.hdcamera2021.function.main.effect.render.filter.blend;

import java.util.ArrayList;
import java.util.List;

/** An overlay effect: the blend shader (the folder's "glsl" file), its image frames, their rate and opacity. */
public class BlendParams {
    public String shaderSource;
    /** One image, or the frames of an animation shown in turn. */
    public final List<String> images = new ArrayList<>();
    /** Frames per second of the animation. */
    public float fps = 15.0f;
    public float alpha = 1.0f;
}
