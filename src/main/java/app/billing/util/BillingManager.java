/*
 * Wraps the Play Billing client in a lazily created singleton that sells a fixed set of consumable
 * coin SKUs. initialize must run first: it creates the connection state and the client, starts
 * connecting, and records the SKU list under the "inapp" type. Work that needs a live connection
 * is added as an Observer through startConnection and runs once connectedState turns true.
 * onPurchasesUpdated publishes completed purchases on purchaseSubject and sends every non-pending
 * purchase through processPurchases to consumeAsync, so the coins can be bought again.
 */
package app.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.annimon.stream.Stream;

import kotlin.collections.MapsKt;

import io.reactivex.subjects.PublishSubject;

import java.util.Collections;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Null until initialize runs. It is set to false when a connection attempt starts and to true
     * once the client is ready, and observers are notified on every set, even when the value is
     * unchanged.
     */
    public ObservableValue<Boolean> connectedState;
    /**
     * Maps a SKU type to its SKU ids. After initialize it holds only "inapp", mapped to coinSkus.
     */
    public HashMap<String, List<String>> skuListsByType;

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile BillingManager instance;
    public BillingClient billingClient;

    /**
     * On each OK update, emits the purchases whose state is PURCHASED. As a PublishSubject, it
     * reaches only the subscribers present at that moment.
     */
    public final PublishSubject<List<Purchase>> purchaseSubject = PublishSubject.create();
    public static final List<String> coinSkus;

    static {
        String[] skus = {"coin0", "coin1", "coin2", "coin3", "coin4", "coin5"};
        coinSkus = skus.length > 0 ? Arrays.asList(skus) : Collections.emptyList();
    }

    /**
     * Must run before any other instance method, because getInstance leaves connectedState and
     * billingClient null. Calling it again replaces both, and observers on the old state are no
     * longer notified.
     */
    public void initialize(Context context) {
        connectedState = new ObservableValue<>();
        skuListsByType = new HashMap<>();

        // Only the application context goes to the client, so the client cannot keep an Activity
        // alive.
        if ((context = context.getApplicationContext()) == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
            startConnection(null);

            final kotlin.Pair[] pairs = { new kotlin.Pair<>("inapp", coinSkus) };
            final Map map = new HashMap<>(MapsKt.mapCapacity(pairs.length));
            for (kotlin.Pair pair : pairs) {
                map.put(pair.getFirst(), pair.getSecond());
            }
            skuListsByType.putAll(map);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("[ BillingUtil ]", String.format("[onPurchasesUpdated] code=%s, purchases=%s",
                describeResponseCode(billingResult.getResponseCode()),
                Stream.of(purchases != null ? purchases : Collections.<Purchase>emptyList()).map(Purchase::getSku).toList()
        ));

        // Cases fall through: OK re-queries owned purchases and reconnects as well
        switch (billingResult.getResponseCode()) {
            // A null list with OK skips straight to the owned-purchase query below.
            case 0: {
                if (purchases != null) {
                    processPurchases(new HashSet<>(purchases));
                    // Subscribers see only purchases in PURCHASED state. The consumption started
                    // above runs on its own, and its results are only logged.
                    purchaseSubject.onNext(Stream.of(purchases).filter(p -> p.getPurchaseState() == Purchase.PurchaseState.PURCHASED).toList());
                }
            }

            // Reached for ITEM_ALREADY_OWNED and after OK. Consuming what the account already owns
            // frees those coin SKUs to be bought again.
            case 7: {
                // Query owned in-app purchases
                Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
                Log.d("[ BillingUtil ]", "[queryPurchasesAsync] ITEM_ALREADY_OWNED -> " +
                        Stream.of(result.getPurchasesList()).map(Purchase::getSku).toList()
                );
                processPurchases(new HashSet<>(result.getPurchasesList()));
            }

            case -1: {
                // Reached for SERVICE_DISCONNECTED and after the two cases above. If the client is
                // still ready, this only sets connectedState to true again.
                startConnection(null);
            }

            default: {
                if (purchases != null && billingResult.getResponseCode() == 0) {
                    final int size = purchases.size();
                }
            }
        }
    }

    // Internal Utility
    public final void processPurchases(Set<Purchase> purchases) {
        final HashSet<Purchase> validPurchases = new HashSet<>(purchases.size());

        for (Purchase purchase : purchases) {
            final int purchaseState = purchase.getPurchaseState();
            final int state_PURCHASED = 1, state_PENDING = 2, currentState;

            // Only PENDING is held back and every other state counts as purchased. For example, {a
            // PURCHASED, b PENDING} leaves {a}.
            switch (purchaseState) {
                case Purchase.PurchaseState.PENDING:
                    currentState = state_PENDING;
                    break;

                default:
                    currentState = state_PURCHASED;
            }

            if (currentState == state_PURCHASED) {
                validPurchases.add(purchase);
            }
        }

        Log.d("[ BillingUtil ]", String.format("[processPurchases] validPurchases=%s", Stream.of(validPurchases).map(Purchase::getSku).toList()));
        handleConsumablePurchasesAsync(validPurchases);
    }

    // Consumption Utility
    private void handleConsumablePurchasesAsync(HashSet<Purchase> validPurchases) {
        Log.d("[ BillingUtil ]", String.format("[handleConsumablePurchasesAsync] validPurchases=%s", Stream.of(validPurchases).map(Purchase::getSku).toList()));

        // Each purchase is consumed by its token in a separate async call. A failed consume is
        // only logged and is not retried here.
        for (Purchase purchase : validPurchases) {
            final ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            final ConsumeResponseListener listener = (billingResult, outToken) -> {
                if (billingResult.getResponseCode() != 0) {
                    Log.w("[ BillingUtil ]", billingResult.getDebugMessage());
                }

                Log.d("[ BillingUtil ]", String.format("[consumeAsync] purchase=%s -> code=%s",
                        purchase.getSku(), describeResponseCode(billingResult.getResponseCode())
                ));
            };

            billingClient.consumeAsync(params, listener);
        }
    }

    // Market Interface
    public final void startConnection(Observer observer) {
        // The observer is added before the state is set, so it is notified of this very change. It
        // stays registered until it removes itself.
        if (observer != null) {
            connectedState.addObserver(observer);
        }

        if (billingClient.isReady()) {
            connectedState.setValue(true);
            Log.i("[ BillingUtil ]", "HIT: billingClient is already");
        } else {
            // Observers are first notified of false, and they must ignore it and wait for true.
            connectedState.setValue(false);
            Log.i("[ BillingUtil ]", "MISS: billingClient is not already. Start connection ...");

            final BillingClientStateListener listener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    final int responseCode = billingResult.getResponseCode();
                    if (responseCode == 0) {
                        Log.i("[ BillingUtil ]", "onBillingSetupFinished() response: " + responseCode);
                        connectedState.setValue(true);
                    } else {
                        Log.w("[ BillingUtil ]", "onBillingSetupFinished() error code: " + responseCode);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // This is only logged and connectedState keeps its last value. Reconnection
                    // happens when a later call or a SERVICE_DISCONNECTED update runs
                    // startConnection.
                    Log.w("[ BillingUtil ]","onBillingServiceDisconnected()");
                }
            };

            billingClient.startConnection(listener);
        }
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }

        return instance;
    }

    /**
     * Maps Play Billing response codes to their names for log output. Any other code gives
     * UNKNOWN_ERROR_CODE.
     */
    public static String describeResponseCode(int responseCode) {
        final String label;

        switch (responseCode) {
            case -3: label = "SERVICE_TIMEOUT"; break;
            case -2: label = "FEATURE_NOT_SUPPORTED"; break;
            case -1: label = "SERVICE_DISCONNECTED"; break;
            case 0: label = "OK"; break;
            case 1: label = "USER_CANCELED"; break;
            case 2: label = "SERVICE_UNAVAILABLE"; break;
            case 3: label = "BILLING_UNAVAILABLE"; break;
            case 4: label = "ITEM_UNAVAILABLE"; break;
            case 5: label = "DEVELOPER_ERROR"; break;
            case 6: label = "ERROR"; break;
            case 7: label = "ITEM_ALREADY_OWNED"; break;
            case 8: label = "ITEM_NOT_OWNED"; break;
            default: label = "UNKNOWN_ERROR_CODE"; break;
        }

        return label;
    }

    public void launchBillingFlow(SkuDetails productByItemSku, Activity activity) {
        // The Activity is held weakly so a pending observer does not keep a finished Activity
        // alive. If it is gone when the connection arrives, no flow is launched.
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        startConnection(new Observer() {
            @Override
            public void update(Observable observable, Object arg) {
                // False is ignored. On the first true the observer unregisters itself, so the flow
                // launches only once. java.util.Observable notifies from a copy of its observer
                // list, so removing itself here is allowed.
                if (Objects.equals(connectedState.value, true)) {
                    observable.deleteObserver(this);
                } else {
                    return;
                }

                final Activity currentActivity = weakActivity.get();

                if (currentActivity != null) {
                    final SkuDetails product = productByItemSku;
                    final BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(product).build();

                    billingClient.launchBillingFlow(currentActivity, params);
                }
            }
        });
    }
}
