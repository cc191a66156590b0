// Stands in for Play Billing's com.android.billingclient.api.BillingClient. It connects at once, and every
// purchase it is asked for ends unpaid (the user cancelled) and nothing is owned. Only a test may say that the
// next purchase is paid (payNextPurchase): that purchase is then reported and stays owned (kept in this
// stand-in's own preferences file, as the store keeps it for the device).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;

        private BillingResponse() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private static final String STORE = "billing_stand_in";
    private static boolean payNext;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: the next purchase launched is paid. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public g.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new g.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<g> owned = new ArrayList<>();
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        for (String key : store.getAll().keySet()) {
            if (key.startsWith(skuType + ":")) {
                owned.add(new g(key.substring(skuType.length() + 1), store.getLong(key, 0L)));
            }
        }
        return new g.PurchasesResult(BillingResponse.OK, owned);
    }

    public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        final boolean paid = payNext;
        payNext = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                    return;
                }
                long time = System.currentTimeMillis();
                context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                        .putLong(params.getSkuType() + ":" + params.getSku(), time).apply();
                listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new g(params.getSku(), time)));
            }
        });
        return BillingResponse.OK;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
