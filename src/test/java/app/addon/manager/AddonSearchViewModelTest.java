/*
 * Tests the Manager tab model, where the chips "My Addons" and "Favorites" pick lists read from
 * the app database. Each test fetches real add-ons from the local server, builds the model after
 * the installer, marks one add-on downloaded and one favourite, then awaits the ids the model
 * shows. The model is created inside each test, and tearDown's onCleared relies on that.
 */
package app.addon.manager;

import static app.addon.list.ListTestSupport.await;

import android.app.Application;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.addon.list.AddOnsState;
import app.addon.list.ListTestSupport;
import app.content.AddOnInstaller;
import server.AddonServer;

/** The Manager tab's model: "My Addons" and "Favorites" from the app's database. */
@RunWith(RobolectricTestRunner.class)
public class AddonSearchViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AddonServer server;
    private AddonSearchViewModel viewModel;

    @Before
    public void setUp() throws IOException {
        server = ListTestSupport.startServer();
    }

    @After
    public void tearDown() {
        viewModel.onCleared();
        server.stop();
    }

    private List<String> shownIds() {
        AddOnsState state = viewModel.getSearchResult().getValue();
        // Null until the model has published a result.
        return state == null ? null : state.addOns.stream().map(AddOn::getId).collect(Collectors.toList());
    }

    @Test
    public void eachChipListsItsAddOnsAndFollowsChanges() {
        AddOnInstaller installer = ListTestSupport.installer(app);
        // The first page is fetched synchronously through the app's API, so the add-ons have real
        // ids.
        List<AddOn> addOns = installer.apiHolder.api
                .getAddOns(Collections.singletonMap("start", "0")).blockingGet().getData();
        AddOn liked = addOns.get(0);
        AddOn downloaded = addOns.get(1);
        viewModel = new AddonSearchViewModel(installer, app);

        // The favourite goes through the model, the download straight through the DAO; both lists
        // read the same table.
        viewModel.toggleFavorite(liked);
        installer.dataStore.db.addonDao().incrementDownloads(downloaded);

        viewModel.search("My Addons");
        await(() -> Collections.singletonList(downloaded.getId()).equals(shownIds()));
        viewModel.search("Favorites");
        await(() -> Collections.singletonList(liked.getId()).equals(shownIds()));

        // The list follows later changes: un-favourite the one shown.
        viewModel.toggleFavorite(liked);
        // After the only favourite is toggled off, the shown Favorites list must become empty.
        await(() -> shownIds() != null && shownIds().isEmpty());
    }

    @Test
    public void aFailedLoadLeavesTheOtherChipsWorking() {
        AddOnInstaller installer = ListTestSupport.installer(app);
        AddOn downloaded = installer.apiHolder.api
                .getAddOns(Collections.singletonMap("start", "0")).blockingGet().getData().get(0);
        viewModel = new AddonSearchViewModel(installer, app);

        // The Favorites load fails while the add-on table is away.
        SupportSQLiteDatabase db = installer.dataStore.db.getOpenHelper().getWritableDatabase();
        // Renaming the table makes the Favorites query fail with "no such table".
        db.execSQL("ALTER TABLE addon RENAME TO addon_away");
        viewModel.search("Favorites");
        // The failure is detected through the error logged under tag "xxx".
        await(() -> ShadowLog.getLogsForTag("xxx").stream().anyMatch(log -> log.msg.contains("no such table")));
        // The table is restored before the next chip loads.
        db.execSQL("ALTER TABLE addon_away RENAME TO addon");

        installer.dataStore.db.addonDao().incrementDownloads(downloaded);
        viewModel.search("My Addons");
        // My Addons must still load after the failed Favorites query.
        await(() -> Collections.singletonList(downloaded.getId()).equals(shownIds()));
    }
}
