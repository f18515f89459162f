// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient:billing), which is not
// served here and whose Play service is not on the device: only the members the app calls.
// The result code and message of a billing call (0 = OK).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
