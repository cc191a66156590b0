package com.zendavo.hdcamera2021.function.main.billing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.g;
import com.base.common.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zendavo.hdcamera2021.R;

import java.util.List;

/**
 * The prime screen: the yearly subscription (is_prime_month: no ads, prime filters) or the one-time ad removal
 * (is_remove_ad), bought through Play Billing. A completed purchase sets its flag and closes the screen.
 */
public class PrimeActivity extends AppCompatActivity implements BillingManager.BillingCallback {
    private BillingManager billingManager;

    protected int getLayoutId() {
        return R.layout.activity_prime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        billingManager = new BillingManager(this, this);
        findViewById(R.id.prime_yearly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingManager.initiatePurchaseFlow(BillingManager.SKU_YEARLY, BillingClient.SkuType.SUBS);
            }
        });
        findViewById(R.id.prime_onetime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingManager.initiatePurchaseFlow(BillingManager.SKU_ONE_TIME, BillingClient.SkuType.INAPP);
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(List<g> purchases) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean prime = false;
        for (g purchase : purchases) {
            if (TextUtils.equals(purchase.a(), BillingManager.SKU_YEARLY)) {
                preferences.edit().putBoolean("is_prime_month", true).putBoolean("is_the_app_had_show_ad", true).apply();
                prime = true;
            } else if (TextUtils.equals(purchase.a(), BillingManager.SKU_ONE_TIME)) {
                preferences.edit().putBoolean("is_remove_ad", true).putBoolean("is_the_app_had_show_ad", true).apply();
                prime = true;
            }
        }
        if (prime) {
            ToastUtil.makeText(this, getString(R.string.prime_user_toast)).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }
    }
}
