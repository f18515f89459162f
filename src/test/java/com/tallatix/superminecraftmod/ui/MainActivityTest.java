/*
 * Drives MainActivity under Robolectric, with a local add-on server started before each test and
 * stopped after it. The tests select bottom-navigation tabs, click toolbar items and drawer rows,
 * and press back. They then check titles, icons, which fragment is shown, menu item visibility,
 * dialogs, started intents and whether the activity is finishing. Work posted to the main thread
 * runs only when the main looper is idled, so each action is followed by idle() or settleDrawer()
 * before its asserts.
 */
package com.tallatix.superminecraftmod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.ui.about.AboutActivity;
import com.tallatix.superminecraftmod.ui.help.HelpActivity;
import com.tallatix.superminecraftmod.ui.tutorial.TutorialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.addon.download.RateDialog;
import app.addon.list.ListTestSupport;
import server.AddonServer;

/** The main screen: tabs, drawer, options menu and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started fresh for every test by start() and shut in stop(), so no server outlives its test.
     */
    private AddonServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = ListTestSupport.startServer();
        // setup() takes the activity through create, start, resume and visible, so menus and views
        // exist before any test touches them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Runs every task already queued on the main looper; posted work such as a tab switch takes
     * effect only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The drawer slides with a scroller, so one idle is not enough. The clock is moved one second
     * ahead, computeScroll() pulls the slide to its end, and a last idle runs what that posted, so
     * isDrawerOpen() reports the final state.
     */
    private void settleDrawer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawerLayout.computeScroll();
        idle();
    }

    /**
     * Goes through the activity's own options-item handling and returns the newest dialog, which
     * is whatever the visible tab showed for settings.
     */
    private Dialog settingsDialog() {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsSwitchTitleIconsMenuItemsAndSettings() {
        // Settings runs the visible tab's own sort dialog, from the start on.
        assertTrue(settingsDialog().isShowing());
        Menu tabs = main.bottomNavigationView.getMenu();
        Menu options = main.toolbar.getMenu();
        // Indexed by tab position: tab 2 and tab 3 show both search and settings, tab 0 shows
        // settings only, and tabs 1 and 4 show neither.
        boolean[] search = {false, false, true, true, false}, settings = {true, false, true, true, false};
        // Visits 1, 2, 3, 4 and then returns to 0, so every selection is a change from the one
        // before and tab 4 ends up deselected for the check after the loop.
        for (int tab : new int[] {1, 2, 3, 4, 0}) {
            main.bottomNavigationView.setSelectedItemId(MainActivity.navigationItemIds.get(tab));
            idle();
            MenuItem item = tabs.getItem(tab);
            assertEquals(item.getTitle(), main.getSupportActionBar().getTitle());
            assertEquals(MainActivity.activeIconIds.get(tab).intValue(), shadowOf(item.getIcon()).getCreatedFromResId());
            // Each tab's fragment is tagged with its position as a string, and the selected one
            // must not be hidden.
            assertFalse(main.getSupportFragmentManager().findFragmentByTag("" + tab).isHidden());
            // Rebuilds the options menu so its item visibility reflects the tab just selected.
            main.invalidateOptionsMenu();
            assertEquals(search[tab], options.findItem(R.id.action_search).isVisible());
            assertEquals(settings[tab], options.findItem(R.id.action_settings).isVisible());
        }
        // Once tab 0 is selected again, tab 4 must be back on its inactive icon.
        assertEquals(MainActivity.inactiveIconIds.get(4).intValue(), shadowOf(tabs.getItem(4).getIcon()).getCreatedFromResId());

        main.bottomNavigationView.setSelectedItemId(R.id.navigation_videos);
        idle();
        assertNotNull(settingsDialog().findViewById(R.id.recyclerView));

        shadowOf(main).clickMenuItem(R.id.action_review);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        RecyclerView items = main.navigationView.findViewById(R.id.recycler_nav_items);
        // In drawer order; WebViewActivity appears at positions 1 and 4, told apart only by the
        // title extra in titles.
        Class<?>[] screens = {TutorialActivity.class, WebViewActivity.class, HelpActivity.class,
                AboutActivity.class, WebViewActivity.class};
        String[] titles = {null, "News", null, null, "Term"};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            items.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("com.tallatix.superminecraftmod.ui.webview.title"));
        }
    }

    @Test
    public void backClosesTheDrawerAndTheSearchThenExitsOnASecondQuickPress() {
        // The toolbar's navigation button is its ImageButton child, and clicking it opens the
        // drawer.
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) main.toolbar.getChildAt(i).performClick();
        }
        settleDrawer();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back closes the drawer and nothing else.
        main.onBackPressed();
        settleDrawer();
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertTrue(main.searchView.isSearchOpen());
        // With search open, back closes the search and the activity stays.
        main.onBackPressed();
        assertFalse(main.searchView.isSearchOpen());

        // With nothing open, the first press only shows the click_back_again toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.click_back_again), ShadowToast.getTextOfLatestToast());
        // After two seconds the first press no longer counts, so the next press just starts the
        // wait again. The press right after that falls inside the window and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
