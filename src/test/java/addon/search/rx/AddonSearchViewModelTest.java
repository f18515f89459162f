/*
 * Runs the search view model against a local server started for each test and checks only settled
 * results. search puts the query and optional sort into a parameter map, hands it to the model,
 * then asks for page 0 as a refresh. shown returns null while a refresh is still running, so each
 * await waits for a finished load rather than an empty placeholder. tearDown clears the model
 * before it stops the server.
 */
package addon.search.rx;

import static app.addon.list.ListTestSupport.await;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.addon.list.ListTestSupport;
import server.AddonServer;

/** The search model (Search tab and search results screen) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AddonSearchViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AddonServer server;
    private AddonSearchViewModel viewModel;

    @Before
    public void setUp() throws IOException {
        // The server starts first, so the API client's base URL already points at it when the
        // installer below builds its API.
        server = ListTestSupport.startServer();
        viewModel = new AddonSearchViewModel(ListTestSupport.installer(app), app);
    }

    @After
    public void tearDown() {
        viewModel.onCleared();
        server.stop();
    }

    private List<AddOn> shown() {
        SearchState state = viewModel.getState().getValue();
        // A refreshing state counts as nothing shown yet.
        return state == null || state.refresh ? null : state.items;
    }

    private void search(String q, String sort) {
        Map<String, String> params = new HashMap<>();
        params.put("q", q);
        if (sort != null) {
            params.put("sort", sort);
        }
        viewModel.setQuery(params);
        // setQuery alone loads nothing; the page-0 refresh replaces whatever list was shown.
        viewModel.requestPage(0, true);
    }

    @Test
    public void searchesTitlesPageByPageAndSorted() {
        search("a", null);
        await(() -> shown() != null && shown().size() == 20);
        // A page at offset 20 appends to the first 20 results, giving all 34 matches for "a".
        viewModel.requestPage(20, false);
        await(() -> shown() != null && shown().size() == 34);

        search("MAP", "download");
        await(() -> shown() != null && shown().size() == 6
                && shown().get(0).getTitle().equals("Space Station Map"));
        // The match is checked case-insensitively: query "MAP" returns titles containing "Map".
        assertTrue(shown().stream().allMatch(a -> a.getTitle().toLowerCase().contains("map")));
        search("map", "latest");
        await(() -> shown() != null && shown().get(0).getTitle().equals("Redstone Lab Map"));

        search("zzz", null);
        await(() -> shown() != null && shown().isEmpty());
    }

    @Test
    public void anEarlyRefreshOrAFailedSearchLeavesSearchWorking() {
        // Pull to refresh before any query.
        viewModel.requestPage(0, true);
        // Even with no query set, the refresh must end in a settled state before searching works.
        await(() -> shown() != null);
        search("map", null);
        await(() -> shown() != null && shown().size() == 6);

        server.setFailing(true);
        search("pack", null);
        // A failed search settles on an empty list instead of staying in the loading state.
        await(() -> shown() != null && shown().isEmpty());
        server.setFailing(false);
        // With the server back, a plain refresh repeats the last query ("pack") and loads its 7
        // results.
        viewModel.requestPage(0, true);
        await(() -> shown() != null && shown().size() == 7);
    }
}
