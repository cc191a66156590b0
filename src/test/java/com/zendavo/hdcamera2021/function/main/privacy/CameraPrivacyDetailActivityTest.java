package com.zendavo.hdcamera2021.function.main.privacy;

import android.app.Activity;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraPrivacyDetailActivityTest {

    /** The privacy page shows the policy text; its back button closes it. */
    @Test
    public void showsThePolicyAndGoesBack() {
        Activity page = Robolectric.buildActivity(CameraPrivacyDetailActivity.class).setup().get();

        TextView text = (TextView) page.findViewById(R.id.privacy_text);
        assertEquals(page.getString(R.string.privacy_policy_content), text.getText().toString());

        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
