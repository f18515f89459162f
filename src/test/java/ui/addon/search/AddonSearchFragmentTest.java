/*
 * Drives the search tab of a real MainActivity under Robolectric against a local AddonServer,
 * which is started before the test and stopped after it. The single test runs its steps in order,
 * and each step builds on the state the previous one left. A query fills the first page, and a
 * long scroll loads the next. A sort picked in the settings dialog queries the server again, and a
 * failed search empties the list until the first page is loaded again. A tapped row starts the
 * detail activity, and once the tab is hidden the search view's queries stop reaching the server.
 */
package ui.addon.search;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.ui.MainActivity;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.addon.list.ListTestSupport;
import server.AddonServer;

/** The main screen's search tab against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AddonSearchFragmentTest {
    private AddonServer server;

    @Before
    public void setUp() throws IOException {
        server = ListTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gives the list a fixed 1080 by 1920 size and lays it out; without this it has no child views
     * to scroll or to click.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void searchesPagesSortsRetriesAndOpensAnAddOn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_search);
        shadowOf(Looper.getMainLooper()).idle();
        // The search tab is looked up under tag "2", and the cast fails if a different fragment
        // sits under that tag.
        AddonSearchFragment tab = (AddonSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("2");

        activity.getSearchView().setQuery("a", true);
        // The first page for "a" holds 20 add-ons. Waiting on the displayed list as well makes
        // sure the rows are bound before layout.
        await(() -> tab.adapter.addOns.size() == 20 && tab.adapter.getCurrentList().size() >= 20);
        layout(tab.binding.mRecyclerView);
        // Scrolling far past the last row pulls the next page, which brings the total for "a" to
        // 34.
        tab.binding.mRecyclerView.scrollBy(0, 100_000);
        await(() -> tab.adapter.addOns.size() == 34);

        activity.getSearchView().setQuery("map", true);
        await(() -> tab.adapter.addOns.size() == 6);
        // The request check below shows that choosing item 2 of the dialog sends sort=download
        // with q=map. After that, "Space Station Map" comes first.
        activity.settingsAction.run();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        await(() -> tab.adapter.addOns.get(0).getTitle().equals("Space Station Map"));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("sort=download") && r.contains("q=map")));

        // A failed search empties the list; pulling to refresh searches again.
        server.setFailing(true);
        activity.getSearchView().setQuery("pack", true);
        // Waiting for loading to end as well keeps an empty list from passing before the failed
        // request has finished.
        await(() -> tab.adapter.getItemCount() == 0 && !tab.loading);
        server.setFailing(false);
        // The server answers normally again before this reload, so "pack" brings back its 7
        // add-ons.
        tab.loadFirstPage();
        await(() -> tab.adapter.addOns.size() == 7);

        RecyclerView list = tab.binding.mRecyclerView;
        await(() -> tab.adapter.getCurrentList().contains(tab.adapter.addOns.get(0)));
        layout(list);
        // The row position comes from the adapter's displayed list, which the list's positions
        // follow, rather than from addOns.
        int position = tab.adapter.getCurrentList().indexOf(tab.adapter.addOns.get(0));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent[] detail = new Intent[1];
        // The one-element array lets the lambda keep the started intent, and await polls until the
        // click has recorded one.
        await(() -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AddonDetailActivity.class.getName(), detail[0].getComponent().getClassName());

        // Hidden, the tab no longer takes the search view's queries.
        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_addons);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSearchView().setQuery("castle", true);
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("q=castle")));
    }
}
