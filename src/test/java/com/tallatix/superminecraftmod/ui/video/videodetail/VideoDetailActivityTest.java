/*
 * Opens the video detail screen on a Video passed in its intent and checks the related-videos list
 * and the YouTube player. cache first builds a VideoRepository over the local server, the app
 * database's video DAO and a suggestion repository. It then blocks until the categories and each
 * given category's videos are saved, so the screen finds them in the database when it opens. The
 * player test plays the page script's part by hand, calling the WebView's JavaScript bridge and
 * then reading the last URL loaded into it.
 */
package com.tallatix.superminecraftmod.ui.video.videodetail;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.local.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import app.addon.list.ListTestSupport;
import app.content.SuggestionRepository;
import app.content.VideoRepository;
import app.network.api.RetrofitProvider;
import app.network.api.VideoApiFactory;
import common.utils.CollectionUtils;
import server.AddonServer;

/** The detail screen: the YouTube player gets the video's id, the related videos are listed below it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AddonServer server;

    @Before
    public void setUp() throws IOException {
        // This is cleared so cache and the screen share a database built within this test.
        AppDatabase.instance = null;
        server = ListTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WebView findWebView(View view) {
        // A depth-first walk that returns the first WebView in view-tree order, or null when the
        // tree has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Caches the server's categories and the videos of the given categories, as the videos tab does. */
    private VideoRepository cache(String... categoryUrls) {
        AppDatabase db = AppDatabase.getDatabase(app);
        VideoRepository repository = new VideoRepository(VideoApiFactory.create(RetrofitProvider.getRetrofit()),
                db.videoDao(), new SuggestionRepository(app.getSharedPreferences("videos-test", 0), db.videoDao()), app);
        // Categories are saved before videos, and each blockingGet or blockingAwait finishes a
        // step before the next begins.
        repository.saveCategories(repository.remoteApi.getCategories().blockingGet()).blockingAwait();
        for (String url : categoryUrls) {
            repository.fetchVideos(url).blockingAwait();
        }
        return repository;
    }

    private static VideoDetailActivity open(Video video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra(VideoDetailActivity.EXTRA_VIDEO, video);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheVideoAndListsTheOtherVideosOfItsCategory() {
        VideoRepository repository = cache("mods.json", "maps.json");
        // The mods videos are read back from the database, and the third of them is opened.
        List<Video> mods = CollectionUtils.toVideos(repository.localDatabase.getVideosByCategory("mods.json").blockingFirst());
        Video video = mods.get(2);
        VideoDetailActivity activity = open(video);

        RelatedVideosAdapter adapter = (RelatedVideosAdapter) activity.recyclerView.getAdapter();
        await(() -> adapter.getItemCount() == mods.size());
        // The opened video comes first. The count equals mods.size() and the list contains all of
        // mods, so the opened video appears only once.
        assertEquals(video, adapter.getCurrentList().get(0));
        assertTrue(adapter.getCurrentList().containsAll(mods));

        // The player starts once the network is reported; its page script then reports ready and
        // the player is told to load the video's id.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the connectivity broadcast to the screen's receivers.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(activity.youtubePlayerView);
        // The bridge is the object registered on the WebView as the "YouTubePlayerBridge"
        // JavaScript interface; its send methods stand in for calls from the page.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        String videoId = video.getUrl().substring(video.getUrl().indexOf("?v=") + 3);
        // String.valueOf turns a null last URL into "null", so the check keeps polling instead of
        // throwing.
        await(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:loadVideo('" + videoId + "'"));

        // A related video opens its own detail screen.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The list is laid out so row 1 has a bound holder to click.
        activity.recyclerView.layout(0, 0, 1080, 1920);
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(adapter.getCurrentList().get(1), next.getParcelableExtra(VideoDetailActivity.EXTRA_VIDEO));
    }

    @Test
    public void anAddOnsYouTubeMediaHasNoRelatedVideos() {
        cache("mods.json");
        // This video is not in the cached categories.
        Video video = new Video("", "", "", "An add-on", "https://www.youtube.com/watch?v=abc123", -1L, "", false);
        VideoDetailActivity activity = open(video);

        RelatedVideosAdapter adapter = (RelatedVideosAdapter) activity.recyclerView.getAdapter();
        // The related list then holds only the video itself.
        await(() -> adapter.getItemCount() == 1);
        assertEquals(video, adapter.getCurrentList().get(0));
    }
}
