/*
 * Runs the Add-ons tab view model against the local server and a fresh app database. shown returns
 * null while a load runs; awaitRequest waits until the server has logged a request containing a
 * given fragment, which proves the model asked for it. The tests cover paging past the end,
 * refresh, category and sort, favourites, the offline fallback to cached rows, and an error
 * followed by retry.
 */
package app.addon.list;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.content.AddOnInstaller;
import server.AddonServer;

/** The Add-ons tab's model against the local server and the app's database. */
@RunWith(RobolectricTestRunner.class)
public class AddOnsViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AddonServer server;
    /**
     * The installer is kept so the offline test can build a second model over the same database.
     */
    private AddOnInstaller installer;
    private app.addons.ui.AddOnsViewModel viewModel;

    @Before
    public void setUp() throws IOException {
        server = ListTestSupport.startServer();
        installer = ListTestSupport.installer(app);
        viewModel = new app.addons.ui.AddOnsViewModel(installer, app);
    }

    @After
    public void tearDown() {
        viewModel.onCleared();
        server.stop();
    }

    private List<AddOn> shown() {
        AddOnsState state = viewModel.getResultState().getValue();
        return state == null || state.isLoading ? null : state.addOns;
    }

    private void awaitShown(int count) {
        await(() -> shown() != null && shown().size() == count);
    }

    private void awaitRequest(String part) {
        await(() -> server.requests().stream().anyMatch(r -> r.contains(part)));
    }

    @Test
    public void browsesCategoriesPageByPageWithRefreshSortAndFavourite() {
        viewModel.search("all");
        awaitShown(20);
        viewModel.requestPage(20, false);
        // "all" has 36 add-ons: 20 in the first page and 16 in the second.
        awaitShown(36);
        // Past the end: the empty page ends the load, so paging and refresh go on.
        viewModel.requestPage(40, false);
        // Waiting for the start=40 request ensures the count is checked after the empty page
        // arrived.
        awaitRequest("start=40");
        awaitShown(36);
        // A refresh from page 0 replaces the list with the first 20 again.
        viewModel.requestPage(0, true);
        awaitShown(20);

        viewModel.search("mcworld");
        await(() -> shown() != null && shown().size() == 18
                && shown().stream().allMatch(a -> a.getType().equals("mcworld")));
        viewModel.setSort("rate");
        awaitRequest("sort=rate");
        // With sort "rate" the first add-on has the highest average, 4.9, and the model reports
        // sort mode 1.
        await(() -> shown() != null && shown().get(0).getStat().getRate().getAvg() == 4.9);
        assertEquals(1, viewModel.getSortMode());

        AddOn first = shown().get(0);
        // Toggling the same add-on twice must flip the shown flag on and then off.
        viewModel.toggleFavorite(first);
        await(() -> shown() != null && shown().get(0).isFavorite());
        viewModel.toggleFavorite(first);
        await(() -> shown() != null && !shown().get(0).isFavorite());
    }

    @Test
    public void offlineShowsTheCachedAddOnsOfTheCategory() {
        viewModel.search("all");
        awaitShown(20);
        // This counts the worlds in the cached first page, which is what the offline mcworld query
        // can return.
        long worlds = shown().stream().filter(a -> a.getType().equals("mcworld")).count();
        // The pages are cached in the database as they arrive.
        await(() -> installer.dataStore.db.addonDao()
                .searchAddOns(new String[]{"mcworld", "mcpack"}, "%%").blockingFirst().size() == 20);
        // The first model is cleared before a second is built over the same installer.
        viewModel.onCleared();

        server.setFailing(true);
        viewModel = new app.addons.ui.AddOnsViewModel(installer, app);
        viewModel.search("all");
        awaitShown(20);
        // With the server failing, the model serves the cached rows and marks itself offline.
        assertTrue(viewModel.offline);
        viewModel.search("mcworld");
        await(() -> shown() != null && shown().size() == worlds);
        assertTrue(shown().stream().allMatch(a -> a.getType().equals("mcworld")));

        // A heart writes to the add-on table: only the worlds query may answer it, not the All one.
        List<List<AddOn>> handedOn = new ArrayList<>();
        viewModel.getResultState().observeForever(state -> {
            if (!state.isLoading) handedOn.add(state.addOns);
        });
        viewModel.toggleFavorite(shown().get(0));
        await(() -> handedOn.size() > 1);
        // An extra half second lets any late emission, such as one from the All query, arrive
        // before the check.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        assertTrue(handedOn.stream().allMatch(list -> list.size() == worlds
                && list.stream().allMatch(a -> a.getType().equals("mcworld"))));
    }

    @Test
    public void aFailureAfterTheFirstLoadIsReportedAndRetryLoadsAgain() {
        viewModel.search("all");
        awaitShown(20);
        server.setFailing(true);
        // The second page fails after the first one loaded, so an error is published.
        viewModel.requestPage(20, false);
        await(() -> viewModel.getErrorState().getValue() != null);

        server.setFailing(false);
        // With the server back, refresh reloads and ends with all 36 shown.
        viewModel.refresh();
        awaitShown(36);
    }
}
