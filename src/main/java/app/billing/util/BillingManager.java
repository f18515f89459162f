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

import com.android.billingclient.api.ProxyBillingActivity;

import d.b.a.a.b;
import d.b.a.a.g_2;
import d.b.a.a.i_2;
import d.b.a.a.j_2;
import d.b.a.a.k_2;
import d.b.a.a.l_2;
import d.b.a.a.m_2;
import d.b.a.a.n_2;
import d.b.a.a.o;
import d.b.a.a.p;
import d.b.a.a.q;
import d.b.a.a.r;
import d.b.a.a.s;
import d.b.a.a.t;
import d.b.a.a.u;
import d.b.a.b.a;

import f.y.f_2;

import io.reactivex.subjects.PublishSubject;

import j.l.h_2;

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

public class BillingManager implements t {
    public ObservableValue<Boolean> connectedState;
    public HashMap<String, List<String>> skuListsByType;

    public static volatile BillingManager instance;
    public b billingClient;

    public final PublishSubject<List<s>> purchaseSubject = PublishSubject.create();
    public static final List<String> coinSkus;

    static {
        String[] skus = {"coin0", "coin1", "coin2", "coin3", "coin4", "coin5"};
        coinSkus = skus.length > 0 ? j.l.e_2.a(skus) : h_2.b;
    }

    public void initialize(Context context) {
        connectedState = new ObservableValue<>();
        skuListsByType = new HashMap<>();

        if ((context = context.getApplicationContext()) == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            billingClient = new d.b.a.a.h_2(context, 0, 0, true, this);
            startConnection(null);

            final j.e_2[] pairs = { new j.e_2<>("inapp", coinSkus) };
            final Map map = new HashMap<>(f_2.f(pairs.length));
            for (j.e_2 pair : pairs) {
                map.put(pair.b, pair.c);
            }
            skuListsByType.putAll(map);
        }
    }

