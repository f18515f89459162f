package com.tallatix.superminecraftmod.ui.video.search_video;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.VideoTestSupport;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AddonServer;

/** The video search screen: the cached videos whose title holds the query, a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchVideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AddonServer server;

    @Before
    public void setUp() throws IOException {
        server = VideoTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheCachedVideosWhoseTitleMatches() {
        VideoTestSupport.cache(app, "mods.json", "maps.json");
        Intent intent = new Intent(app, SearchVideoActivity.class).putExtra(SearchVideoActivity.EXTRA_QUERY, "VIDEO 1");
        SearchVideoActivity activity = Robolectric.buildActivity(SearchVideoActivity.class, intent).setup().get();

        androidx.recyclerview.widget.RecyclerView recyclerView = activity.findViewById(com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.id.recyclerView);
        SearchVideoAdapter adapter = (SearchVideoAdapter) recyclerView.getAdapter();
        await(() -> adapter.getItemCount() == 2);
        List<String> titles = new ArrayList<>();
        for (Video video : adapter.getCurrentList()) {
            titles.add(video.getTitle());
        }
        // Ordered by category, then url.
        assertEquals(Arrays.asList("Maps video 1", "Mods video 1"), titles);

        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(adapter.getCurrentList().get(1), next.getParcelableExtra(VideoDetailActivity.EXTRA_VIDEO));
    }
}
