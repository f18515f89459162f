/*
 * Opens the main activity on its shop tab with the local server running, and checks the coin
 * balance text, the rewarded-video card and buying coin packs. Setup waits until the sixth coin
 * row has its product, so all packs are loaded before a test taps them. buy lays the list out tall
 * enough to bind every pack row, taps the row for the given SKU and drains the main looper. The
 * static BillingClient.answerPaid flag decides whether purchases come back paid, and it is reset
 * after each test along with stopping the server.
 */
package com.tallatix.superminecraftmod.ui.shop;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.addon.list.ListTestSupport;
import app.billing.util.BillingManager;
import app.content.CoinRepository;
import app.shop.rx.ShopItem;
import server.AddonServer;

/** The main screen's shop tab: balance, rewarded video and coin packs on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopsFragmentTest {
    private AddonServer server;
    private ShopsFragment shop;

    @Before
    public void openTheShopTab() throws Exception {
        server = ListTestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_shops);
        // The fragment is found by tag "4"; the cast fails if another fragment holds that tag.
        shop = (ShopsFragment) main.getSupportFragmentManager().findFragmentByTag("4");
        // Index 5 is the sixth and last pack row; once its product is set, the rows can be bought.
        await(() -> ((ShopItem) shop.coinsAdapter.getCurrentList().get(5)).product != null);
    }

    @After
    public void stop() {
        // Resetting the static flag stops a paid setting from leaking into the next test.
        BillingClient.answerPaid = false;
        server.stop();
    }

    private void assertBalance(String text) {
        await(() -> shop.textViewCoins.getText().toString().equals(text));
    }

    private void buy(String sku) {
        RecyclerView list = shop.recyclerView;
        // A height of 5000 px binds all six rows; findViewHolderForAdapterPosition returns null
        // for unbound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // The position is the SKU's index in BillingManager.coinSkus, so that list's order has to
        // match the adapter's rows.
        list.findViewHolderForAdapterPosition(BillingManager.coinSkus.indexOf(sku)).itemView
                .findViewById(R.id.get_coin_cardview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void balanceFollowsTheCoinStoreAndAVideoAdds100() {
        assertEquals(6, shop.coinsAdapter.getItemCount());
        assertBalance("0 coins");
        // Coins are added straight to the repository over the "app_preferences" preferences, and
        // the text follows. This shows the fragment observes that store rather than holding its
        // own count.
        new CoinRepository(RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_preferences", Context.MODE_PRIVATE)).addCoins(50).blockingAwait();
        assertBalance("50 coins");

        // A second tap before the next video has loaded only toasts.
        shop.cardViewWatchVideo.performClick();
        shop.cardViewWatchVideoWrapper.performClick();
        assertEquals("The rewarded ad wasn't loaded yet. Try again later!", ShadowToast.getTextOfLatestToast());
        // The first tap adds 100 to the 50 already held, giving 150.
        assertBalance("150 coins");
        shop.cardViewWatchVideo.performClick();
        // A later tap, once a video has loaded, adds another 100, giving 250.
        assertBalance("250 coins");
    }

    @Test
    public void onlyAPaidPackIsConsumedAndCreditedOnce() {
        // Without answerPaid the purchase is unpaid: nothing is credited, and coin2 stays owned.
        buy("coin2");
        assertBalance("0 coins");

        BillingClient.answerPaid = true;
        buy("coin1");
        // coin1 credits 1,000 coins, and the balance is shown with a grouping separator.
        assertBalance("1,000 coins");
        assertEquals("Successfully", ShadowToast.getTextOfLatestToast());
        buy("coin0");
        // coin0 adds 100, so 1,000 + 100 = 1,100.
        assertBalance("1,100 coins");
        // Only the unpaid pack is still owned: the paid ones were consumed.
        assertEquals("coin2", BillingManager.getInstance().billingClient.queryPurchases("inapp")
                .getPurchasesList().get(0).getSku());
        // Exactly one purchase is still owned.
        assertEquals(1, BillingManager.getInstance().billingClient.queryPurchases("inapp").getPurchasesList().size());
    }
}
