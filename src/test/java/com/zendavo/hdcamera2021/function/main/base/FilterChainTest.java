package com.zendavo.hdcamera2021.function.main.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.PointF;

import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.BlendFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.FilterConfig;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.FilterSourceWithConfig;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.lut.LutFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.tone.ToneFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.tone.ToneParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterChainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String SHADER = "precision mediump float;\nvoid main() { gl_FragColor = vec4(1.0); }\n";

    @Test
    public void effectFolderBuildsItsChainOfSources() throws Exception {
        File dir = folder.newFolder("tiger");
        write(new File(dir, "glsl"), SHADER);
        write(new File(dir, "ears.glsl"), SHADER + "// blend\n");
        String params = "{\"maxFaces\": 2, \"needFace\": true, \"filters\": ["
                + "{\"type\": \"glsl\", \"textures\": [\"noise.png\"], \"facePoints\": [1]},"
                + "{\"type\": \"lut\", \"lut\": \"warm.png\", \"intensity\": 0.5},"
                + "{\"type\": \"tone\", \"rgb\": [[0, 0], [128, 160], [255, 255]]},"
                + "{\"type\": \"blend\", \"shader\": \"ears.glsl\", \"images\": [\"e0.png\", \"e1.png\"], \"fps\": 10}]}";
        write(new File(dir, "params.txt"), params);

        FilterConfig config = FilterConfigParser.parseFilterConfig(dir.getPath(), params);
        FilterChain chain = new FilterSourceWithConfig(dir.getPath(), config);

        List<FilterSource> sources = chain.getSources();
        assertEquals(Arrays.<Class<?>>asList(GlslFilterSource.class, LutFilterSource.class, ToneFilterSource.class,
                BlendFilterSource.class), classes(sources));
        GlslFilterSource glsl = (GlslFilterSource) sources.get(0);
        assertEquals(SHADER, glsl.getFragmentShader());
        assertEquals(Arrays.asList("noise.png"), glsl.getImageNames());
        assertEquals(dir.getPath(), glsl.getResourcePath());
        assertEquals("warm.png", ((LutFilterSource) sources.get(1)).getParams().lut);
        BlendFilterSource blend = (BlendFilterSource) sources.get(3);
        assertEquals(SHADER + "// blend\n", blend.getFragmentShader());
        assertEquals(1, blend.frameAt(0.15f));
        assertEquals(0, blend.frameAt(0.25f));

        final String[] mode = new String[1];
        chain.setListener(new FilterChain.FilterChainListener() {
            @Override
            public void setFaceMode(int maxFaces, String info) {
                mode[0] = maxFaces + " " + info;
            }
        });
        assertEquals("2 need_face", mode[0]);

        // faces found in view pixels reach the shader pass in texture coordinates (y up)
        PointF[][] faces = {{new PointF(0, 0), new PointF(25, 50)}};
        chain.setFaceData(1, faces, 100, 200);
        assertArrayEquals(new float[]{0.25f, 0.75f}, glsl.facePoints, 0f);
    }

    @Test
    public void chainFeedsEachPassTheOneBefore() {
        FilterChain chain = new FilterChain();
        final List<int[]> passes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            chain.addSource(new FilterSource() {
                @Override
                public void draw(int texture, int frameBuffer, FloatBuffer vertices, FloatBuffer coords) {
                    passes.add(new int[]{texture, frameBuffer});
                }
            });
        }
        chain.init();
        chain.setSize(720, 1280);
        chain.draw(7, 42, FloatBuffer.allocate(8), FloatBuffer.allocate(8));

        assertEquals(3, passes.size());
        assertEquals(7, passes.get(0)[0]);
        assertEquals(42, passes.get(2)[1]);
        assertNotEquals(passes.get(0)[1], passes.get(1)[1]);
        assertNotEquals(passes.get(0)[0], passes.get(1)[0]);
        assertNotEquals(passes.get(1)[0], passes.get(2)[0]);
    }

    @Test
    public void toneCurveRunsStraightBetweenItsPoints() throws Exception {
        ToneParams tone = FilterConfigParser.parseToneParams(
                "{\"rgb\": [[0, 0], [128, 160], [255, 255]], \"blue\": [[0, 40], [255, 255]]}");
        byte[] curve = tone.toCurveBytes();
        // each channel first, then the all-channel curve: blue 0 -> 40 -> 50
        assertArrayEquals(new byte[]{0, 0, (byte) 50, (byte) 255}, Arrays.copyOfRange(curve, 0, 4));
        assertEquals(160, curve[128 * 4] & 0xff);
        assertEquals(80, curve[64 * 4 + 1] & 0xff);
    }

    private static List<Class<?>> classes(List<FilterSource> sources) {
        List<Class<?>> classes = new ArrayList<>();
        for (FilterSource source : sources) {
            classes.add(source.getClass());
        }
        return classes;
    }

    private static void write(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
