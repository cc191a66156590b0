package com.zendavo.hdcamera2021.function.main.gif;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF (GIF89a, looping forever): setFirstFrame gives the size, setOutputPath opens the file and
 * writes the first frame, addFrame appends the next ones, finish closes the file. Each frame gets its own
 * 256-colour palette (median cut) and is LZW-compressed.
 */
public class GifEncoder {
    /** Frame delay in 1/100 s: the video is sampled at 4 frames per second. */
    private static final int FRAME_DELAY_CS = 25;

    private Bitmap firstFrame;
    private int width;
    private int height;
    private OutputStream out;

    public void setFirstFrame(Bitmap bitmap) {
        firstFrame = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    public void setOutputPath(String path) throws IOException {
        out = new BufferedOutputStream(new FileOutputStream(path));
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        out.write(0); // no global colour table
        out.write(0); // background colour index
        out.write(0); // pixel aspect ratio
        out.write(new byte[]{0x21, (byte) 0xff, 0x0b});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00}); // loop forever
        addFrame(firstFrame);
    }

    public void addFrame(Bitmap bitmap) throws IOException {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] palette = new int[256];
        int[] indexOf = new int[1 << 15];
        buildPalette(pixels, palette, indexOf);
        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            indices[i] = (byte) indexOf[rgb15(pixels[i])];
        }
        out.write(new byte[]{0x21, (byte) 0xf9, 0x04, 0x00});
        writeShort(FRAME_DELAY_CS);
        out.write(0); // transparent index (unused)
        out.write(0); // block terminator
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0x87); // local colour table of 256 entries
        for (int color : palette) {
            out.write((color >> 16) & 0xff);
            out.write((color >> 8) & 0xff);
            out.write(color & 0xff);
        }
        writeLzw(indices);
    }

    public void finish() throws IOException {
        out.write(0x3b);
        out.close();
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private static int rgb15(int argb) {
        return ((argb >> 9) & 0x7c00) | ((argb >> 6) & 0x3e0) | ((argb >> 3) & 0x1f);
    }

    /** Median cut over the frame's 15-bit colours: fills palette and, for each colour present, its index. */
    private static void buildPalette(int[] pixels, int[] palette, int[] indexOf) {
        int[] counts = new int[1 << 15];
        for (int pixel : pixels) {
            counts[rgb15(pixel)]++;
        }
        int distinct = 0;
        for (int count : counts) {
            if (count > 0) {
                distinct++;
            }
        }
        long[] colors = new long[distinct];
        distinct = 0;
        for (int c = 0; c < counts.length; c++) {
            if (counts[c] > 0) {
                colors[distinct++] = c;
            }
        }
        int[] boxStart = new int[256];
        int[] boxEnd = new int[256];
        int[] boxRange = new int[256];
        int[] boxShift = new int[256];
        boxEnd[0] = colors.length;
        measure(colors, 0, boxStart, boxEnd, boxRange, boxShift);
        int boxes = 1;
        while (boxes < 256) {
            int best = -1;
            for (int b = 0; b < boxes; b++) {
                if (boxRange[b] > 0 && (best < 0 || boxRange[b] > boxRange[best])) {
                    best = b;
                }
            }
            if (best < 0) {
                break;
            }
            int start = boxStart[best];
            int end = boxEnd[best];
            int shift = boxShift[best];
            for (int i = start; i < end; i++) {
                int c = (int) (colors[i] & 0x7fff);
                colors[i] = ((long) ((c >> shift) & 0x1f) << 15) | c;
            }
            Arrays.sort(colors, start, end);
            long total = 0;
            for (int i = start; i < end; i++) {
                colors[i] &= 0x7fff;
                total += counts[(int) colors[i]];
            }
            int split = start + 1;
            long sum = counts[(int) colors[start]];
            while (split < end - 1 && sum * 2 < total) {
                sum += counts[(int) colors[split++]];
            }
            boxStart[boxes] = split;
            boxEnd[boxes] = end;
            boxEnd[best] = split;
            measure(colors, best, boxStart, boxEnd, boxRange, boxShift);
            measure(colors, boxes, boxStart, boxEnd, boxRange, boxShift);
            boxes++;
        }
        for (int b = 0; b < boxes; b++) {
            long r = 0;
            long g = 0;
            long bl = 0;
            long n = 0;
            for (int i = boxStart[b]; i < boxEnd[b]; i++) {
                int c = (int) colors[i];
                int count = counts[c];
                r += ((c >> 10) & 0x1f) * count;
                g += ((c >> 5) & 0x1f) * count;
                bl += (c & 0x1f) * count;
                n += count;
                indexOf[c] = b;
            }
            if (n > 0) {
                palette[b] = (int) (r * 255 / (31 * n)) << 16 | (int) (g * 255 / (31 * n)) << 8
                        | (int) (bl * 255 / (31 * n));
            }
        }
    }

    /** The widest of the box's three 5-bit channels: its range and bit shift. */
    private static void measure(long[] colors, int b, int[] boxStart, int[] boxEnd, int[] boxRange, int[] boxShift) {
        boxRange[b] = 0;
        for (int shift = 0; shift <= 10; shift += 5) {
            int min = 31;
            int max = 0;
            for (int i = boxStart[b]; i < boxEnd[b]; i++) {
                int v = (int) (colors[i] >> shift) & 0x1f;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            if (max - min > boxRange[b]) {
                boxRange[b] = max - min;
                boxShift[b] = shift;
            }
        }
    }

    /** LZW image data with 8-bit minimum code size, in sub-blocks of at most 255 bytes. */
    private void writeLzw(byte[] indices) throws IOException {
        final int clear = 256;
        final int end = 257;
        int[] keys = new int[8192];
        int[] codes = new int[8192];
        Arrays.fill(keys, -1);
        out.write(8);
        BitPacker bits = new BitPacker(out);
        int codeSize = 9;
        int nextCode = 258;
        bits.write(clear, codeSize);
        int prefix = indices[0] & 0xff;
        for (int i = 1; i < indices.length; i++) {
            int c = indices[i] & 0xff;
            int key = (prefix << 8) | c;
            int slot = (key * 0x9E3779B1) >>> 19;
            while (keys[slot] != -1 && keys[slot] != key) {
                slot = (slot + 1) & 8191;
            }
            if (keys[slot] == key) {
                prefix = codes[slot];
                continue;
            }
            bits.write(prefix, codeSize);
            if (nextCode >= (1 << codeSize) && codeSize < 12) {
                codeSize++;
            }
            if (nextCode < 4096) {
                keys[slot] = key;
                codes[slot] = nextCode++;
            } else {
                bits.write(clear, codeSize);
                Arrays.fill(keys, -1);
                codeSize = 9;
                nextCode = 258;
            }
            prefix = c;
        }
        bits.write(prefix, codeSize);
        if (nextCode >= (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        bits.write(end, codeSize);
        bits.flush();
        out.write(0);
    }

    /** Packs codes least-significant bit first into GIF data sub-blocks. */
    private static final class BitPacker {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockSize;
        private int buffer;
        private int bitCount;

        BitPacker(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            buffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                put(buffer & 0xff);
                buffer >>>= 8;
                bitCount -= 8;
            }
        }

        void flush() throws IOException {
            if (bitCount > 0) {
                put(buffer & 0xff);
                buffer = 0;
                bitCount = 0;
            }
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }

        private void put(int b) throws IOException {
            block[blockSize++] = (byte) b;
            if (blockSize == 255) {
                out.write(255);
                out.write(block, 0, 255);
                blockSize = 0;
            }
        }
    }
}
