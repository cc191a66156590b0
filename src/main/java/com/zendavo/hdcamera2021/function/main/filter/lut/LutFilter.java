package com.zendavo.hdcamera2021.function.main.filter.lut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendavo.hdcamera2021.function.main.filter.core.MultiTextureFilter;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A colour look-up filter: each colour is replaced by the one a 512x512 LUT image gives for it (8x8 tiles of 64x64,
 * blue picks the tile, red and green the place in it). The LUT is named by a downloaded filter pack's image path,
 * or by a name under the assets' filter/lut/ (name.png); a missing image leaves the colours unchanged.
 */
public class LutFilter extends MultiTextureFilter {

    public static final int LUT_SIZE = 512;

    public float intensity = 1.0f;
    private final String name;

    public LutFilter(Context context, String name) {
        super(context, "filter/fsh/lut/lut.glsl");
        this.name = name;
        this.textureCount = 1;
    }

    public final String getName() {
        return name;
    }

    @Override
    public void init() {
        super.init();
        textures[0].textureId = TextureUtils.loadBitmapTexture(loadLut(), null);
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        setUniformFloat(program.programId, "uIntensity", intensity);
    }

    /** The LUT image: the named file, else the named asset, else the identity LUT. */
    public final Bitmap loadLut() {
        Bitmap bitmap = null;
        if (name != null && name.length() > 0) {
            File file = new File(name);
            if (file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                InputStream in = null;
                try {
                    in = context.getAssets().open("filter/lut/" + name + ".png");
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    bitmap = null;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        if (bitmap == null || bitmap.getWidth() != LUT_SIZE || bitmap.getHeight() != LUT_SIZE) {
            bitmap = createIdentityLut();
        }
        return bitmap;
    }

    /** The LUT that maps every colour onto itself. */
    public static Bitmap createIdentityLut() {
        int[] pixels = new int[LUT_SIZE * LUT_SIZE];
        for (int blue = 0; blue < 64; blue++) {
            int tileX = (blue % 8) * 64;
            int tileY = (blue / 8) * 64;
            for (int green = 0; green < 64; green++) {
                for (int red = 0; red < 64; red++) {
                    pixels[(tileY + green) * LUT_SIZE + tileX + red] = 0xff000000
                            | (red * 255 / 63) << 16 | (green * 255 / 63) << 8 | blue * 255 / 63;
                }
            }
        }
        return Bitmap.createBitmap(pixels, LUT_SIZE, LUT_SIZE, Bitmap.Config.ARGB_8888);
    }
}
