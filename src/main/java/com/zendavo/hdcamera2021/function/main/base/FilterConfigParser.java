package com.zendavo.hdcamera2021.function.main.base;

import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.BlendFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.BlendParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.PassThroughFilter;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.FilterConfig;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.lut.LutFilterParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.lut.LutFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.tone.ToneFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.tone.ToneParams;
import com.zendavo.hdcamera2021.function.main.effect.util.stream.StreamTextReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Reads the params.txt of an effect folder (JSON). By effect kind:
 * <pre>
 * 0 shader:  {"textures": ["noise.png"], "facePoints": [43, 46]} + the folder's "glsl" file
 * 1 LUT:     {"lut": "lut.png", "intensity": 1.0}
 * 2 overlay: {"images": ["f0.png", "f1.png"], "fps": 15, "alpha": 1.0} + the folder's "glsl" blend shader
 * 4 tone:    {"rgb": [[0, 0], [128, 150], [255, 255]], "red": [...], "green": [...], "blue": [...]}
 * 3 composed: {"maxFaces": 1, "needFace": true, "filters": [
 *                {"type": "glsl", "shader": "glsl", "textures": [...]},
 *                {"type": "blend", "shader": "blend.glsl", "images": [...], "fps": 15, "alpha": 1.0},
 *                {"type": "lut", "lut": "lut.png", "intensity": 1.0},
 *                {"type": "tone", "rgb": [...]},
 *                {"type": "none"}]}
 * </pre>
 * Image and shader names are files of the effect folder.
 */
public final class FilterConfigParser {

    public static GlslParams parseGlslParams(String text) throws JSONException {
        return glslParams(new JSONObject(text));
    }

    public static LutFilterParams parseLutParams(String text) throws JSONException {
        return lutParams(new JSONObject(text));
    }

    public static BlendParams parseBlendParams(String text) throws JSONException {
        return blendParams(new JSONObject(text));
    }

    public static ToneParams parseToneParams(String text) throws JSONException {
        return toneParams(new JSONObject(text));
    }

    /** A composed effect: its passes built in the order listed, their shader files read from the folder. */
    public static FilterConfig parseFilterConfig(String path, String text) throws JSONException, IOException {
        JSONObject json = new JSONObject(text);
        FilterConfig config = new FilterConfig();
        config.maxFaces = json.optInt("maxFaces", 0);
        config.needFace = json.optBoolean("needFace", false);
        JSONArray filters = json.optJSONArray("filters");
        for (int i = 0; filters != null && i < filters.length(); i++) {
            JSONObject entry = filters.getJSONObject(i);
            String type = entry.getString("type");
            if ("glsl".equals(type)) {
                GlslParams params = glslParams(entry);
                params.shaderSource = StreamTextReader.readText(new FileInputStream(new File(path, entry.optString("shader", "glsl"))));
                config.sources.add(new GlslFilterSource(path, params));
            } else if ("blend".equals(type)) {
                BlendParams params = blendParams(entry);
                params.shaderSource = StreamTextReader.readText(new FileInputStream(new File(path, entry.optString("shader", "glsl"))));
                config.sources.add(new BlendFilterSource(path, params));
            } else if ("lut".equals(type)) {
                config.sources.add(new LutFilterSource(path, lutParams(entry)));
            } else if ("tone".equals(type)) {
                config.sources.add(new ToneFilterSource(path, toneParams(entry)));
            } else if ("none".equals(type)) {
                config.sources.add(new PassThroughFilter());
            } else {
                throw new JSONException("unknown filter type " + type);
            }
        }
        return config;
    }

    private static GlslParams glslParams(JSONObject json) throws JSONException {
        GlslParams params = new GlslParams();
        addStrings(json.optJSONArray("textures"), params.textures);
        JSONArray points = json.optJSONArray("facePoints");
        for (int i = 0; points != null && i < points.length(); i++) {
            params.facePoints.add(points.getInt(i));
        }
        return params;
    }

    private static LutFilterParams lutParams(JSONObject json) {
        LutFilterParams params = new LutFilterParams();
        params.lut = json.optString("lut", params.lut);
        params.intensity = (float) json.optDouble("intensity", params.intensity);
        return params;
    }

    private static BlendParams blendParams(JSONObject json) throws JSONException {
        BlendParams params = new BlendParams();
        addStrings(json.optJSONArray("images"), params.images);
        params.fps = (float) json.optDouble("fps", params.fps);
        params.alpha = (float) json.optDouble("alpha", params.alpha);
        return params;
    }

    private static ToneParams toneParams(JSONObject json) throws JSONException {
        ToneParams params = new ToneParams();
        params.rgb = points(json.optJSONArray("rgb"));
        params.red = points(json.optJSONArray("red"));
        params.green = points(json.optJSONArray("green"));
        params.blue = points(json.optJSONArray("blue"));
        return params;
    }

    private static int[][] points(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        int[][] points = new int[array.length()][];
        for (int i = 0; i < points.length; i++) {
            JSONArray point = array.getJSONArray(i);
            points[i] = new int[]{point.getInt(0), point.getInt(1)};
        }
        return points;
    }

    private static void addStrings(JSONArray array, List<String> into) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            into.add(array.getString(i));
        }
    }
}
