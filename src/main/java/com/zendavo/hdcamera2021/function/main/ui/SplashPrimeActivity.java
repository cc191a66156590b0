/*
 * A full-screen upsell screen shown before the camera. onCreate picks a taller layout on elongated
 * screens and records in preferences whether the screen was opened at startup. It sizes the logo
 * image and wires two buttons. Close goes to CameraMainActivity and finishes this screen. The
 * prime button logs an analytics event tagged with the entry source, sets a preference, and opens
 * PrimeActivity when the system can resolve it. onResume skips straight to the camera once either
 * purchase flag is set in preferences. The back key is consumed, so leaving requires a button or
 * that skip.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashPrimeActivity extends AppCompatActivity {
    private FrameLayout closeButton;
    private TextView primeButton;

    /**
     * Height divided by width of the display.
     */
    private float aspectRatio;
    /**
     * True when opened at startup or when the entry extra is missing. It picks the analytics label
     * in the prime button handler.
     */
    boolean fromStartup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float width = getResources().getDisplayMetrics().widthPixels *1.0f;
        float height = getResources().getDisplayMetrics().heightPixels * 1.0f;
        aspectRatio = height / width;
        // Ratios above 1.9 use the tall layout. For example, 1080x2220 gives 2.06, while 1080x1920
        // gives 1.78 and uses the standard layout.
        if (aspectRatio > 1.9) {
            setContentView(R.layout.activity_splashprime_s8);
        } else {
            setContentView(R.layout.activity_splashprime);
        }
        try {
            String enter = getIntent().getStringExtra("enter_from");
            // A missing "enter_from" extra makes this call throw, and the catch below treats that
            // case as a startup entry.
            if (enter.equals("enter_from_startup")) {
                fromStartup = true;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", true).apply();
            } else {
                fromStartup = false;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", false).apply();
            }
        }catch (Exception e){
            fromStartup = true;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", true).apply();
        }

        ImageView background_image = (ImageView) findViewById(R.id.logo_bg);
        LinearLayout.LayoutParams backgroundparamsF = (LinearLayout.LayoutParams) background_image
                .getLayoutParams();
        backgroundparamsF.width = ScreenUtils.getScreenWidth();
        // The logo keeps a near-square shape tied to screen width, for example 1092 pixels tall on
        // a 1080-wide screen.
        backgroundparamsF.height = Math.round(ScreenUtils.getScreenWidth() * 1.0111111f);
        closeButton = (FrameLayout) this.findViewById(R.id.close);
        primeButton = (TextView) findViewById(R.id.try_prime);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(
                            SplashPrimeActivity.this, CameraMainActivity.class);
                    startActivity(intent);
                    // Finishing here keeps the splash out of the back stack behind the camera.
                    finish();
                    overridePendingTransition(R.anim.fast_faded_in, 0);
                } catch (Exception e) {
                }
            }

        });
        primeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                if(fromStartup){
                    MobclickAgent.onEvent(SplashPrimeActivity.this, "iab_p", "popup_startup");
                }else {
                    MobclickAgent.onEvent(SplashPrimeActivity.this, "iab_p", "popup_enter_xc");
                }
                PreferenceManager.getDefaultSharedPreferences(SplashPrimeActivity.this).edit().putBoolean("is_splashprime_to_prime", true).apply();
                Intent primeintent = new Intent(SplashPrimeActivity.this,
                        com.zendavo.hdcamera2021.function.main.billing.PrimeActivity.class);
                primeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The prime screen is started only if an activity resolves for the intent, so an
                // unresolvable intent does nothing. This screen stays open underneath.
                if (getPackageManager().resolveActivity(primeintent, 0) != null) {
                    startActivity(primeintent);
                    overridePendingTransition(R.anim.activity_in, 0);
                }
                } catch (Exception e) {
                }
            }
        });
        getWindow().setBackgroundDrawable(null);



    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SplashPrimeActivity");
        // When either purchase flag is set, the upsell is skipped. Because this runs on every
        // resume, returning here after a purchase forwards to the camera.
        if (PreferenceManager.getDefaultSharedPreferences(this).
                getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).
                getBoolean("is_prime_month", false)) {
            try {
                Intent intent = new Intent(this,
                        CameraMainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fast_faded_in, 0);
            } catch (Exception e) {
            }


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SplashPrimeActivity");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back never closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