    @Override
    public void a(o billingResult, List<s> purchases) {
        Log.d("[ BillingUtil ]", String.format("[onPurchasesUpdated] code=%s, purchases=%s",
                describeResponseCode(billingResult.a),
                d.c.a.f_2.a(purchases != null ? purchases : h_2.b).a(s::b).g()
        ));

        // Cases fall through: OK re-queries owned purchases and reconnects as well
        switch (billingResult.a) {
            case 0: {
                if (purchases != null) {
                    processPurchases(new HashSet<>(purchases));
                    purchaseSubject.onNext(purchases);
                }
            }

            case 7: {
                // Query owned in-app purchases
                final d.b.a.a.h_2 client = (d.b.a.a.h_2) billingClient;
                s.a result;
                if (!client.a()) {
                    result = new s.a(p.k, null);
                } else if (TextUtils.isEmpty("inapp")) {
                    a.b("BillingClient", "Please provide a valid SKU type.");
                    result = new s.a(p.e, null);
                } else {
                    Future future = client.a(new l_2(client, "inapp"), 5000L, null);
                    try {
                        result = (s.a) future.get(5000L, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException | CancellationException e) {
                        result = new s.a(p.l, null);
                    } catch (Exception e) {
                        result = new s.a(p.g, null);
                    }
                }
                Log.d("[ BillingUtil ]", "[queryPurchasesAsync] ITEM_ALREADY_OWNED -> " +
                        d.c.a.f_2.a(result.a()).a(s::b).g()
                );
                processPurchases(new HashSet<>(result.a()));
            }

            case -1: {
                startConnection(null);
            }

            default: {
                if (purchases != null && billingResult.a == 0) {
                    final int size = purchases.size();
                }
            }
        }
    }

    // Internal Utility
    public final void processPurchases(Set<s> purchases) {
        final HashSet<s> validPurchases = new HashSet<>(purchases.size());

        for (s purchase : purchases) {
            final int purchaseState = purchase.c.optInt("purchaseState", 1);
            final int state_PURCHASED = 1, state_PENDING = 2, currentState;

            switch (purchaseState) {
                case 4:
                    currentState = state_PENDING;
                    break;

                default:
                    currentState = state_PURCHASED;
            }

            if (currentState == state_PURCHASED) {
                validPurchases.add(purchase);
            }
        }

        Log.d("[ BillingUtil ]", String.format("[processPurchases] validPurchases=%s", d.c.a.f_2.a(validPurchases).a(s::b).g()));
        handleConsumablePurchasesAsync(validPurchases);
    }

    // Consumption Utility
    private void handleConsumablePurchasesAsync(HashSet<s> validPurchases) {
        Log.d("[ BillingUtil ]", String.format("[handleConsumablePurchasesAsync] validPurchases=%s", d.c.a.f_2.a(validPurchases).a(s::b).g()));

        for (s purchase : validPurchases) {
            final q params = new q(null);
            params.a = purchase.a();
            params.b = null;
            final r listener = (billingResult, outToken) -> {
                if (billingResult.a != 0) {
                    Log.w("[ BillingUtil ]", billingResult.b);
                }

                Log.d("[ BillingUtil ]", String.format("[consumeAsync] purchase=%s -> code=%s",
                        purchase.b(), describeResponseCode(billingResult.a)
                ));
            };

            final d.b.a.a.h_2 client = (d.b.a.a.h_2) billingClient;
            o result;
            if (!client.a()) {
                result = p.k;
            } else {
                if (client.a(new d.b.a.a.f_2(client, params, listener), 30000L, new g_2(listener)) != null) {
                    continue;
                }
                result = client.b();
            }
            listener.a(result, null);
        }
    }

    // Market Interface
    public final void startConnection(Observer observer) {
        if (observer != null) {
            connectedState.addObserver(observer);
        }

        if (billingClient.a()) {
            connectedState.setValue(true);
            Log.i("[ BillingUtil ]", "HIT: billingClient is already");
        } else {
            connectedState.setValue(false);
            Log.i("[ BillingUtil ]", "MISS: billingClient is not already. Start connection ...");

            final m_2 listener = new m_2() {
                @Override
                public void a(o billingResult) {
                    final int responseCode = billingResult.a;
                    if (responseCode == 0) {
                        Log.i("[ BillingUtil ]", "onBillingSetupFinished() response: " + responseCode);
                        connectedState.setValue(true);
                    } else {
                        Log.w("[ BillingUtil ]", "onBillingSetupFinished() error code: " + responseCode);
                    }
                }

                @Override
                public void a() {
                    Log.w("[ BillingUtil ]","onBillingServiceDisconnected()");
                }
            };

            final d.b.a.a.h_2 client = (d.b.a.a.h_2) billingClient;
            o result;
            if (client.a()) {
                a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                result = p.j;
            } else {
                final int state = client.a_4;
                if (state == 1) {
                    a.b("BillingClient", "Client is already in the process of connecting to billing service.");
                    result = p.c;
                } else if (state == 3) {
                    a.b("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    result = p.k;
                } else {
                    client.a_4 = 1;
                    final d.b.a.a.a broadcastManager = client.d_4;
                    final d.b.a.a.a.b receiver = broadcastManager.b;
                    final Context receiverContext = broadcastManager.a_4;
                    final IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    if (!receiver.b) {
                        receiverContext.registerReceiver(broadcastManager.b, filter);
                        receiver.b = true;
                    }
                    a.a("BillingClient", "Starting in-app billing setup.");
                    client.i = client.new f_2(listener, null);
                    final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    final List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        final ResolveInfo info = services.get(0);
                        final ServiceInfo serviceInfo = info.serviceInfo;
                        if (serviceInfo != null) {
                            final String packageName = serviceInfo.packageName;
                            final String className = info.serviceInfo.name;
                            final String message;
                            if ("com.android.vending".equals(packageName) && className != null) {
                                final ComponentName component = new ComponentName(packageName, className);
                                final Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                if (client.e.bindService(bindIntent, client.i, 1)) {
                                    a.a("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                message = "Connection to Billing service is blocked.";
                            } else {
                                message = "The device doesn't have valid Play Store.";
                            }
                            a.b("BillingClient", message);
                        }
                    }
                    client.a_4 = 0;
                    a.a("BillingClient", "Billing service unavailable on device.");
                    result = p.b;
                }
            }
            listener.a(result);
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

    public void launchBillingFlow(u productByItemSku, Activity activity) {
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        startConnection(new Observer() {
            @Override
            public void update(Observable observable, Object arg) {
                if (Objects.equals(connectedState.value, true)) {
                    observable.deleteObserver(this);
                } else {
                    return;
                }

                final Activity currentActivity = weakActivity.get();

                if (currentActivity != null) {
                    final u product = productByItemSku;
                    final n_2 params = new n_2();
                    params.a = product;
                    String sku = null;
                    params.b = null;
                    params.c = null;
                    params.d = null;
                    params.e = false;
                    params.f = 0;
                    params.g = null;

                    final d.b.a.a.h_2 client = (d.b.a.a.h_2) billingClient;
                    o result;
                    failed: {
                        disconnected: {
                            if (client.a()) {
                                final u details = params.a;
                                final String skuType = details == null ? null : details.b.optString("type");
                                if (details != null) {
                                    sku = details.a();
                                }
                                final boolean hasRewardToken = details != null && details.b.has("rewardToken");

                                if (sku == null) {
                                    a.b("BillingClient", "Please fix the input params. SKU can't be null.");
                                    result = p.h;
                                    break failed;
                                }
                                if (skuType == null) {
                                    a.b("BillingClient", "Please fix the input params. SkuType can't be null.");
                                    result = p.i;
                                    break failed;
                                }
                                if (skuType.equals("subs") && !client.j) {
                                    a.b("BillingClient", "Current client doesn't support subscriptions.");
                                    result = p.m;
                                    break failed;
                                }
                                final boolean isSubscriptionUpdate = params.b != null;
                                if (isSubscriptionUpdate && !client.k) {
                                    a.b("BillingClient", "Current client doesn't support subscriptions update.");
                                    result = p.n;
                                    break failed;
                                }
                                final boolean hasExtraParams = params.e || params.d != null || params.g != null || params.f != 0;
                                if (hasExtraParams && !client.l || hasRewardToken && !client.l) {
                                    a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    result = p.f;
                                    break failed;
                                }
                                a.a("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);

                                Future future;
                                if (client.l) {
                                    final Bundle extras = new Bundle();
                                    extras.putString("playBillingLibraryVersion", client.b);
                                    if (params.f != 0) {
                                        extras.putInt("prorationMode", params.f);
                                    }
                                    if (!TextUtils.isEmpty(params.d)) {
                                        extras.putString("accountId", params.d);
                                    }
                                    if (params.e) {
                                        extras.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(params.b)) {
                                        extras.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{params.b})));
                                    }
                                    if (!TextUtils.isEmpty(params.c)) {
                                        extras.putString("oldSkuPurchaseToken", params.c);
                                    }
                                    if (!TextUtils.isEmpty(params.g)) {
                                        extras.putString("developerId", params.g);
                                    }
                                    if (client.n && client.p_2) {
                                        extras.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                        extras.putString("skuDetailsToken", details.b.optString("skuDetailsToken"));
                                    }
                                    if (hasRewardToken) {
                                        extras.putString("rewardToken", details.b.optString("rewardToken"));
                                        if (client.f != 0) {
                                            extras.putInt("childDirected", client.f);
                                        }
                                        if (client.g != 0) {
                                            extras.putInt("underAgeOfConsent", client.g);
                                        }
                                    }
                                    final int apiVersion = client.n ? 9 : params.e ? 7 : 6;
                                    future = client.a(new i_2(client, apiVersion, sku, skuType, extras), 5000L, null);
                                } else {
                                    future = client.a(isSubscriptionUpdate ? new j_2(client, params, sku) : new k_2(client, sku, skuType), 5000L, null);
                                }

                                try {
                                    final Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    final int responseCode = a.b(response, "BillingClient");
                                    final String debugMessage = a.a(response, "BillingClient");
                                    if (responseCode != 0) {
                                        a.b("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        final o.b builder = o.a();
                                        builder.a = responseCode;
                                        builder.b = debugMessage;
                                        ((BillingManager) client.d_4.b.a_4).a(builder.a(), null);
                                        return;
                                    }
                                    final Intent intent = new Intent(currentActivity, ProxyBillingActivity.class);
                                    intent.putExtra("result_receiver", client.r);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                    currentActivity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    a.b("BillingClient", "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                                    result = p.l;
                                    break failed;
                                } catch (Exception e) {
                                    a.b("BillingClient", "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                                    break disconnected;
                                }
                                return;
                            }
                        }
                        result = p.k;
                    }
                    client.a(result);
                }
            }
        });
    }
}
