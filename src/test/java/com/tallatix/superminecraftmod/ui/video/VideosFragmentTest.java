package com.tallatix.superminecraftmod.ui.video;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.video.list.VideoSortUtil;
import server.AddonServer;

/** The videos tab against the local server and the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideosFragmentTest {
    private AddonServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws IOException {
        server = VideoTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VideosFragment show() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        VideosFragment fragment = new VideosFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static List<String> chips(VideosFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.chipGroup.getChildCount(); i++) {
            titles.add(((Chip) fragment.chipGroup.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static List<Video> shown(VideosFragment fragment) {
        List<Video> videos = new ArrayList<>();
        for (Object item : fragment.adapter.getCurrentList()) {
            if (item instanceof Video) {
                videos.add((Video) item);
            }
        }
        return videos;
    }

    private static RecyclerView.ViewHolder row(VideosFragment fragment, int position) {
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        return fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static boolean sorted(List<Video> videos, Comparator<Video> comparator) {
        List<Video> copy = new ArrayList<>(videos);
        copy.sort(comparator);
        return !videos.isEmpty() && copy.equals(videos);
    }

    @Test
    public void listsCategoriesAndVideosTogglesFavoritesAndOpensAVideo() {
        VideosFragment fragment = show();
        // "All" and "Favorite" come first; "All" is selected and fetches the featured categories.
        await(() -> chips(fragment).equals(Arrays.asList("All", "Favorite", "Maps", "Mods", "Redstone", "Skins", "Tutorials")));
        await(() -> shown(fragment).size() == 18);
        assertTrue(((Chip) fragment.chipGroup.getChildAt(0)).isChecked());
        assertTrue(sorted(shown(fragment), VideoSortUtil.titleComparator));

        ((Chip) fragment.chipGroup.getChildAt(6)).performClick();
        await(() -> shown(fragment).size() == 6 && shown(fragment).get(0).getTitle().equals("Tutorials video 1"));

        Video liked = shown(fragment).get(1);
        ((VideoAdapter.VideoVH) row(fragment, 1)).favImageView.performClick();
        await(() -> shown(fragment).get(1).isFavorite());
        ((Chip) fragment.chipGroup.getChildAt(1)).performClick();
        await(() -> shown(fragment).size() == 1 && shown(fragment).get(0).equals(liked));

        row(fragment, 0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(liked, next.getParcelableExtra(VideoDetailActivity.EXTRA_VIDEO));
    }

    @Test
    public void theSortDialogsOrderSortsTheList() {
        VideosFragment fragment = show();
        await(() -> shown(fragment).size() == 18);

        fragment.showSortDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SortVideosAdapter sortAdapter = (SortVideosAdapter) ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter();
        // Drags "Title" one row down, below "Views".
        VideosFragment.moveSortItem(sortAdapter, 0, 1);
        assertEquals(Arrays.asList(new Pair<>(R.string.views, VideoSortUtil.SortOrder.DESCENDING),
                new Pair<>(R.string.title, VideoSortUtil.SortOrder.ASCENDING),
                new Pair<>(R.string.duration, VideoSortUtil.SortOrder.DESCENDING)), sortAdapter.getItems());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> sorted(shown(fragment), VideoSortUtil.viewsDescComparator));
    }

    @Test
    public void withTheServerDownTheCategoriesComeFromTheAssetsAndTheListEndsEmpty() {
        server.setFailing(true);
        VideosFragment fragment = show();
        await(() -> chips(fragment).equals(Arrays.asList("All", "Favorite", "Maps", "Mods", "Skins", "Tutorials")));
        await(() -> fragment.emptyLayout.getVisibility() == View.VISIBLE
                && fragment.progressBar.getVisibility() == View.INVISIBLE);
    }
}
