/*
 * Tests BillingManager with the static BillingClient.answerPaid flag deciding whether a launched
 * purchase comes back paid. Before each test the manager is initialized and its purchaseSubject is
 * subscribed into emitted. A SkuDetailsObserver then queries coinSkus as "inapp" products and
 * files the returned details in products by SKU. consumed counts Logcat lines under the "[
 * BillingUtil ]" tag that report a successful consume.
 */
package app.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingManagerTest {

    private final BillingManager billing = new BillingManager();
    private final Map<String, SkuDetails> products = new HashMap<>();
    private final List<List<Purchase>> emitted = new ArrayList<>();

    @Before
    public void connectAndQueryTheCoinPacks() {
        billing.initialize(RuntimeEnvironment.getApplication());
        // The subscription is made before the connection starts, so no purchase list emitted after
        // the connection is missed.
        billing.purchaseSubject.subscribe(emitted::add);
        billing.startConnection(new SkuDetailsObserver(billing, BillingManager.coinSkus, "inapp",
                (result, details) -> {
                    for (SkuDetails product : details) {
                        products.put(product.getSku(), product);
                    }
                }));
        idle();
    }

    @After
    public void answerUnpaidAgain() {
        // answerPaid is static, so it is reset after each test; otherwise a paid test would leave
        // later purchases paid too.
        BillingClient.answerPaid = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void buy(String sku) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing.launchBillingFlow(products.get(sku), activity);
        idle();
    }

    /**
     * The log message must match exactly, so a changed log format counts as zero consumes.
     */
    private long consumed(String sku) {
        return ShadowLog.getLogsForTag("[ BillingUtil ]").stream()
                .filter(log -> log.msg.equals("[consumeAsync] purchase=" + sku + " -> code=OK"))
                .count();
    }

    @Test
    public void initializedItQueriesTheCoinSkus() {
        assertEquals(BillingManager.coinSkus, billing.skuListsByType.get("inapp"));
        // Six details must come back, and together they must cover every entry of coinSkus.
        assertEquals(6, products.size());
        assertTrue(products.keySet().containsAll(BillingManager.coinSkus));
    }

    @Test
    public void anUnpaidPurchaseIsNeitherEmittedNorConsumed() {
        buy("coin2");

        // emitted may hold lists, but each one must be empty: an unpaid purchase never appears in
        // one.
        for (List<Purchase> purchases : emitted) {
            assertTrue(purchases.isEmpty());
        }
        assertEquals(0, consumed("coin2"));
        // The unpaid purchase is not consumed, so the client's query still lists it.
        assertEquals(1, billing.billingClient.queryPurchases("inapp").getPurchasesList().size());
    }

    @Test
    public void aPaidPurchaseIsEmittedAndConsumedOnce() {
        BillingClient.answerPaid = true;
        buy("coin1");

        // Exactly one emission, carrying coin1, and exactly one consume, after which the client
        // holds no inapp purchase.
        assertEquals(1, emitted.size());
        assertEquals("coin1", emitted.get(0).get(0).getSku());
        assertEquals(1, consumed("coin1"));
        assertTrue(billing.billingClient.queryPurchases("inapp").getPurchasesList().isEmpty());
    }
}
