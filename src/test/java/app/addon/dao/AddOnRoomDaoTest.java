/*
 * Runs the add-on DAO on the app's Room database under Robolectric and makes a fresh database for
 * each test. Queries that emit updates are subscribed with TestObserver, and awaitLast polls each
 * observer's latest emission, because Room delivers them from its own executor. The tests cover
 * the downloaded and favourite lists, the favourite flag and id list following toggles,
 * insert-or-ignore versus replace with nested fields read back, and download status and unlock
 * rows keyed by URL.
 */
package app.addon.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import org.junit.Before;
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
import java.util.function.Function;

import app.content.SettingEntry;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddOnRoomDaoTest {

    private AddOnDao dao;

    @Before
    public void setUp() {
        // Clearing the singleton makes getDatabase build a new database, so no rows carry over
        // between tests.
        AppDatabase.instance = null;
        dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).addonDao();
    }

    @Test
    public void myAddOnsListsDownloadedAddOnsAndFavoritesListsFavoriteOnes() {
        TestObserver<List<AddOn>> myAddOns = dao.observeDownloadedAddOns().test();
        TestObserver<List<AddOn>> favorites = dao.observeFavorites().test();
        // Each stream watches the table from its first result on.
        myAddOns.awaitCount(1);
        favorites.awaitCount(1);

        // Neither add-on is stored yet; after these two writes each list holds just its one id.
        dao.incrementDownloads(addOn("a1"));
        dao.toggleFavorite(addOn("a2"));
        awaitLast(myAddOns, AddOnRoomDaoTest::ids, Collections.singletonList("a1"));
        awaitLast(favorites, AddOnRoomDaoTest::ids, Collections.singletonList("a2"));

        // The file is deleted and the favourite toggled off again: both lists empty.
        dao.decrementDownloads(dao.getAddOnById("a1"));
        dao.toggleFavorite(addOn("a2"));
        awaitLast(myAddOns, AddOnRoomDaoTest::ids, Collections.emptyList());
        awaitLast(favorites, AddOnRoomDaoTest::ids, Collections.emptyList());
    }

    @Test
    public void theStoredCopyAndTheFavoriteIdsFollowEachToggle() {
        // blockingGet waits for the insert to finish, so the observer's first value already
        // contains a1.
        dao.insertAddOns(Collections.singletonList(addOn("a1"))).blockingGet();
        TestObserver<AddOn> stored = dao.observeAddOnById("a1").test();
        TestObserver<List<String>> favoriteIds = dao.observeFavoriteIds().test();
        stored.awaitCount(1);
        favoriteIds.awaitCount(1);

        dao.toggleFavorite(addOn("a1"));
        // Each toggle flips the stored flag, so two toggles bring both the row and the id list
        // back to where they started.
        awaitLast(stored, AddOn::isFavorite, true);
        awaitLast(favoriteIds, ids -> ids, Collections.singletonList("a1"));
        dao.toggleFavorite(addOn("a1"));
        awaitLast(stored, AddOn::isFavorite, false);
        awaitLast(favoriteIds, ids -> ids, Collections.emptyList());
    }

    @Test
    public void cachedAddOnsKeepStoredRowsAndAreSearchedByTypeAndTitle() {
        // a1 is stored as a favourite first, so the ignore in the next insert can be seen.
        dao.toggleFavorite(addOn("a1"));
        AddOn fromApi = new Gson().fromJson("{\"id\":\"a1\",\"title\":\"Snow Village\",\"type\":\"mcworld\","
                + "\"downloads\":[{\"url\":\"http://h/a1.mcworld\",\"title\":\"Snow\",\"length\":2048}],"
                + "\"images\":[{\"url\":\"http://h/1.png\",\"youtube\":{\"id\":\"yt1\"}}],"
                + "\"stat\":{\"rate\":{\"avg\":4.9,\"count\":3},\"download\":{\"count\":10}}}", AddOn.class);
        // The downloading flag is set on the API copy, yet the row read back below has it false.
        fromApi.getDownloads().get(0).setDownloading(true);
        AddOn pack = addOn("a2");
        pack.setType("mcpack");

        // INSERT OR IGNORE: the stored favourite a1 stays as it is (-1), the new a2 is added.
        assertEquals(-1L, (long) dao.insertAddOns(Arrays.asList(fromApi, pack)).blockingGet().get(0));
        assertTrue(dao.getAddOnById("a1").isFavorite());

        // copyFavorite(true) gives a favourite copy; insertAddOn then replaces the stored row, so
        // downloads, images and stats from the API copy can be read back.
        AddOn replaced = fromApi.copyFavorite(true);
        dao.insertAddOn(replaced);
        // The search takes the type list and a LIKE pattern; SQLite's LIKE ignores ASCII case, so
        // "%snow%" matches "Snow Village".
        AddOn read = dao.searchAddOns(new String[]{"mcworld"}, "%snow%").blockingFirst().get(0);
        assertEquals("http://h/a1.mcworld", read.getDownloads().get(0).getUrl());
        assertEquals(2048, read.getDownloads().get(0).getLength());
        assertFalse(read.getDownloads().get(0).isDownloading());
        assertEquals("yt1", read.getImages().get(0).getYoutube().getId());
        assertEquals(4.9, read.getStat().getRate().getAvg(), 0);
        // With both types and the pattern "%", every title matches, so a1 and a2 are both
        // returned.
        assertEquals(new HashSet<>(Arrays.asList("a1", "a2")),
                new HashSet<>(ids(dao.searchAddOns(new String[]{"mcworld", "mcpack"}, "%").blockingFirst())));
    }

    @Test
    public void downloadStatesAndUnlocksAreStoredByUrl() {
        dao.insertDownloadStatus(new DownloadStatus("http://h/a1.mcworld", true));
        dao.insertDownloadStatus(new DownloadStatus("http://h/a2.mcpack", true));
        dao.incrementDownloads(addOn("a1"));
        ((AddOnRoomDao) dao).__insertionAdapterOfViewUnlock.insert(new SettingEntry("http://h/a1.mcworld", true));

        SettingEntry unlock = dao.observeUnlockedDownloads().blockingFirst().get(0);
        assertEquals("http://h/a1.mcworld", unlock.key);
        assertTrue(unlock.enabled);

        // Deleting by URL removes only that status; the a2 status remains.
        dao.deleteDownloadStatus("http://h/a1.mcworld");
        List<DownloadStatus> downloading = dao.observeDownloadStatuses().blockingFirst();
        assertEquals(1, downloading.size());
        assertEquals("http://h/a2.mcpack", downloading.get(0).getUrl());

        // At start the app empties the download states; the add-on rows stay.
        dao.clearDownloadStatuses();
        assertTrue(dao.observeDownloadStatuses().blockingFirst().isEmpty());
        // The download count written by incrementDownloads survives clearing the statuses.
        assertEquals(1, dao.getAddOnById("a1").getDownloadedUrl());
    }

    static AddOn addOn(String id) {
        // A minimal add-on of type mcworld titled "Add-on <id>", not yet a favourite, which the
        // tests can store or toggle.
        return new AddOn(new ArrayList<>(), "mcworld", new ArrayList<>(), "text", null, "Add-on " + id, id, false, 0, 0);
    }

    static List<String> ids(List<AddOn> addOns) {
        List<String> ids = new ArrayList<>();
        for (AddOn addOn : addOns) {
            ids.add(addOn.getId());
        }
        return ids;
    }

    /** Waits until the observable's latest value maps to the expected one (it runs on Room's executor). */
    static <T, R> void awaitLast(TestObserver<T> observer, Function<T, R> map, R expected) {
        // Waits up to 5 seconds, checking every 10 ms.
        long end = System.currentTimeMillis() + 5_000;
        R last = null;
        while (System.currentTimeMillis() < end) {
            List<T> values = observer.values();
            // last keeps the latest mapped value, so a timeout reports what was actually seen; it
            // stays null if nothing was emitted.
            if (!values.isEmpty() && expected.equals(last = map.apply(values.get(values.size() - 1)))) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(expected, last);
    }
}
