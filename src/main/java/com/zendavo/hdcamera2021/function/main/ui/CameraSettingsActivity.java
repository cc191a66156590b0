/*
 * Settings screen that shows SettingsFragment in R.id.prefs_container and forwards the
 * camera-facing and collage flags from its intent. The fragment goes onto the back stack 200 ms
 * after onCreate, so a depth of one means only the settings page is open. The toolbar back button
 * and the back key both use that depth to choose between closing the screen and popping a nested
 * page. Resume and pause report a named page to the analytics agent.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Preferences of camera.
 */
public class CameraSettingsActivity extends AppCompatActivity {
    MediaStoreHelper helper;
    TextView titleView;
    private ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        helper = new MediaStoreHelper(this);
        Intent intent = getIntent();
        // Missing extras read as false, and the flags reach the fragment only through args.
        Boolean isCameraFacingFront = intent.getBooleanExtra("isCameraFacingFront", false);
        Boolean isCollageMode = intent.getBooleanExtra("isCollageMode", false);

        final Bundle args = new Bundle();
        args.putBoolean("isCameraFacingFront", isCameraFacingFront);
        args.putBoolean("isCollageMode", isCollageMode);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    SettingsFragment fragment = new SettingsFragment();
                    fragment.setArguments(args);
                    // commitAllowingStateLoss lets this delayed commit go through after state has
                    // been saved. Any IllegalStateException still raised is ignored, which leaves
                    // the screen with no fragment.
                    getFragmentManager().beginTransaction().add(R.id.prefs_container, fragment, "PREFERENCE_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                }
            }
        }, 200);

        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closing plays the exit animation in place of the default one, and popping a
                // nested page resets the title to the camera settings heading.
                if (getFragmentManager().getBackStackEntryCount() == 1) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                } else {
                    getFragmentManager().popBackStack();
                    titleView.setText(getResources().getString(R.string.camera_settings));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This follows the same rule as the toolbar back button, and super.onBackPressed is never
        // called.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
        } else {
            getFragmentManager().popBackStack();
            titleView.setText(getResources().getString(R.string.camera_settings));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CameraSettingsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CameraSettingsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each gain of focus posts another clear after 800 ms.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    getWindow().setBackgroundDrawable(null);
                }
            }, 800);
        }
    }
}
