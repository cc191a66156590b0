package com.zendavo.hdcamera2021.function.main.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zendavo.hdcamera2021.function.main.base.FilterConfigParser;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslParams;
import com.zendavo.hdcamera2021.function.main.effect.util.stream.StreamTextReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class EffectUnpackerTest {

    /** The bundled effects unpack at first start, the local list shows them, a tap applies one. */
    @Test
    public void bundledEffectsUnpackAndApplyFromTheirFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
        EffectCatalog.initEffects();
        EffectCatalog.initFilters();

        EffectUnpacker.installAssets(activity);

        File local = new File(EffectPaths.getLocalEffectDir());
        assertTrue(new File(local, "blur/params.txt").isFile());
        assertTrue(new File(local, "50109_2/f0.png").isFile());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        EffectAdapter adapter = new EffectAdapter(activity, EffectCatalog.effectList);
        list.setAdapter(adapter);
        final EffectCatalog.EffectItem[] chosen = new EffectCatalog.EffectItem[1];
        adapter.setOnEffectChangeListener(effect -> chosen[0] = effect);
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        assertEquals(15, adapter.getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // a shader effect (kind 0) is built from its folder's params.txt and glsl
        assertEquals(0, chosen[0].level);
        File dir = new File(local, chosen[0].key);
        GlslParams params = FilterConfigParser.parseGlslParams(
                StreamTextReader.readText(new FileInputStream(new File(dir, "params.txt"))));
        params.shaderSource = StreamTextReader.readText(new FileInputStream(new File(dir, "glsl")));
        assertTrue(new GlslFilterSource(dir.getPath(), params).getFragmentShader().contains("iGlobalTime"));
        assertEquals(1, adapter.selectedPosition);
    }
}
