// Stand-in for the Google Play Billing Library 2.x (com.android.billingclient:billing), which is not
// served here and whose Play service is not on the device: only the members the app calls.
// It plays the store for one account: it connects; it describes every requested product; a launched
// purchase is answered unpaid (a PENDING purchase the account then owns) unless test code has set
// answerPaid, when it is answered PURCHASED; a PURCHASED purchase can be consumed once, which ends its
// ownership. Answers come on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /** Set by test code only: while true, purchases are answered paid. */
    public static volatile boolean answerPaid = false;

    static final int SERVICE_DISCONNECTED = -1;
    static final int OK = 0;
    static final int DEVELOPER_ERROR = 5;
    static final int ITEM_ALREADY_OWNED = 7;
    static final int ITEM_NOT_OWNED = 8;

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    // The account's owned purchases by SKU.
    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private int state = DISCONNECTED;
    private int purchaseCount;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored here, whereas the library uses it to reach the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (state == CONNECTED) {
            listener.onBillingSetupFinished(new BillingResult(OK, "Already connected."));
        } else if (state == CONNECTING) {
            listener.onBillingSetupFinished(new BillingResult(DEVELOPER_ERROR,
                    "Client is already in the process of connecting to billing service."));
        } else {
            state = CONNECTING;
            // The connection always succeeds on the next main-thread turn and never drops, so this
            // stub never calls onBillingServiceDisconnected, unlike the library.
            mainHandler.post(() -> {
                state = CONNECTED;
                listener.onBillingSetupFinished(new BillingResult(OK, ""));
            });
        }
    }

    /**
     * Every requested SKU is described, with only its SKU, whether or not such a product exists;
     * the library asks Play and leaves out unknown products.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(OK, ""), details));
    }

    /**
     * No purchase screen opens here, and answerPaid decides the outcome at once, whereas the
     * library shows Play's purchase flow and the user decides.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result;
        List<Purchase> purchases = null;
        if (!isReady()) {
            result = disconnected();
        } else if (owned.containsKey(params.skuDetails.getSku())) {
            result = new BillingResult(ITEM_ALREADY_OWNED, "Item is already owned.");
        } else {
            String sku = params.skuDetails.getSku();
            Purchase purchase = new Purchase(sku, "token-" + sku + "-" + (++purchaseCount),
                    answerPaid ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING);
            owned.put(sku, purchase);
            result = new BillingResult(OK, "");
            purchases = Collections.singletonList(purchase);
        }
        BillingResult answer = result;
        List<Purchase> answered = purchases;
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(answer, answered));
        return result;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(null);
        }
        return new Purchase.PurchasesResult(new ArrayList<>(owned.values()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result;
        if (!isReady()) {
            result = disconnected();
        } else {
            Purchase paid = null;
            for (Purchase purchase : owned.values()) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    paid = purchase;
                }
            }
            if (paid == null) {
                result = new BillingResult(ITEM_NOT_OWNED, "Item is not owned.");
            } else {
                owned.remove(paid.getSku());
                result = new BillingResult(OK, "");
            }
        }
        mainHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    private static BillingResult disconnected() {
        return new BillingResult(SERVICE_DISCONNECTED, "Service disconnected.");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }
}
