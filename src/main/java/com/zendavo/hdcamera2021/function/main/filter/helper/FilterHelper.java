/*
 * Turns filter type constants into the labels shown to users, loads each filter's preview bitmap
 * from the app's private storage, and groups the lettered and numbered variant filters under
 * string group keys. getFiltersByGroup and isVariantFilter cover the same fifty variant constants:
 * any type a recognised group returns is reported as a variant, and any type reported as a variant
 * belongs to one group. Each method is static and depends only on its arguments, plus the app's
 * files directory for thumbnails, so calls can come in any order. The one field is a private
 * static array that the methods here never read.
 */
package com.zendavo.hdcamera2021.function.main.filter.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * Has no instance state. Callers use the class name directly, with no setup step before any
 * method.
 */
public final class FilterHelper {

    /**
     * Six asset-relative paths, and every entry names the same file.
     */
    private static final String[] originThumbPaths = new String[] {
            "filter/thumbs/origin_thumb_1.png",
            "filter/thumbs/origin_thumb_1.png",
            "filter/thumbs/origin_thumb_1.png",
            "filter/thumbs/origin_thumb_1.png",
            "filter/thumbs/origin_thumb_1.png",
            "filter/thumbs/origin_thumb_1.png",
    };

    /**
     * Resolves the label with a plain switch, not by reformatting type.name(), because many labels
     * differ from their constants. A null type throws NullPointerException, since Java switches on
     * an enum call ordinal() on it. Any constant with no case here falls to the default and reads
     * as "Original", the same label as NONE. A new FilterType constant therefore needs its own
     * case, or it silently shows as "Original".
     */
    public static String getDisplayName(final FilterType type) {
        switch (type) {
            case STORE:
                return "Store";
            case NONE:
                return "Original";
            case GRAY_SCALE:
                return "Gray Scale";
            case INVERT_COLOR:
                return "Invert Color";
            case FILL_LIGHT_FILTER:
                return "Fill Light";
            case GREEN_HOUSE_FILTER:
                return "Green House";
            case BLACK_WHITE_FILTER:
                return "Black White";
            case PAST_TIME_FILTER:
                return "Past Time";
            case MOON_LIGHT_FILTER:
                return "Moon Light";
            case PRINTING_FILTER:
                return "Printing";
            case TOY_FILTER:
                return "Toy";
            case BRIGHTNESS_FILTER:
                return "Brightness";
            case VIGNETTE_FILTER:
                return "Vignette";
            case MULTIPLY_FILTER:
                return "Multiply";
            case REMINISCENCE_FILTER:
                return "Reminiscence";
            case SUNNY_FILTER:
                return "Sunny";
            // From here on several labels bear no relation to the constant name. For example,
            // MX_LOMO_FILTER shows as "Yellow" and SHIFT_COLOR_FILTER as "Color". Renaming a
            // constant leaves the user-facing text unchanged, and changing a label needs an edit
            // here.
            case MX_LOMO_FILTER:
                return "Yellow";
            case SHIFT_COLOR_FILTER:
                return "Color";
            case MX_FACE_BEAUTY_FILTER:
                return "Face Beauty";
            case MX_PRO_FILTER:
                return "Profess";
            case EDGE_DETECTION_FILTER:
                return "Edge Detection";
            case PIXELIZE_FILTER:
                return "Geneva";
            case EM_INTERFERENCE_FILTER:
                return "Interference";
            case TRIANGLES_MOSAIC_FILTER:
                return "Triangles Mosaic";
            case LEGOFIED_FILTER:
                return "Antwerp";
            case TILE_MOSAIC_FILTER:
                return "Tile Mosaic";
            case BLUEORANGE_FILTER:
                return "Ravenna";
            case BASICDEFORM_FILTER:
                return "Napoli";
            case CONTRAST_FILTER:
                return "Contrast";
            case REFRACTION_FILTER:
                return "Refraction";
            case CROSSHATCH_FILTER:
                return "Crosshatch";
            case LICHTENSTEINESQUE_FILTER:
                return "Latvia";
            case ASCII_ART_FILTER:
                return "Ascii Art";
            case MONEY_FILTER:
                return "Money";
            case FAST_BLUR_FILTER:
                return "Fast Blur";
            case NATURE:
                return "Nature";
            case CLEAN:
                return "Clean";
            case VIVID:
                return "Vivid";
            case FRESH:
                return "Fresh";
            case SWEETY:
                return "Sweety";
            case ROSY:
                return "Rosy";
            case LOLITA:
                return "Lolita";
            case SUNSET:
                return "Sunset";
            case GRASS:
                return "Grass";
            case CORAL:
                return "Coral";
            case PINK:
                return "Pink";
            case URBAN:
                return "Urban";
            case CRISP:
                return "Crisp";
            case VALENCIA:
                return "Valencia";
            case BEACH:
                return "Beach";
            case VINTAGE:
                return "Vintage";
            case ROCOCO:
                return "Rococo";
            case WALDEN:
                return "Walden";
            case BRANNAN:
                return "Hawaiian";
            case INKWELL:
                return "Inkwell";
            case FUORIGIN:
                return "Cocktail";
            case AMARO:
                return "Bitter";
            case ANTIQUE:
                return "Antique";
            case BLACK_CAT:
                return "Black Cat";
            case BROOKLYN:
                return "Brooklyn";
            case CALM:
                return "Calm";
            case COOL:
                return "Cool";
            case CRAYON:
                return "Crayon";
            case EARLY_BIRD:
                return "Early Bird";
            case EMERALD:
                return "Emerald";
            case EVERGREEN:
                return "Evergreen";
            case FAIRY_TALE:
                return "Fairy Tale";
            case FREUD:
                return "Freud";
            case HEALTHY:
                return "Healthy";
            case HEFE:
                return "Yeast";
            case HUDSON:
                return "Fiji";
            case KEVIN:
                return "Dover";
            case LATTE:
                return "Latte";
            case LOMO:
                return "Lomo";
            // The label digits differ from the constant's digits: N1977 is shown as "1982".
            case N1977:
                return "1982";
            case NASHVILLE:
                return "Nashville";
            case NOSTALGIA:
                return "Nostalgia";
            case PIXAR:
                return "Oslo";
            case RISE:
                return "Rise";
            case ROMANCE:
                return "Romance";
            case SAKURA:
                return "Sakura";
            case SIERRA:
                return "Sierra";
            case SKETCH:
                return "Sketch";
            case SKIN_WHITEN:
                return "Skin Whiten";
            case SUNRISE:
                return "Sunrise";
            case SUNSET2:
                return "Sundown";
            case SUTRO:
                return "Sutro";
            case SWEETS:
                return "Sweets";
            case TENDER:
                return "Tender";
            case TOASTER:
                return "Toaster";
            case VALENCIA2:
                return "Copenhagen";
            case WALDEN2:
                return "Athens";
            case WARM:
                return "Warm";
            case WHITE_CAT:
                return "White Cat";
            case XPROII:
                return "Helsinki";
            // Variant filters get short codes built from the group letters plus the number, so
            // OUTSIDE_R1 becomes "OR1", PORTRAIT_M10 becomes "PM10" and OUTSIDE_S11 becomes
            // "OS11". These are the same fifty constants that isVariantFilter accepts.
            case OUTSIDE_R1:
                return "OR1";
            case OUTSIDE_R2:
                return "OR2";
            case OUTSIDE_R3:
                return "OR3";
            case BLACKWHITE_C1:
                return "BC1";
            case BLACKWHITE_C2:
                return "BC2";
            case BLACKWHITE_C3:
                return "BC3";
            case LIFE_F1:
                return "LF1";
            case LIFE_F2:
                return "LF2";
            case PORTRAIT_B1:
                return "PB1";
            case PORTRAIT_B2:
                return "PB2";
            case PORTRAIT_B3:
                return "PB3";
            case PORTRAIT_M1:
                return "PM1";
            case PORTRAIT_M2:
                return "PM2";
            case PORTRAIT_M3:
                return "PM3";
            case PORTRAIT_M4:
                return "PM4";
            case PORTRAIT_M5:
                return "PM5";
            case PORTRAIT_M6:
                return "PM6";
            case PORTRAIT_M7:
                return "PM7";
            case PORTRAIT_M8:
                return "PM8";
            case PORTRAIT_M9:
                return "PM9";
            case PORTRAIT_M10:
                return "PM10";
            case SEASIDE_A1:
                return "SA1";
            case SEASIDE_A2:
                return "SA2";
            case FOODIE_A1:
                return "FA1";
            case FOODIE_A2:
                return "FA2";
            case FOODIE_A3:
                return "FA3";
            case STILLLIFE_C1:
                return "SC1";
            case STILLLIFE_C2:
                return "SC2";
            case STILLLIFE_C3:
                return "SC3";
            case STILLLIFE_C4:
                return "SC4";
            case STILLLIFE_C5:
                return "SC5";
            case STILLLIFE_C6:
                return "SC6";
            case ARCHITECTURE_M1:
                return "AM1";
            case ARCHITECTURE_M2:
                return "AM2";
            case ARCHITECTURE_M3:
                return "AM3";
            case ARCHITECTURE_M4:
                return "AM4";
            case OUTSIDE_V1:
                return "OV1";
            case OUTSIDE_V2:
                return "OV2";
            case OUTSIDE_V3:
                return "OV3";
            case OUTSIDE_S1:
                return "OS1";
            case OUTSIDE_S2:
                return "OS2";
            case OUTSIDE_S3:
                return "OS3";
            case OUTSIDE_S4:
                return "OS4";
            case OUTSIDE_S5:
                return "OS5";
            case OUTSIDE_S6:
                return "OS6";
            case OUTSIDE_S7:
                return "OS7";
            case OUTSIDE_S8:
                return "OS8";
            case OUTSIDE_S9:
                return "OS9";
            case OUTSIDE_S10:
                return "OS10";
            case OUTSIDE_S11:
                return "OS11";
            // Reached by any constant not listed above. It gives the same text as NONE, so an
            // unlisted filter cannot be told apart from the unfiltered one by its label.
            default:
                return "Original";
        }
    }

