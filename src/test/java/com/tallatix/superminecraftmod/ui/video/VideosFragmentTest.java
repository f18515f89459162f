/*
 * Exercises the main screen's videos tab against the local server, with the static database
 * instance cleared before each test. showTab builds the main activity, selects the videos tab and
 * finds its fragment by tag. The helpers chips, shown and row read the chip titles, the Video
 * items in the list and bound rows, and sortedBy checks an order. The tests cover category chips,
 * favourites, the sort dialog, the search screen and the detail screen. One test runs with the
 * server failing, so the categories come from the assets instead.
 */
package com.tallatix.superminecraftmod.ui.video;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.MainActivity;
import com.tallatix.superminecraftmod.ui.video.search_video.SearchVideoActivity;
import com.tallatix.superminecraftmod.ui.video.search_video.SearchVideoAdapter;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.addon.list.ListTestSupport;
import app.video.list.VideoSortUtil;
import server.AddonServer;

/** The main screen's videos tab against the local server and the app's database. */
@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {
    private AddonServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        // This is cleared so each test's screens use a database built within that test.
        AppDatabase.instance = null;
        server = ListTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VideosFragment showTab() {
        // The controller is kept so a test can recreate the activity, as a rotation would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_videos);
        // The videos fragment is found by tag "3"; the cast fails if another fragment holds that
        // tag.
        return (VideosFragment) activity.getSupportFragmentManager().findFragmentByTag("3");
    }

    private static List<String> chips(VideosFragment tab) {
        List<String> titles = new ArrayList<>();
        // The titles are taken in child order, so a test can compare the exact sequence.
        for (int i = 0; i < tab.chipGroup.getChildCount(); i++) {
            titles.add(((Chip) tab.chipGroup.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static List<Video> shown(VideosFragment tab) {
        List<Video> videos = new ArrayList<>();
        // The adapter's items are read as Object and only Video instances are kept, so any item of
        // another type is not counted.
        for (Object item : tab.adapter.getCurrentList()) {
            if (item instanceof Video) {
                videos.add((Video) item);
            }
        }
        return videos;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The list is measured and laid out at 1080x1920 so rows near the top get bound holders;
        // any other position can come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static boolean sortedBy(List<Video> videos, Comparator<Video> comparator) {
        List<Video> sorted = new ArrayList<>(videos);
        Collections.sort(sorted, comparator);
        // An empty list counts as unsorted, so an await cannot pass before videos load. Otherwise
        // the order is accepted when sorting a copy leaves it unchanged: titles ["A","B"] with the
        // title comparator pass, while ["B","A"] fail.
        return !videos.isEmpty() && sorted.equals(videos);
    }

    @Test
    public void listsCategoriesAndVideosTogglesFavoritesAndOpensAVideo() {
        VideosFragment tab = showTab();
        // "All" and "Favorite" come first; "All" is selected and fetches the featured categories.
        await(() -> chips(tab).equals(Arrays.asList("All", "Favorite", "Maps", "Mods", "Redstone", "Skins", "Tutorials")));
        // await polls until 18 videos are listed under "All".
        await(() -> shown(tab).size() == 18);
        assertTrue(((Chip) tab.chipGroup.getChildAt(0)).isChecked());
        assertTrue(sortedBy(shown(tab), VideoSortUtil.titleComparator));

        ((Chip) tab.chipGroup.getChildAt(6)).performClick();
        // Chip 6 is "Tutorials", the last of the seven; its six videos replace the list, starting
        // with "Tutorials video 1".
        await(() -> shown(tab).size() == 6 && shown(tab).get(0).getTitle().equals("Tutorials video 1"));

        // The video is kept before the tap, because the list is rebuilt afterwards.
        Video liked = shown(tab).get(1);
        ((VideoAdapter.VideoVH) row(tab.recyclerView, 1)).favImageView.performClick();
        // The heart on row 1 marks that video as a favourite. The "Favorite" chip at index 1 then
        // lists only that video, matched by URL.
        await(() -> shown(tab).get(1).isFavorite());
        ((Chip) tab.chipGroup.getChildAt(1)).performClick();
        await(() -> shown(tab).size() == 1 && shown(tab).get(0).getUrl().equals(liked.getUrl()));

        // A tapped video opens its detail screen once the interstitial has closed.
        row(tab.recyclerView, 0).itemView.performClick();
        // peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity
        // then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(liked.getUrl(), ((Video) next.getParcelableExtra(VideoDetailActivity.EXTRA_VIDEO)).getUrl());
    }

    @Test
    public void theSortDialogsOrderSortsTheListAndASearchListsTheCachedVideosThatMatch() throws Exception {
        VideosFragment tab = showTab();
        await(() -> shown(tab).size() == 18);

        // settingsAction opens the sort dialog, which becomes the latest dialog.
        activity.settingsAction.run();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SortVideosAdapter sortAdapter = (SortVideosAdapter) ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter();
        // Drags "Title" one row down, below "Views".
        VideosFragment.moveSortItem(sortAdapter, 0, 1);
        // After the move, the first key is views descending, then title ascending, then duration
        // descending, so views decides the order once OK is pressed.
        assertEquals(Arrays.asList(new Pair<>(R.string.views, VideoSortUtil.SortOrder.DESCENDING),
                new Pair<>(R.string.title, VideoSortUtil.SortOrder.ASCENDING),
                new Pair<>(R.string.duration, VideoSortUtil.SortOrder.DESCENDING)), sortAdapter.getItems());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sortedBy(shown(tab), VideoSortUtil.viewsDescComparator));

        // The query is kept as a suggestion and the search screen lists the cached videos that match.
        activity.getSearchView().setQuery("VIDEO 1", true);
        // Submitting the query stores it as the only suggestion in the view model.
        await(() -> Collections.singletonList("VIDEO 1").equals(tab.viewModel.getSuggestions().getValue()));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), search.getComponent().getClassName());
        // Robolectric only records started activities, so the search intent is built into an
        // activity here.
        SearchVideoActivity results = Robolectric.buildActivity(SearchVideoActivity.class, search).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        SearchVideoAdapter adapter = (SearchVideoAdapter) list.getAdapter();
        // Three cached videos match the upper-case "VIDEO 1", so matching ignores case.
        await(() -> adapter.getItemCount() == 3);
        List<String> titles = new ArrayList<>();
        for (Video video : adapter.getCurrentList()) {
            titles.add(video.getTitle());
        }
        assertEquals(Arrays.asList("Maps video 1", "Mods video 1", "Redstone video 1"), titles);

        row(list, 1).itemView.performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is compared with the list item itself, using Video's equality.
        assertEquals(adapter.getCurrentList().get(1), detail.getParcelableExtra(VideoDetailActivity.EXTRA_VIDEO));

        // After a rotation the kept model no longer writes into the old screen's search view.
        controller.recreate();
        // After recreate, the suggestions LiveData has no observers, which shows the old screen's
        // observer was removed.
        assertFalse(tab.viewModel.getSuggestions().hasObservers());
    }

    @Test
    public void withTheServerDownTheCategoriesComeFromTheAssetsAndTheListEndsEmpty() {
        // With the server failing, the categories and videos cannot be fetched.
        server.setFailing(true);
        VideosFragment tab = showTab();
        // The asset list lacks the "Redstone" category the server offers.
        await(() -> chips(tab).equals(Arrays.asList("All", "Favorite", "Maps", "Mods", "Skins", "Tutorials")));
        // With no videos, the empty layout is shown and the progress bar is hidden.
        await(() -> tab.emptyLayout.getVisibility() == View.VISIBLE
                && tab.progressBar.getVisibility() == View.INVISIBLE);
    }
}
