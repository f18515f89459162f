/*
 * Opens the add-on search screen with a query in its intent and checks its title, its results from
 * the local add-on server, and that tapping a result opens the detail screen. setUp starts the
 * server and installs ListTestSupport's installer on the application before any activity is built.
 * tearDown stops the server so the next test can start its own.
 */
package com.tallatix.superminecraftmod.ui.addon.search;

import static app.addon.list.ListTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.addon.detail.AddonDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.addon.list.ListTestSupport;
import server.AddonServer;

/** The search results screen, started with its intent, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AddonSearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AddonServer server;

    @Before
    public void setUp() throws IOException {
        server = ListTestSupport.startServer();
        ListTestSupport.installer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheResultsOfItsQueryAndOpensATappedAddOn() {
        // The extra's key has to match the one the activity reads; the title assertion below shows
        // that "map" reached it.
        Intent intent = new Intent(app, AddonSearchActivity.class)
                .putExtra("com.tallatix.superminecraftmod.ui.addon.search.query", "map");
        AddonSearchActivity activity = Robolectric.buildActivity(AddonSearchActivity.class, intent)
                .setup().get();
        assertEquals("map", activity.getSupportActionBar().getTitle());
        // await polls until the adapter's addOns field holds the six results the server gives for
        // "map".
        await(() -> activity.adapter.addOns.size() == 6);

        // A filled addOns field is not enough: the row must also be in the adapter's current list
        // before a view holder can exist for it.
        await(() -> activity.adapter.getCurrentList().contains(activity.adapter.addOns.get(0)));
        RecyclerView list = activity.recyclerView;
        // The list is measured and laid out by hand at 1080x1920 so that rows get bound;
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The row index is looked up in the current list rather than assumed to be 0.
        int row = activity.adapter.getCurrentList().indexOf(activity.adapter.addOns.get(0));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A one-element array lets the lambda store the started intent, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AddonDetailActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
