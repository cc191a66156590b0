/*
 * Maps seek bar progress to a vignette intensity and stores it in both the shared vignette filter
 * and GLRender. When the vignette key is in the render's key list, the filter is swapped into the
 * effect group. Touch start and stop do nothing.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.widget.SeekBar;

import com.zendavo.hdcamera2021.function.main.filter.gpu.effect.VignetteFilter;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterFactory;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;

final class VignetteSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final CameraMainActivity activity;

    VignetteSeekBarListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GLRender glRender = activity.glRender;
        // Progress p gives (p + 1) / 10, so 0 maps to 0.1 and 9 to 1.0. fromUser is ignored, so
        // changes made from code update the filter too.
        float vignetteIntensity = (float)(progress + 1) / 10.0F;
        VignetteFilter filter = (VignetteFilter) FilterFactory.getFilter(FilterType.VIGNETTE_FILTER);
        filter.intensity = vignetteIntensity;
        glRender.vignetteIntensity = vignetteIntensity;
        int index = glRender.effectKeys.indexOf(glRender.vignetteGroupKey);
        // When vignetteGroupKey is not in effectKeys, only the stored intensities change and the
        // effect group is left untouched.
        if (index != -1) {
            glRender.effectGroup.replaceFilter(filter, index);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
