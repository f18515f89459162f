/*
 * Runs MainActivity against a server from ListTestSupport and exercises its first tab, the
 * AddOnsFragment tagged "0". The test covers the first page, a further page on scroll, a category
 * chip and sorting through the toolbar's dialog. It also covers the favourite and share buttons,
 * opening the detail screen, and the chips coming back after recreate. row turns an add-on into a
 * laid-out view holder so that buttons inside the row can be clicked. Each step waits on the
 * adapter's state before the next one starts.
 */
package app.addons.ui;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.ui.MainActivity;
import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.addon.list.ListTestSupport;
import d.g.a.ui.Constants;
import server.AddonServer;

/** The main screen's first tab against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AddOnsFragmentTest {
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
     * Waits until addOn is in the submitted list, lays the list out, scrolls to its position and
     * lays out again. Scrolling only records the target, and the second layout creates the holder
     * for a row that was off screen. Returns null if no holder exists.
     */
    private static RecyclerView.ViewHolder row(AddOnsFragment tab, AddOn addOn) {
        await(() -> tab.adapter.getCurrentList().contains(addOn));
        RecyclerView list = tab.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int position = tab.adapter.getCurrentList().indexOf(addOn);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void browsesSortsFavouritesSharesAndOpensAnAddOn() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AddOnsFragment tab = (AddOnsFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        // The first page must bring at least 20 add-ons.
        await(() -> tab.adapter.addOns.size() >= 20);
        assertTrue(((Chip) tab.binding.chipGroup.getChildAt(0)).isChecked());

        // Scrolling to the bottom loads the next page.
        RecyclerView list = tab.binding.recyclerView;
        // Laying out up to row 19 gives the list its content, so scrollBy can reach the end;
        // 100_000 pixels overshoots any content height.
        row(tab, tab.adapter.addOns.get(19));
        list.scrollBy(0, 100_000);
        // 36 is the total after the second page for the data this server serves.
        await(() -> tab.adapter.addOns.size() == 36);

        ((Chip) tab.binding.chipGroup.getChildAt(1)).performClick();
        // The second chip filters to mcworld; all 18 entries must have that type, so the list was
        // replaced rather than appended to.
        await(() -> tab.adapter.addOns.size() == 18
                && tab.adapter.addOns.stream().allMatch(a -> a.getType().equals("mcworld")));

        // The toolbar's settings item opens the sort dialog. At start the hidden tabs have
        // cleared it, so the tab is shown again first.
        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_manager);
        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_addons);
        // idle lets the main looper run what the two tab switches posted before settingsAction is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        activity.settingsAction.run();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks item 1 of the sort dialog; the wait expects the first add-on's average rating to
        // become 4.9, so item 1 must sort by rating for this data.
        dialog.getListView().performItemClick(null, 1, 1);
        await(() -> tab.adapter.addOns.get(0).getStat().getRate().getAvg() == 4.9);

        AddOn first = tab.adapter.addOns.get(0);
        row(tab, first).itemView.findViewById(R.id.btn_favorite).performClick();
        // The wait reads index 0 of addOns, so the toggled add-on must still be first after the
        // favourite change.
        await(() -> tab.adapter.addOns.get(0).isFavorite());

        row(tab, tab.adapter.addOns.get(0)).itemView.findViewById(R.id.btn_share).performClick();
        // The chooser Intent is read with no wait, so the share click must start it synchronously.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        row(tab, tab.adapter.addOns.get(0)).itemView.performClick();
        Intent[] detail = new Intent[1];
        await(() -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AddonDetailActivity.class.getName(), detail[0].getComponent().getClassName());

        // A restored tab (after a rotation) shows its category chips again.
        AddOnsFragment restored = (AddOnsFragment) controller.recreate().get()
                .getSupportFragmentManager().findFragmentByTag("0");
        // The restored fragment is found again by tag "0" and must have one chip for each entry of
        // Constants.FILTER_NAMES.
        assertEquals(Constants.FILTER_NAMES.length, restored.binding.chipGroup.getChildCount());
    }
}
