package com.zendavo.hdcamera2021.function.main.filter.helper;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.beauty.BeautyLevel3Filter;
import com.zendavo.hdcamera2021.function.main.filter.beauty.ToneFilter;
import com.zendavo.hdcamera2021.function.main.filter.core.GlFilter;
import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;
import com.zendavo.hdcamera2021.function.main.filter.gpu.effect.ColorAdjustFilter;
import com.zendavo.hdcamera2021.function.main.filter.gpu.effect.EffectShaderFilter;
import com.zendavo.hdcamera2021.function.main.filter.gpu.effect.VignetteFilter;
import com.zendavo.hdcamera2021.function.main.filter.lut.LutFilter;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;

import java.util.Locale;

/** Makes the filter of a FilterType; every call gives a new instance (a filter group owns and destroys its own). */
public final class FilterFactory {

    public static GlFilter create(FilterType type) {
        return create(appContext(), type);
    }

    /** The filter of this type, to be set up and put in place of the one in use. */
    public static GlFilter getFilter(FilterType type) {
        return create(type);
    }

    public static GlFilter create(Context context, FilterType type) {
        if (FilterHelper.isVariantFilter(type)) {
            return new LutFilter(context, type.name().toLowerCase(Locale.US));
        }
        switch (type) {
            case VIGNETTE_FILTER:
                return new VignetteFilter(context);
            case MX_FACE_BEAUTY_FILTER:
                return new BeautyLevel3Filter(context);
            case SKIN_WHITEN: {
                ToneFilter tone = new ToneFilter(context);
                tone.strength = 0.5f;
                return tone;
            }
            case EDGE_DETECTION_FILTER:
            case PIXELIZE_FILTER:
            case EM_INTERFERENCE_FILTER:
            case TRIANGLES_MOSAIC_FILTER:
            case LEGOFIED_FILTER:
            case TILE_MOSAIC_FILTER:
            case BLUEORANGE_FILTER:
            case BASICDEFORM_FILTER:
            case REFRACTION_FILTER:
            case CROSSHATCH_FILTER:
            case LICHTENSTEINESQUE_FILTER:
            case ASCII_ART_FILTER:
            case MONEY_FILTER:
            case FAST_BLUR_FILTER:
            case TOY_FILTER:
            case PRINTING_FILTER:
            case SKETCH:
            case CRAYON:
                return new EffectShaderFilter(context, effectShader(type));
            case STORE:
            case NONE:
                return new ShaderFilter(context, "filter/fsh/base/simple.glsl");
            default:
                return colorFilter(context, type);
        }
    }

    /** The fragment shader of an effect type: filter/fsh/effect/<type name without _filter>.glsl. */
    static String effectShader(FilterType type) {
        String name = type.name().toLowerCase(Locale.US);
        if (name.endsWith("_filter")) {
            name = name.substring(0, name.length() - "_filter".length());
        }
        return "filter/fsh/effect/" + name + ".glsl";
    }

