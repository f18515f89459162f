package app.billing.util;

import android.text.TextUtils;
import android.util.Log;

import d.b.a.a.h_2;
import d.b.a.a.o;
import d.b.a.a.p;
import d.b.a.a.v;
import d.b.a.b.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public class SkuDetailsObserver implements Observer {
    public final BillingManager manager;
    public final List skus;
    public final String skuType;
    public final v listener;

    public SkuDetailsObserver(BillingManager manager, List skus, String skuType, v listener) {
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

        final List skuList = new ArrayList<>(skus);
        final String skuType = this.skuType;

        Log.i("[ BillingUtil ]", String.format("Start querySkuDetailsAsync with params=%s,%s", skuType, skuList));
        final v listener = this.listener;
        final h_2 client = (h_2) manager.billingClient;
        o result;
        if (!client.a()) {
            result = p.k;
        } else if (TextUtils.isEmpty(skuType)) {
            a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = p.e;
        } else {
            if (client.a(new d.b.a.a.d_2(client, skuType, skuList, listener), 30000L, new d.b.a.a.e_2(listener)) != null) {
                return;
            }
            result = client.b();
        }
        listener.a(result, null);
    }
}
