package com.zendavo.hdcamera2021.function.main.hdr;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Merges the camera's exposure bracket [dark, base, bright] into one picture: each bracket shot is mapped onto the
 * base exposure by a fitted linear response, badly exposed pixels of the base take their neighbour shot's value,
 * and the result is tone mapped back into 0..255.
 */
public final class HDRProcessor {
    public enum TonemappingAlgorithm {
        TONEMAPALGORITHM_REINHARD
    }

    private static final float SAFE_RANGE = 96.0f;
    private static final float TONEMAP_SCALE = 255.0f;

    private final Context context;

    public HDRProcessor(Context context) {
        this.context = context;
    }

    /** y = a * x + b, taking a bracket shot's brightness to the base exposure's. */
    static final class ResponseFunction {
        final float a;
        final float b;

        ResponseFunction(float a, float b) {
            this.a = a;
            this.b = b;
        }
    }

    /**
     * Merges the three bitmaps; the result is left as the only element of the list (bitmaps.get(0)), the other
     * bitmaps are recycled.
     */
    public void processHDR(List<Bitmap> bitmaps, TonemappingAlgorithm algorithm) throws HDRProcessorException {
        if (bitmaps.size() != 3) {
            throw new HDRProcessorException(HDRProcessorException.INVALID_N_IMAGES);
        }
        int width = bitmaps.get(1).getWidth();
        int height = bitmaps.get(1).getHeight();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                throw new HDRProcessorException(HDRProcessorException.UNEQUAL_SIZES);
            }
        }
        Bitmap dark = bitmaps.get(0);
        Bitmap base = bitmaps.get(1);
        Bitmap bright = bitmaps.get(2);
        ResponseFunction darkResponse = fitResponse(dark, base);
        ResponseFunction brightResponse = fitResponse(bright, base);
        // the brightest value the merge can give: white of the darkest shot, taken to the base exposure
        float maxValue = Math.max(255.0f, darkResponse.a * 255.0f + darkResponse.b);
        float linearScale = (maxValue + TONEMAP_SCALE) / maxValue;

        Bitmap output = base.isMutable() ? base : base.copy(Bitmap.Config.ARGB_8888, true);
        int[] darkRow = new int[width];
        int[] baseRow = new int[width];
        int[] brightRow = new int[width];
        float[] hdr = new float[3];
        for (int y = 0; y < height; y++) {
            dark.getPixels(darkRow, 0, width, 0, y, width, 1);
            base.getPixels(baseRow, 0, width, 0, y, width, 1);
            bright.getPixels(brightRow, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                merge(baseRow[x], darkRow[x], brightRow[x], darkResponse, brightResponse, hdr);
                baseRow[x] = reinhard(hdr, linearScale, baseRow[x] & 0xFF000000);
            }
            output.setPixels(baseRow, 0, width, 0, y, width, 1);
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != output && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
        bitmaps.add(output);
    }

    // the base pixel, helped by the brighter shot in the shadows and the darker one in the highlights
    private static void merge(int basePixel, int darkPixel, int brightPixel, ResponseFunction darkResponse,
                              ResponseFunction brightResponse, float[] hdr) {
        float weight = weight(basePixel);
        float sumWeight = weight;
        hdr[0] = weight * ((basePixel >> 16) & 0xFF);
        hdr[1] = weight * ((basePixel >> 8) & 0xFF);
        hdr[2] = weight * (basePixel & 0xFF);
        if (weight < 1.0f) {
            boolean shadow = brightness(basePixel) <= 127.5f;
            int neighbour = shadow ? brightPixel : darkPixel;
            ResponseFunction response = shadow ? brightResponse : darkResponse;
            float neighbourWeight = weight(neighbour);
            hdr[0] += neighbourWeight * (response.a * ((neighbour >> 16) & 0xFF) + response.b);
            hdr[1] += neighbourWeight * (response.a * ((neighbour >> 8) & 0xFF) + response.b);
            hdr[2] += neighbourWeight * (response.a * (neighbour & 0xFF) + response.b);
            sumWeight += neighbourWeight;
        }
        hdr[0] /= sumWeight;
        hdr[1] /= sumWeight;
        hdr[2] /= sumWeight;
    }

    // full weight in the well exposed range, falling to 0.01 at black and white
    private static float weight(int pixel) {
        float diff = Math.abs(brightness(pixel) - 127.5f);
        if (diff <= SAFE_RANGE) {
            return 1.0f;
        }
        return 1.0f - 0.99f * (diff - SAFE_RANGE) / (127.5f - SAFE_RANGE);
    }

    private static int reinhard(float[] hdr, float linearScale, int alpha) {
        float value = Math.max(hdr[0], Math.max(hdr[1], hdr[2]));
        float scale = 255.0f / (TONEMAP_SCALE + value) * linearScale;
        return alpha | clamp(scale * hdr[0]) << 16 | clamp(scale * hdr[1]) << 8 | clamp(scale * hdr[2]);
    }

    private static int clamp(float value) {
        return (int) Math.max(0.0f, Math.min(255.0f, value + 0.5f));
    }

    private static float brightness(int pixel) {
        return (((pixel >> 16) & 0xFF) + ((pixel >> 8) & 0xFF) + (pixel & 0xFF)) / 3.0f;
    }

    /** Least-squares fit of base = a * shot + b over a grid of pixels that neither shot clips. */
    static ResponseFunction fitResponse(Bitmap shot, Bitmap base) {
        int width = base.getWidth();
        int height = base.getHeight();
        int step = Math.max(1, Math.max(width, height) / 100);
        double sw = 0, sx = 0, sy = 0, sxx = 0, sxy = 0;
        double allX = 0, allY = 0;
        for (int y = step / 2; y < height; y += step) {
            for (int x = step / 2; x < width; x += step) {
                float in = brightness(shot.getPixel(x, y));
                float out = brightness(base.getPixel(x, y));
                allX += in;
                allY += out;
                if (in < 5.0f || in > 250.0f || out < 5.0f || out > 250.0f) {
                    continue;
                }
                double w = 1.0 - Math.abs(in - 127.5f) / 128.0;
                sw += w;
                sx += w * in;
                sy += w * out;
                sxx += w * in * in;
                sxy += w * in * out;
            }
        }
        double denominator = sw * sxx - sx * sx;
        if (sw > 0 && Math.abs(denominator) > 1e-5 * sw * sw) {
            double a = (sw * sxy - sx * sy) / denominator;
            if (a > 1e-5) {
                return new ResponseFunction((float) a, (float) ((sy - a * sx) / sw));
            }
        }
        // no spread of values to fit a slope: scale by the ratio of the mean brightnesses
        if (sw > 0 && sx > 0) {
            return new ResponseFunction((float) (sy / sx), 0.0f);
        }
        return new ResponseFunction(allX > 0 ? (float) (allY / allX) : 1.0f, 0.0f);
    }
}
