// Stands in for Play Billing's Purchase (obfuscated to com.android.billingclient.api.g in the original build;
// a() = getSku()).
package com.android.billingclient.api;

import java.util.List;

public class g {
    private final String sku;
    private final long purchaseTime;

    public g(String sku, long purchaseTime) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
    }

    /** getSku(). */
    public String a() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** Purchase.PurchasesResult: the answer of BillingClient.queryPurchases. */
    public static class PurchasesResult {
        private final int responseCode;
        private final List<g> purchases;

        public PurchasesResult(int responseCode, List<g> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<g> getPurchasesList() {
            return purchases;
        }
    }
}
