/*
 * Checks the Manager tab against a server started from ListTestSupport. One fetched add-on is
 * marked favourite and a download of another is recorded in the installer's database, then
 * ManagerFragment is hosted in a bare FragmentActivity. The first chip's list must hold only the
 * downloaded add-on and the second chip's only the favourite. A tap on the favourite's row must
 * start AddonDetailActivity. The server is started before each test and stopped after it.
 */
package app.addon.manager;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.addon.list.ListTestSupport;
import app.content.AddOnInstaller;
import server.AddonServer;

/** The Manager tab: its chips list the downloaded and the favourite add-ons from the database. */
@RunWith(RobolectricTestRunner.class)
public class ManagerFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AddonServer server;

    @Before
    public void setUp() throws IOException {
        server = ListTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chipsListTheirAddOnsAndATapOpensTheDetailScreen() {
        AddOnInstaller installer = ListTestSupport.installer(app);
        // Page 0 of the add-ons from the server; index 0 becomes the favourite and index 1 the
        // downloaded one, so the page needs at least two entries.
        List<AddOn> addOns = installer.apiHolder.api
                .getAddOns(Collections.singletonMap("start", "0")).blockingGet().getData();
        installer.dataStore.toggleFavorite(addOns.get(0)).blockingAwait();
        installer.dataStore.db.addonDao().incrementDownloads(addOns.get(1));

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // Chip views need a Material theme, so the theme is set before setup inflates anything.
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        ManagerFragment fragment = new ManagerFragment();
        // commitNow attaches the fragment synchronously, so its binding and adapter exist by the
        // next statement.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        // "My Addons" is checked first.
        await(() -> fragment.adapter.addOns.size() == 1
                && fragment.adapter.addOns.get(0).getId().equals(addOns.get(1).getId()));
        ((Chip) fragment.binding.chipGroup.getChildAt(1)).performClick();
        await(() -> fragment.adapter.addOns.size() == 1
                && fragment.adapter.addOns.get(0).getId().equals(addOns.get(0).getId()));
        // The container view must be gone once the favourite list holds a row.
        assertEquals(View.GONE, fragment.binding.container.getVisibility());

        AddOn shown = fragment.adapter.addOns.get(0);
        // The adapter's submitted list can lag behind addOns, so the row position is looked up
        // only after the shown add-on appears in getCurrentList.
        await(() -> fragment.adapter.getCurrentList().contains(shown));
        // A measure and layout at a fixed 1080x1920 creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        fragment.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.binding.recyclerView.layout(0, 0, 1080, 1920);
        int row = fragment.adapter.getCurrentList().indexOf(shown);
        fragment.binding.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent[] started = new Intent[1];
        // started is a one-slot array so the lambda can keep the Intent it saw;
        // getNextStartedActivity consumes the Intent, so it is stored on the first non-null call.
        await(() -> (started[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
        assertEquals(AddonDetailActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