    private static GlFilter colorFilter(Context context, FilterType type) {
        ColorAdjustFilter f = new ColorAdjustFilter(context);
        switch (type) {
            case GRAY_SCALE: return f.saturation(0f);
            case INVERT_COLOR: return f.scale(-1f, -1f, -1f).shift(1f, 1f, 1f);
            case FILL_LIGHT_FILTER: return f.brightness(0.04f).gamma(0.8f, 0.8f, 0.8f);
            case GREEN_HOUSE_FILTER: return f.scale(0.95f, 1.08f, 0.95f).saturation(1.1f);
            case BLACK_WHITE_FILTER: return f.saturation(0f).contrast(1.4f);
            case PAST_TIME_FILTER: return f.sepia(0.6f).contrast(0.9f).vignette(0.3f);
            case MOON_LIGHT_FILTER: return f.saturation(0.3f).scale(0.9f, 0.95f, 1.1f).brightness(-0.03f);
            case BRIGHTNESS_FILTER: return f.brightness(0.12f);
            case MULTIPLY_FILTER: return f.gamma(2f, 2f, 2f);
            case REMINISCENCE_FILTER: return f.sepia(0.4f).saturation(0.8f).shift(0.03f, 0.01f, -0.03f).vignette(0.25f);
            case SUNNY_FILTER: return f.scale(1.08f, 1.04f, 0.92f).brightness(0.05f).saturation(1.15f);
            case MX_LOMO_FILTER: return f.scale(1.1f, 1.05f, 0.8f).contrast(1.15f).vignette(0.45f);
            case SHIFT_COLOR_FILTER: return f.hue(40f).saturation(1.1f);
            case MX_PRO_FILTER: return f.contrast(1.2f).saturation(1.15f).vignette(0.2f);
            case CONTRAST_FILTER: return f.contrast(1.35f);
            case NATURE: return f.saturation(1.15f).scale(0.98f, 1.05f, 0.98f);
            case CLEAN: return f.brightness(0.05f).saturation(0.9f).scale(0.98f, 1f, 1.04f);
            case VIVID: return f.saturation(1.45f).contrast(1.1f);
            case FRESH: return f.scale(0.95f, 1.04f, 1.06f).brightness(0.04f).saturation(1.1f);
            case SWEETY: return f.scale(1.06f, 0.98f, 1.02f).brightness(0.06f).saturation(0.95f);
            case ROSY: return f.scale(1.1f, 0.97f, 1f).shift(0.03f, 0f, 0.01f);
            case LOLITA: return f.scale(1.05f, 0.97f, 1.05f).brightness(0.07f).contrast(0.92f);
            case SUNSET: return f.scale(1.15f, 0.98f, 0.82f).contrast(1.1f).vignette(0.25f);
            case GRASS: return f.scale(0.92f, 1.1f, 0.9f).saturation(1.2f);
            case CORAL: return f.scale(1.12f, 1f, 0.95f).shift(0.04f, 0f, 0f);
            case PINK: return f.scale(1.1f, 0.95f, 1.05f).shift(0.04f, 0f, 0.03f);
            case URBAN: return f.saturation(0.75f).contrast(1.2f).scale(0.96f, 1f, 1.06f);
            case CRISP: return f.contrast(1.25f).saturation(1.1f);
            case VALENCIA: return f.scale(1.08f, 1.02f, 0.94f).contrast(0.95f).sepia(0.1f);
            case BEACH: return f.scale(1.02f, 1.04f, 1.1f).brightness(0.05f).saturation(1.15f);
            case VINTAGE: return f.sepia(0.5f).contrast(1.05f).gamma(1f, 1f, 1.1f).vignette(0.35f);
            case ROCOCO: return f.scale(1.08f, 0.96f, 1f).saturation(1.1f).gamma(0.95f, 1f, 1.05f);
            case WALDEN: return f.scale(1f, 1.05f, 0.85f).brightness(0.08f).saturation(0.9f);
            case BRANNAN: return f.contrast(1.2f).sepia(0.25f).saturation(0.85f);
            case INKWELL: return f.saturation(0f).contrast(1.1f).gamma(0.9f, 0.9f, 0.9f);
            case FUORIGIN: return f.scale(1.05f, 0.95f, 1.1f).contrast(1.1f);
            case AMARO: return f.brightness(0.06f).contrast(0.95f).saturation(1.1f).scale(1f, 1.02f, 1.05f).vignette(0.2f);
            case ANTIQUE: return f.sepia(0.55f).saturation(0.7f).gamma(1f, 1f, 1.15f);
            case BLACK_CAT: return f.contrast(1.3f).brightness(-0.05f).saturation(0.8f);
            case BROOKLYN: return f.scale(0.95f, 1.03f, 1f).brightness(0.05f).contrast(0.9f);
            case CALM: return f.saturation(0.7f).brightness(0.03f).scale(0.98f, 1f, 1.05f);
            case COOL: return f.scale(0.9f, 1f, 1.12f);
            case EARLY_BIRD: return f.sepia(0.3f).scale(1.05f, 1f, 0.9f).vignette(0.35f);
            case EMERALD: return f.scale(0.9f, 1.1f, 1f).saturation(1.1f);
            case EVERGREEN: return f.scale(0.93f, 1.07f, 0.97f).contrast(1.05f);
            case FAIRY_TALE: return f.brightness(0.08f).saturation(0.85f).scale(1.02f, 1f, 1.08f);
            case FREUD: return f.saturation(0.5f).contrast(1.15f).sepia(0.15f);
            case HEALTHY: return f.scale(1.06f, 1.02f, 0.96f).saturation(1.15f).brightness(0.03f);
            case HEFE: return f.contrast(1.15f).scale(1.06f, 1f, 0.9f).vignette(0.3f);
            case HUDSON: return f.scale(0.95f, 1f, 1.1f).brightness(0.05f).vignette(0.25f);
            case KEVIN: return f.scale(1.05f, 1f, 0.88f).contrast(1.1f);
            case LATTE: return f.sepia(0.3f).brightness(0.06f).contrast(0.9f);
            case LOMO: return f.contrast(1.3f).saturation(1.2f).vignette(0.55f);
            case N1977: return f.scale(1.1f, 1f, 1f).brightness(0.06f).contrast(0.88f).saturation(0.9f);
            case NASHVILLE: return f.scale(1.08f, 1f, 0.9f).shift(0.05f, 0f, 0.06f).contrast(0.9f);
            case NOSTALGIA: return f.sepia(0.45f).brightness(0.03f).vignette(0.3f);
            case PIXAR: return f.saturation(1.3f).contrast(1.05f).brightness(0.04f);
            case RISE: return f.brightness(0.06f).scale(1.05f, 1.02f, 0.95f).contrast(0.95f);
            case ROMANCE: return f.scale(1.08f, 0.98f, 1.02f).brightness(0.05f).saturation(0.95f);
            case SAKURA: return f.scale(1.08f, 0.98f, 1.04f).brightness(0.08f);
            case SIERRA: return f.contrast(0.9f).saturation(0.85f).scale(1.04f, 1f, 0.96f).vignette(0.25f);
            case SUNRISE: return f.scale(1.12f, 1.03f, 0.9f).brightness(0.04f);
            case SUNSET2: return f.scale(1.15f, 0.95f, 0.85f).contrast(1.1f).vignette(0.3f);
            case SUTRO: return f.saturation(0.75f).contrast(1.15f).scale(1.02f, 0.98f, 1f).vignette(0.45f);
            case SWEETS: return f.scale(1.06f, 1f, 1.04f).brightness(0.08f).saturation(1.1f);
            case TENDER: return f.saturation(0.85f).brightness(0.05f).scale(1.03f, 1f, 0.98f);
            case TOASTER: return f.scale(1.1f, 0.98f, 0.85f).contrast(1.1f).vignette(0.45f);
            case VALENCIA2: return f.scale(0.96f, 1f, 1.06f).contrast(0.95f);
            case WALDEN2: return f.scale(1.04f, 1.04f, 0.9f).brightness(0.06f);
            case WARM: return f.scale(1.1f, 1.02f, 0.9f);
            case WHITE_CAT: return f.brightness(0.1f).saturation(0.85f).contrast(0.95f);
            case XPROII: return f.contrast(1.3f).scale(1.02f, 1f, 0.9f).vignette(0.4f);
            default: return f;
        }
    }

    /** The running application (the filters read their shaders from its assets). */
    private static Context appContext() {
        try {
            return CameraApplication.getInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no application to read the filter shaders from", e);
        }
    }
}
