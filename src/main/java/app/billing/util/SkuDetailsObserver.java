/*
 * Runs as an Observer that checks the manager's connectedState on each notification. While the
 * state is not true it does nothing. On the first true it unregisters from the notifying
 * Observable and queries details for its SKUs of one type, and the billing client passes the
 * results to the given listener. Each instance therefore runs at most one query.
 */
package app.billing.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public class SkuDetailsObserver implements Observer {
    public final BillingManager manager;
    public final List skus;
    public final String skuType;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsObserver(BillingManager manager, List skus, String skuType, SkuDetailsResponseListener listener) {
        this.manager = manager;
        this.skus = skus;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.i("[ BillingUtil ]","OBSERVER: startServiceConnectionIfNeeded " + o + " <<< " + arg);

        if (Objects.equals(manager.connectedState.value, true)) {
            o.deleteObserver(this);
        } else {
            return;
        }

        // The SKUs are copied when the query runs, so the request gets its own list.
        final List skuList = new ArrayList<>(skus);

        Log.i("[ BillingUtil ]", String.format("Start querySkuDetailsAsync with params=%s,%s", skuType, skuList));
        manager.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build(), listener);
    }
}
