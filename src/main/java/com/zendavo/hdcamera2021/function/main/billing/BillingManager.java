package com.zendavo.hdcamera2021.function.main.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.g;
import com.base.common.ad.PromoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Play Billing for prime: the yearly subscription ({@link #SKU_YEARLY}, sets is_prime_month) and the one-time
 * ad removal ({@link #SKU_ONE_TIME}, sets is_remove_ad). Once connected it hands the owned purchases to the
 * callback (an empty list when nothing is owned); a completed purchase is handed on the same way.
 */
public class BillingManager implements PurchasesUpdatedListener {
    public static final String SKU_YEARLY = "com.galaxyx.vip.yearly";
    public static final String SKU_ONE_TIME = "com.galaxyx.vip.onetimepay";

    /** Gets the purchases the user owns or has just made. */
    public interface BillingCallback {
        void onPurchasesUpdated(List<g> purchases);
    }

    private final Activity activity;
    private final BillingCallback callback;
    private BillingClient billingClient;
    private boolean connected;

    public BillingManager(Activity activity, BillingCallback callback) {
        this.activity = activity;
        this.callback = callback;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        connect(new Runnable() {
            @Override
            public void run() {
                queryPurchases();
            }
        });
    }

    private void connect(final Runnable whenConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK && billingClient != null) {
                    connected = true;
                    PromoManager.storeAvabile = true;
                    whenConnected.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    /** Hands the owned subscriptions and one-time products to the callback. */
    public void queryPurchases() {
        List<g> owned = new ArrayList<>();
        for (String type : new String[]{BillingClient.SkuType.SUBS, BillingClient.SkuType.INAPP}) {
            g.PurchasesResult result = billingClient.queryPurchases(type);
            if (result.getResponseCode() != BillingClient.BillingResponse.OK) {
                return;
            }
            owned.addAll(result.getPurchasesList());
        }
        callback.onPurchasesUpdated(owned);
    }

    /** Starts the store's purchase of a product ({@code skuType}: BillingClient.SkuType). */
    public void initiatePurchaseFlow(final String skuId, final String skuType) {
        Runnable purchase = new Runnable() {
            @Override
            public void run() {
                billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder().setSku(skuId).setType(skuType).build());
            }
        };
        if (connected) {
            purchase.run();
        } else {
            connect(purchase);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<g> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null && billingClient != null) {
            callback.onPurchasesUpdated(purchases);
        }
    }

    public void destroy() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        connected = false;
    }
}
