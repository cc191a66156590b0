package com.zendavo.hdcamera2021.function.main.filter.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zendavo.hdcamera2021.function.main.filter.beauty.BeautyLevel3Filter;
import com.zendavo.hdcamera2021.function.main.filter.core.GlFilter;
import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;
import com.zendavo.hdcamera2021.function.main.filter.gpu.effect.ColorAdjustFilter;
import com.zendavo.hdcamera2021.function.main.filter.gpu.effect.EffectShaderFilter;
import com.zendavo.hdcamera2021.function.main.filter.gpu.effect.VignetteFilter;
import com.zendavo.hdcamera2021.function.main.filter.lut.LutFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    @Test
    public void eachKindOfTypeGetsItsFilter() {
        assertSame(ShaderFilter.class, FilterFactory.create(FilterType.NONE).getClass());
        assertSame(ColorAdjustFilter.class, FilterFactory.create(FilterType.AMARO).getClass());
        assertSame(EffectShaderFilter.class, FilterFactory.create(FilterType.EDGE_DETECTION_FILTER).getClass());
        assertSame(BeautyLevel3Filter.class, FilterFactory.create(FilterType.MX_FACE_BEAUTY_FILTER).getClass());
        // the downloaded groups are LUT filters named after their type
        LutFilter lut = (LutFilter) FilterFactory.create(FilterType.PORTRAIT_M10);
        assertEquals("portrait_m10", lut.getName());
        // the vignette seek bar sets the intensity on a filter of its own, which then replaces the one in use
        VignetteFilter vignette = (VignetteFilter) FilterFactory.getFilter(FilterType.VIGNETTE_FILTER);
        assertEquals(0.6f, vignette.intensity, 0f);
        assertNotSame(vignette, FilterFactory.getFilter(FilterType.VIGNETTE_FILTER));
    }

    @Test
    public void everyTypeBuildsItsProgramFromTheShippedShaders() throws Exception {
        Field programField = ShaderFilter.class.getDeclaredField("program");
        programField.setAccessible(true);
        for (FilterType type : FilterType.values()) {
            GlFilter filter = FilterFactory.create(type);
            filter.init();
            Object program = programField.get(filter);
            int id = program.getClass().getField("programId").getInt(program);
            // ShaderUtils gives 0 when a shader asset cannot be read
            assertNotEquals(type.name(), 0, id);
        }
    }

    @Test
    public void stripListsNinetyFivePlainTypesBeforeTheLutGroups() {
        FilterType[] types = FilterType.values();
        assertSame(FilterType.STORE, types[0]);
        assertSame(FilterType.NONE, types[1]);
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i].name(), i >= 95, FilterHelper.isVariantFilter(types[i]));
        }
        assertTrue(FilterHelper.getFiltersByGroup("season").contains(FilterType.OUTSIDE_S11));
    }
}
