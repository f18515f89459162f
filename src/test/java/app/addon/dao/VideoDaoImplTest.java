/*
 * Fills a fresh app database with three categories and four videos through the video DAO's
 * generated insertion adapters, with url u1 stored under both mods.json and maps.json. It then
 * checks the list for a category, the counts, favourites toggled by url and category, related
 * videos, and a paged title search read through the data source.
 */
package app.addon.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.paging.LimitOffsetDataSource;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.video.VideoCategoryEntity;
import com.tallatix.superminecraftmod.data.model.video.VideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDaoImplTest {

    @Test
    public void videosAreListedByCategoryFavoritedRelatedAndSearched() {
        AppDatabase.instance = null;
        // The implementation type is needed to reach the insertion adapters.
        VideoDaoImpl dao = (VideoDaoImpl) AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).videoDao();
        dao.__insertionAdapterOfVideoCategoryEntity.insert(Arrays.asList(category("#all"), category("mods.json"), category("maps.json")));
        dao.__insertionAdapterOfVideoEntity.insert(Arrays.asList(video(1, "u1", "Creeper farm", "mods.json"),
                video(2, "u2", "Zombie base", "mods.json"), video(3, "u3", "Creeper house", "mods.json"),
                video(4, "u1", "Creeper farm", "maps.json")));

        assertEquals(Arrays.asList("u1", "u2", "u3"), urls(dao.getVideosByCategory("mods.json").blockingFirst()));
        // Counts come back as one-element lists: 3 videos in mods.json, 4 rows in all (u1 counts
        // twice) and 3 categories including "#all".
        assertEquals(Collections.singletonList(3), dao.countVideosByCategory("mods.json").blockingGet());
        assertEquals(Collections.singletonList(4), dao.countVideos().blockingGet());
        assertEquals(Collections.singletonList(3), dao.countCategories().blockingGet());

        dao.toggleFavorite("u2", "mods.json");
        // A url with no row in that category changes nothing.
        dao.toggleFavorite("u2", "maps.json");
        assertEquals(Collections.singletonList("u2"), urls(dao.getFavoriteVideos().blockingFirst()));
        assertEquals(new HashSet<>(Arrays.asList("u2", "u3")),
                new HashSet<>(urls(dao.getRelatedVideos("mods.json", "u1").blockingGet())));

        // The search screen pages local videos whose title matches, one row per url.
        LimitOffsetDataSource<VideoEntity> search = (LimitOffsetDataSource<VideoEntity>) dao.searchVideos("%creeper%").create();
        assertEquals(Arrays.asList("u1", "u3"), urls(search.loadRange(0, 20)));
    }

    static VideoCategoryEntity category(String url) {
        VideoCategoryEntity category = new VideoCategoryEntity();
        category.setUrl(url);
        category.setTitle(url);
        return category;
    }

    static VideoEntity video(long id, String url, String title, String categoryUrl) {
        VideoEntity video = new VideoEntity();
        video.setId(id);
        video.setUrl(url);
        video.setTitle(title);
        // Duration is an ISO 8601 string (3 min 7 s); views of 100 times the id give each video a
        // distinct count.
        video.setDuration("PT3M7S");
        video.setViews(100L * id);
        video.setCategoryUrl(categoryUrl);
        return video;
    }

    static List<String> urls(List<VideoEntity> videos) {
        List<String> urls = new ArrayList<>();
        for (VideoEntity video : videos) {
            urls.add(video.getUrl());
        }
        return urls;
    }
}
