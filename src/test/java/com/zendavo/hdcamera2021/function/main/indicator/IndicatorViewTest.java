package com.zendavo.hdcamera2021.function.main.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.zendavo.hdcamera2021.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndicatorViewTest {
    private IndicatorView strip;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        IndicatorMode.setIndicatorMode(IndicatorMode.DEFAULT_MODE);
        IndicatorMode.modeLocked = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.setContentView(R.layout.layout_mode_indicator);
        strip = (IndicatorView) activity.findViewById(R.id.indicator_view);
        strip.setListener(new IndicatorView.Listener() {
            @Override
            public void onIndicatorConfirmed(int mode) {
                heard.add("confirmed " + mode);
            }

            @Override
            public void onIndicatorSelected(int mode) {
                heard.add("selected " + mode);
            }
        });
        strip.getIndicatorScroller().setScrollListener(new IndicatorScroller.ScrollListener() {
            @Override
            public void onScrolled() {
                heard.add("scrolled " + IndicatorMode.getCurrentMode());
            }
        });
    }

    /** A tap on a label selects its mode; a fling (what the camera screen's gesture listener calls) the next one. */
    @Test
    public void tapAndFlingSelectModes() {
        strip.findViewById(R.id.video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, IndicatorMode.getCurrentMode());
        assertTrue(strip.videoLabel.isSelected());
        assertFalse(strip.photoLabel.isSelected());
        assertTrue(IndicatorMode.modeChanged);

        strip.switchToNext(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, IndicatorMode.getCurrentMode());
        assertTrue(IndicatorMode.directSwitch);

        strip.setRightSwipe(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, IndicatorMode.getCurrentMode());
        assertEquals("[selected 4, confirmed 4, scrolled 4, selected 5, confirmed 5, scrolled 5, selected 4, confirmed 4, scrolled 4]",
                heard.toString());
    }

    /** The strip stops at food and short video, ignores a tap on the current mode and takes nothing while locked. */
    @Test
    public void endsCurrentLabelAndLock() {
        final List<Boolean> dirty = new ArrayList<>();
        strip.setOnScrollerViewStausChange(new CameraScrollerClick() {
            @Override
            public void onClick(View view, boolean changed) {
                dirty.add(changed);
            }
        });
        strip.photoLabel.performClick();
        strip.setCurrentIndex(5);
        strip.switchToNext(true);
        assertEquals(5, IndicatorMode.getCurrentMode());
        strip.setCurrentIndex(0);
        strip.switchToPrevious(true);
        assertEquals(0, IndicatorMode.getCurrentMode());

        IndicatorMode.modeLocked = true;
        strip.manualLabel.performClick();
        assertEquals(0, IndicatorMode.getCurrentMode());
        assertEquals("[false, true]", dirty.toString());
    }
}
