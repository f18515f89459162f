/*
 * Runs the coin shop screen. onCreate builds the pack list from the parallel Constants arrays.
 * onViewCreated binds views, shows the packs, swaps in copies that carry billing SkuDetails once
 * the activity's SKU list arrives, shows the balance from ShopViewModel and wires the
 * rewarded-video cards. purchase either starts a billing flow or, while a pack has no product yet,
 * retries billing setup with growing delays, and it credits coins through the view model when a
 * matching purchase is emitted. Purchase subscriptions live in disposables and are cleared with
 * the view.
 */
package com.tallatix.superminecraftmod.ui.shop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.ui.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import com.android.billingclient.api.SkuDetails;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import common.utils.CollectionUtils;
import app.shop.rx.ShopResultHandler;
import app.shop.rx.ShopItem;
import app.shop.rx.RewardedShopAdCallback;
import app.shop.rx.ShopViewModel;
import d.g.a.ui.Constants;
import app.billing.util.BillingManager;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ShopsFragment extends Fragment {

    /**
     * Holds the purchase subscriptions; onDestroyView clears them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.coins_text_view)
    public TextView textViewCoins;
    @BindView(R.id.watch_video_cardview)
    public CardView cardViewWatchVideo;
    @BindView(R.id.watch_video_wrapper_cardview)
    public CardView cardViewWatchVideoWrapper;

    public CoinsAdapter coinsAdapter;
    public RewardedAd rewardedAd;

    public ShopViewModel viewModel;
    /**
     * Created on the main looper the first time a retry is needed, then reused.
     */
    public Handler retryHandler;
    public List<ShopItem> coinItems = new ArrayList<>();
    /**
     * retryCount counts taps on packs without a product, and retries stop after the third;
     * retryDelay is in milliseconds and doubles after each scheduled retry.
     */
    public int retryCount = 0;
    public int retryDelay = 100;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shops, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Filled again when the screen is recreated, or the pack list would be empty.
        if (coinItems.isEmpty()) {
            // COIN_ICONS, COIN_PRICES and COIN_BONUSES are indexed up to COIN_LABELS' length, so
            // each must be at least that long or this loop throws.
            for (int i = 0; i < Constants.COIN_LABELS.length; i++) {
                // The product stays null here; only the SKU observer in onViewCreated builds items
                // with one.
                coinItems.add(new ShopItem(Constants.COIN_ICONS[i], Constants.COIN_PRICES[i], Constants.COIN_BONUSES[i], Constants.COIN_LABELS[i], null));
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);

        coinsAdapter = new CoinsAdapter(new ShopResultHandler(this));
        recyclerView.setAdapter(coinsAdapter);

        // Shows the packs at once, before billing data exists, so every item's product is still
        // null.
        coinsAdapter.submitList(coinItems);

        final MainActivity activity = (MainActivity) requireActivity();
        activity.getPurchases().observe(getViewLifecycleOwner(), skus -> {
            // A null or empty emission keeps whatever list is already shown.
            if (skus == null || skus.isEmpty()) {
                return;
            }
            // Keyed by SKU id, so each pack finds its product by looking up its label.
            Map skusMap = Stream
                    .of(skus)
                    .collect(Collectors.toMap(SkuDetails::getSku));
            // If any pack's label has no matching SKU, requireNonNull throws, the catch only logs,
            // and nothing is submitted, so every pack keeps its previous product, possibly null.
            try {
                List<ShopItem> coinItemsExt = Stream
                        .of(coinItems)
                        .map(item -> {
                            SkuDetails shopProduct = (SkuDetails) Objects.requireNonNull(skusMap.get(item.label));
                            return new ShopItem(item.coins, item.gems, item.bonus, item.label, shopProduct);
                        })
                        .toList();
                coinsAdapter.submitList(coinItemsExt);

            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
        });

        viewModel = new ViewModelProvider(this, CollectionUtils.getViewModelFactory(requireContext())).get(ShopViewModel.class);
        viewModel.coins.observe(getViewLifecycleOwner(), coins -> {
            // A null balance shows as 0; NumberFormat groups digits for the default locale, e.g.
            // 1234567 becomes "1,234,567" in an English locale.
            long coinsCount = coins == null ? 0 : coins;
            String coinsFmt = NumberFormat.getInstance().format(coinsCount);
            textViewCoins.setText(coinsFmt + " coins");
        });

        // Called before the listener exists, so rewardedAd is non-null by the time either card can
        // be clicked.
        loadRewardedAd();

        View.OnClickListener watchVideoListener = v -> {
            // isLoaded stays false while the load is in progress or after it failed, so the user
            // is asked to try later.
            if (rewardedAd.isLoaded()) {
                Activity activityContext = this.requireActivity();
                RewardedShopAdCallback adCallback = new RewardedShopAdCallback(ShopsFragment.this, activity);
                rewardedAd.show(activityContext, adCallback);
            } else {
                Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                Toast.makeText(activity, "The rewarded ad wasn't loaded yet. Try again later!", Toast.LENGTH_SHORT).show();
            }
        };

        cardViewWatchVideo.setOnClickListener(watchVideoListener);
        // Both cards share one listener, so either one starts the same ad.
        cardViewWatchVideoWrapper.setOnClickListener(watchVideoListener);
    }

    public final Void purchase(ShopItem item) {
        SkuDetails product = item.product;
        // No product means SKU details have not been attached to this pack yet.
        if (product == null) {

            retryCount += 1;
            final MainActivity activity = (MainActivity) requireActivity();

            Toast.makeText(activity, "Loading. Please wait...", Toast.LENGTH_SHORT).show();

            // Starting from 100, retries run after 100, 200 and 400 ms; from the fourth miss on
            // only the toast shows, and neither counter is reset in this class.
            if (retryCount <= 3) {
                Log.d("[ShopsVM]", "MISS Skus. Start retry: " + retryCount + "...Delay: " + retryDelay);
                if (retryHandler == null) {
                    retryHandler = new Handler(Looper.getMainLooper());
                }
                retryHandler.postDelayed(activity::initBilling, retryDelay);
                retryDelay *= 2;
            }
            // No purchase starts on this tap; the user must tap again after billing has supplied
            // the products.
            return null;
        }

        // Launch purchase flow
        BillingManager.getInstance().launchBillingFlow(product, requireActivity());

        // Listen for purchase updates until one for this SKU arrives; only that one credits coins
        Disposable disposablePurchase = BillingManager.getInstance().purchaseSubject
                .filter(purchases -> Stream.of(purchases).anyMatch(p -> Objects.equals(p.getSku(), product.getSku())))
                .take(1)
                .subscribe(l -> {
                    // Cast to long before multiplying so a large gems value cannot overflow int;
                    // e.g. gems 1000 with bonus 25 gives 1000 * 125 / 100 = 1250, and the division
                    // rounds down, so 333 with bonus 10 gives 366.
                    long addCoins = (long) item.gems * (100 + item.bonus) / 100;
                    viewModel.addCoins(addCoins);
                    Toast.makeText(requireContext(), "Successfully", Toast.LENGTH_SHORT).show();
                });
        // If no matching purchase arrives before the view is destroyed, clearing disposables
        // disposes this subscription and no coins are credited here.
        disposables.add(disposablePurchase);
        return null;
    }

    /**
     * Static entry point that lets other classes ask a given fragment to reload its ad.
     */
    public static void reloadRewardedAd(ShopsFragment fragment) {
        fragment.loadRewardedAd();
    }

    public final void loadRewardedAd() {
        // An ad that has already loaded is kept; otherwise a new RewardedAd replaces the old
        // object and starts loading.
        if (rewardedAd == null || !rewardedAd.isLoaded()) {
            rewardedAd = new RewardedAd(requireContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    // Ad successfully loaded.
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    // Ad failed to load.
                }
            };
            // Loading is asynchronous, so isLoaded reports false until the load completes.
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the pending subscriptions but leaves the container usable, so a recreated
        // view can add new ones.
        disposables.clear();
    }

}
