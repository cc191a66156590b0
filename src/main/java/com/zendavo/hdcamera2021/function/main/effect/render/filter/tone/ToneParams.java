package com.zendavo.hdcamera2021.function.main.effect.render.filter.tone;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A tone-curve effect: control points (input, output) in 0..255 for all channels (rgb) and for each one;
 * a channel without points is left straight.
 */
public class ToneParams {
    public int[][] rgb;
    public int[][] red;
    public int[][] green;
    public int[][] blue;

    /** The curves as a 256x1 RGBA strip: entry i holds where red, green and blue value i end up. */
    public final byte[] toCurveBytes() {
        int[] master = curve(rgb);
        int[][] channels = {curve(red), curve(green), curve(blue)};
        byte[] bytes = new byte[256 * 4];
        for (int i = 0; i < 256; i++) {
            for (int c = 0; c < 3; c++) {
                bytes[i * 4 + c] = (byte) master[channels[c][i]];
            }
            bytes[i * 4 + 3] = (byte) 255;
        }
        return bytes;
    }

    /** 256 values through the points (sorted by input), straight between them; identity without points. */
    static int[] curve(int[][] points) {
        int[] values = new int[256];
        for (int i = 0; i < 256; i++) {
            values[i] = i;
        }
        if (points == null || points.length == 0) {
            return values;
        }
        int[][] sorted = points.clone();
        Arrays.sort(sorted, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return a[0] - b[0];
            }
        });
        int segment = 0;
        for (int i = 0; i < 256; i++) {
            float v;
            if (i <= sorted[0][0]) {
                v = sorted[0][1];
            } else if (i >= sorted[sorted.length - 1][0]) {
                v = sorted[sorted.length - 1][1];
            } else {
                while (sorted[segment + 1][0] < i) {
                    segment++;
                }
                int[] a = sorted[segment];
                int[] b = sorted[segment + 1];
                v = a[1] + (b[1] - a[1]) * (float) (i - a[0]) / (b[0] - a[0]);
            }
            values[i] = Math.max(0, Math.min(255, Math.round(v)));
        }
        return values;
    }
}
