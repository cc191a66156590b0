package com.zendavo.hdcamera2021.function.main.gif;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What a GIF is made of: the frames taken from the video between startTime and endTime (seconds) at frameRate
 * frames per second, each scaled to width x height.
 */
public class GifOptions {
    public int frameRate;
    public int startTime;
    public int endTime;
    public int width;
    public int height;
    public ArrayList<Bitmap> frames = new ArrayList<>();
}
