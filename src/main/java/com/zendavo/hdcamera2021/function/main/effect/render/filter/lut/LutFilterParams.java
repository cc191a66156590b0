package com.zendavo.hdcamera2021.function.main.effect.render.filter.lut;

/** A look-up effect: the 512x512 LUT image of the folder and how strongly it applies (0..1). */
public class LutFilterParams {
    public String lut = "lut.png";
    public float intensity = 1.0f;
}
