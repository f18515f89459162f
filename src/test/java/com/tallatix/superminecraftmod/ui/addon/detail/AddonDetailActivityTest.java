/*
 * Opens AddonDetailActivity with add-ons fetched from a local AddonServer and checks what the
 * screen shows and does. The server starts once for the class and Retrofit is pointed at it before
 * any request is built. Before each test the AppDatabase and ViewModelFactory singletons are
 * cleared. open() starts the screen from a plain host activity the way the app does, waits for the
 * downloads to load, and lays out the list so its rows exist. Taps then lead to asserts on started
 * intents, dialogs, the message in titleView, and stored favourites and coins.
 */
package com.tallatix.superminecraftmod.ui.addon.detail;

import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.addOn;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.await;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.host;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.layout;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.startedActivity;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.texts;
import static com.tallatix.superminecraftmod.ui.addon.detail.DetailTestSupport.viewsWithId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.review.ReviewActivity;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;

import app.addon.repo.AddOnRepository;
import app.content.CoinRepository;
import app.network.api.RetrofitProvider;
import common.utils.CollectionUtils;
import d.g.a.i.factory.ViewModelFactory;
import server.AddonServer;

/** The add-on detail screen: the add-on with its media and downloads, favourite, unlock, reviews link. */
@RunWith(RobolectricTestRunner.class)
public class AddonDetailActivityTest {

    private static AddonServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        // One server serves every test here; setBaseUrl must run before addOn() or any screen
        // builds its API client.
        server = AddonServer.start();
        RetrofitProvider.setBaseUrl(server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Both singletons are set to null before each test, so this test's screen does not reuse
        // the previous test's database or factory.
        AppDatabase.instance = null;
        ViewModelFactory.instance = null;
    }

    private AddonDetailActivity open(AddOn addOn) {
        Activity host = host();
        AddonDetailActivity.start(host, addOn);
        AddonDetailActivity activity = startedActivity(host, AddonDetailActivity.class);
        // Downloads arrive asynchronously after start; waiting until the adapter holds at least
        // one keeps later row lookups from seeing an empty list.
        await(() -> !activity.itemAdapter.downloads.isEmpty());
        // An exact 320 by 400 measure and layout makes the list bind its visible rows; without it
        // findViewByPosition returns null.
        layout(activity.binding.recyclerView, 320, 400);
        return activity;
    }