    /**
     * Reads a pre-rendered JPEG for the type from the app's internal files directory. It never
     * generates or downloads the image, so something else must have written a file with matching
     * naming first. BitmapFactory.decodeFile returns null when the file is absent or cannot be
     * decoded, and that null is passed straight back to the caller. The whole file is decoded at
     * full size, with no sampling options.
     */
    public static Bitmap loadThumbnail(final Context context, final FilterType filterType) {

        // Anchors the lookup under getFilesDir(), which is private to the app, in a subfolder
        // named "thumbs".
        File thumbFolder = new File(context.getFilesDir().getAbsolutePath(), "thumbs");
        // The file name is the enum constant name in lower case with a ".jpg" suffix. For example,
        // GRAY_SCALE resolves to <filesDir>/thumbs/gray_scale.jpg. Renaming a constant changes the
        // expected file name and breaks the match with thumbnails already written.
        File file = new File(thumbFolder.getAbsolutePath(), filterType.name().toLowerCase() + ".jpg");

        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Builds a new list on each call, so the caller may change it freely. Keys are matched exactly
     * and are case-sensitive. An unknown key, or a null key (the literal.equals(group) form never
     * dereferences group), returns an empty list rather than null. Each group's entries are added
     * in ascending numeric order, and that order reaches callers unchanged.
     */
    public static ArrayList<FilterType> getFiltersByGroup(final String group) {
        ArrayList<FilterType> types = new ArrayList<>();

        // "outside_r" yields the three OUTSIDE_R constants.
        if ("outside_r".equals(group)) {
            types.add(FilterType.OUTSIDE_R1);
            types.add(FilterType.OUTSIDE_R2);
            types.add(FilterType.OUTSIDE_R3);

        } else if ("blackwhite".equals(group)) {
            types.add(FilterType.BLACKWHITE_C1);
            types.add(FilterType.BLACKWHITE_C2);
            types.add(FilterType.BLACKWHITE_C3);

        } else if ("life".equals(group)) {
            types.add(FilterType.LIFE_F1);
            types.add(FilterType.LIFE_F2);

        } else if ("portrait_b".equals(group)) {
            types.add(FilterType.PORTRAIT_B1);
            types.add(FilterType.PORTRAIT_B2);
            types.add(FilterType.PORTRAIT_B3);

        } else if ("portrait_m".equals(group)) {
            // "portrait_m" is the second-largest group, with ten members running from PORTRAIT_M1
            // to PORTRAIT_M10.
            types.add(FilterType.PORTRAIT_M1);
            types.add(FilterType.PORTRAIT_M2);
            types.add(FilterType.PORTRAIT_M3);
            types.add(FilterType.PORTRAIT_M4);
            types.add(FilterType.PORTRAIT_M5);
            types.add(FilterType.PORTRAIT_M6);
            types.add(FilterType.PORTRAIT_M7);
            types.add(FilterType.PORTRAIT_M8);
            types.add(FilterType.PORTRAIT_M9);
            types.add(FilterType.PORTRAIT_M10);

        } else if ("seaside_a".equals(group)) {
            types.add(FilterType.SEASIDE_A1);
            types.add(FilterType.SEASIDE_A2);

        } else if ("foodie_a".equals(group)) {
            types.add(FilterType.FOODIE_A1);
            types.add(FilterType.FOODIE_A2);
            types.add(FilterType.FOODIE_A3);

        } else if ("stilllife_c".equals(group)) {
            types.add(FilterType.STILLLIFE_C1);
            types.add(FilterType.STILLLIFE_C2);
            types.add(FilterType.STILLLIFE_C3);
            types.add(FilterType.STILLLIFE_C4);
            types.add(FilterType.STILLLIFE_C5);
            types.add(FilterType.STILLLIFE_C6);

        } else if ("architecture_m".equals(group)) {
            types.add(FilterType.ARCHITECTURE_M1);
            types.add(FilterType.ARCHITECTURE_M2);
            types.add(FilterType.ARCHITECTURE_M3);
            types.add(FilterType.ARCHITECTURE_M4);

        } else if ("outside_v".equals(group)) {
            types.add(FilterType.OUTSIDE_V1);
            types.add(FilterType.OUTSIDE_V2);
            types.add(FilterType.OUTSIDE_V3);

        } else if ("season".equals(group)) {
            types.add(FilterType.OUTSIDE_S1);
            types.add(FilterType.OUTSIDE_S2);
            types.add(FilterType.OUTSIDE_S3);
            types.add(FilterType.OUTSIDE_S4);
            types.add(FilterType.OUTSIDE_S5);
            types.add(FilterType.OUTSIDE_S6);
            types.add(FilterType.OUTSIDE_S7);
            types.add(FilterType.OUTSIDE_S8);
            types.add(FilterType.OUTSIDE_S9);
            types.add(FilterType.OUTSIDE_S10);
            types.add(FilterType.OUTSIDE_S11);

        }

        // When no key matched, this is still a non-null empty list, so callers can iterate without
        // a null check.
        return types;
    }

    /**
     * Returns true for exactly the fifty constants that the groups in getFiltersByGroup can
     * return. A new variant group must be added in both methods, or one will report a type the
     * other does not know. A null type throws NullPointerException from the switch.
     */
    public static boolean isVariantFilter(FilterType type) {

        // All the cases fall through to a single return. Blank lines separate the members of each
        // group, and no case has its own body.
        switch (type) {
            case OUTSIDE_R1:
            case OUTSIDE_R2:
            case OUTSIDE_R3:

            case BLACKWHITE_C1:
            case BLACKWHITE_C2:
            case BLACKWHITE_C3:

            case LIFE_F1:
            case LIFE_F2:

            case PORTRAIT_B1:
            case PORTRAIT_B2:
            case PORTRAIT_B3:

            case PORTRAIT_M1:
            case PORTRAIT_M2:
            case PORTRAIT_M3:
            case PORTRAIT_M4:
            case PORTRAIT_M5:
            case PORTRAIT_M6:
            case PORTRAIT_M7:
            case PORTRAIT_M8:
            case PORTRAIT_M9:
            case PORTRAIT_M10:

            case SEASIDE_A1:
            case SEASIDE_A2:

            case FOODIE_A1:
            case FOODIE_A2:
            case FOODIE_A3:

            case STILLLIFE_C1:
            case STILLLIFE_C2:
            case STILLLIFE_C3:
            case STILLLIFE_C4:
            case STILLLIFE_C5:
            case STILLLIFE_C6:

            case ARCHITECTURE_M1:
            case ARCHITECTURE_M2:
            case ARCHITECTURE_M3:
            case ARCHITECTURE_M4:

            case OUTSIDE_V1:
            case OUTSIDE_V2:
            case OUTSIDE_V3:

            // These are the eleven constants that the "season" key returns.
            case OUTSIDE_S1:
            case OUTSIDE_S2:
            case OUTSIDE_S3:
            case OUTSIDE_S4:
            case OUTSIDE_S5:
            case OUTSIDE_S6:
            case OUTSIDE_S7:
            case OUTSIDE_S8:
            case OUTSIDE_S9:
            case OUTSIDE_S10:
            case OUTSIDE_S11:
                return true;

            // Every non-variant filter lands here, such as NONE, STORE and the named looks like
            // VALENCIA. The same happens for any constant added later without a case.
            default:
                return false;
        }

    }
}
