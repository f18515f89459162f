// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient:billing), which is not
// served here and whose Play service is not on the device: only the members the app calls.
// A product as the store describes it.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