    /**
     * Lays the list out again first, so the text read is from the row as currently bound, then
     * returns the tv_download label at that position.
     */
    private static String row(AddonDetailActivity activity, int position) {
        layout(activity.binding.recyclerView, 320, 400);
        View row = activity.binding.recyclerView.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.tv_download)).getText().toString();
    }

    private CoinRepository coins() {
        // Reaches the coin store through the same ViewModelFactory the screen uses, so coins added
        // here are the ones the screen spends.
        return (CoinRepository) ((ViewModelFactory) CollectionUtils.getViewModelFactory(app)).coinStore;
    }

    @Test
    public void showsTheAddOnWithItsMediaAndDownloads() {
        // a15: three images, the third a YouTube video; one free download.
        AddOn addOn = addOn("a15");
        AddonDetailActivity activity = open(addOn);

        assertTrue(texts(activity.binding.getRoot()).contains(addOn.getTitle()));
        // One thumbnail fewer than images: with three images, two iv_thumb views are expected.
        assertEquals(addOn.getImages().size() - 1, viewsWithId(activity.binding.getRoot(), R.id.iv_thumb).size());
        // A free download reads as "DOWNLOAD (", the download title, ") - ", then the size
        // formatted by CollectionUtils.formatSize.
        assertEquals("DOWNLOAD (" + addOn.getDownloads().get(0).getTitle() + ") - "
                + CollectionUtils.formatSize(addOn.getDownloads().get(0).getLength()), row(activity, 0));

        // The YouTube image opens the video detail screen with the video of its id.
        View youtube = null;
        // Several rl_youtube views may exist in the tree, but only the video image's one is
        // visible; the loop keeps the last visible match.
        for (View view : viewsWithId(activity.binding.getRoot(), R.id.rl_youtube)) {
            if (view.getVisibility() == View.VISIBLE) {
                youtube = view;
            }
        }
        youtube.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void aSingleNativeAdIsShownBetweenTheMedia() {
        AddonDetailActivity activity = open(addOn("a15"));

        // A native ad whose only non-null field is its headline, posted straight into the view
        // model's ads live data.
        activity.viewModel.adsLive.setValue(Collections.singletonList(new UnifiedNativeAd() {
            public String getHeadline() { return "An ad"; }
            public String getBody() { return null; }
            public String getCallToAction() { return null; }
            public NativeAd.Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return null; }
            public Double getStarRating() { return null; }
            public String getAdvertiser() { return null; }
        }));

        // Three images: ads go in at the top and after the third view.
        assertEquals(2, viewsWithId(activity.binding.getRoot(), R.id.ad_view).size());
        // The ad's headline must appear among the screen's texts.
        assertTrue(texts(activity.binding.getRoot()).contains("An ad"));
    }

    @Test
    public void theHeartTogglesTheFavouriteShownInTheManagerTab() {
        AddonDetailActivity activity = open(addOn("a02"));
        // A repository over the same database as the screen, used to read the stored favourites
        // directly.
        AddOnRepository repository = new AddOnRepository(AppDatabase.getDatabase(app));

        // On this screen shareButton toggles the favourite, and titleView shows "Successfully"
        // once the change is saved.
        activity.binding.shareButton.performClick();
        await(() -> "Successfully".equals(activity.binding.titleView.getText().toString()));
        assertTrue(repository.observeFavorites().blockingFirst().stream().anyMatch(a -> a.getId().equals("a02")));
        // The view model's add-on must turn favourite too, not only the stored list.
        await(() -> activity.viewModel.getAddOn().getValue().isFavorite());

        // The message is cleared so the next wait can only pass on a new "Successfully", not the
        // first one.
        activity.binding.titleView.setText("");
        activity.binding.shareButton.performClick();
        await(() -> "Successfully".equals(activity.binding.titleView.getText().toString()));
        // A second toggle removes a02, leaving no favourites.
        assertTrue(repository.observeFavorites().blockingFirst().isEmpty());
    }

    @Test
    public void aLockedDownloadUnlocksWithEnoughCoinsOnly() {
        // a01 was downloaded more than a million times: its download costs 100 coins.
        AddonDetailActivity activity = open(addOn("a01"));
        // A locked download's row shows its cost instead of DOWNLOAD.
        assertEquals("Unlock 100 coin", row(activity, 0));

        // Without coins nothing changes.
        confirmUnlock(activity);
        // With a balance of 0, the confirmed unlock ends in the coin_not_enough message, and the
        // balance and row stay as they were.
        await(() -> app.getString(R.string.coin_not_enough).equals(activity.binding.titleView.getText().toString()));
        assertEquals(0, coins().getCoins());
        assertEquals("Unlock 100 coin", row(activity, 0));

        // With 100 coins the download unlocks and the balance drops to 0.
        coins().addCoins(100).blockingAwait();
        // 100 coins were added, and 100 - 100 leaves the balance at 0 after this unlock.
        confirmUnlock(activity);
        await(() -> app.getString(R.string.unlock_success).equals(activity.binding.titleView.getText().toString()));
        assertEquals(0, coins().getCoins());
        // The row relabels asynchronously after the unlock, so it is awaited rather than read at
        // once.
        await(() -> row(activity, 0).startsWith("DOWNLOAD ("));
    }

    /**
     * Clears the message so the caller's await sees only the result of this attempt, then taps row
     * 0. It checks that the confirm dialog names the cost of 100 coins and presses its positive
     * button.
     */
    private static void confirmUnlock(AddonDetailActivity activity) {
        activity.binding.titleView.setText("");
        activity.binding.recyclerView.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.main_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Are you sure to use 100 coin"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void writeReviewOpensTheReviewsOfTheAddOn() {
        AddonDetailActivity activity = open(addOn("a03"));

        activity.binding.writeReviewButton.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        // The review screen gets the add-on's id under the review package's addon_id extra.
        assertEquals("a03", intent.getStringExtra("com.tallatix.superminecraftmod.ui.review.addon_id"));
        // The detail screen stays open under the review screen.
        assertFalse(activity.isFinishing());
    }
}
