/*
 * Hosts the main screen: a toolbar, a side drawer, a five-tab bottom bar, a banner ad and a
 * billing query. onCreate adds the five tab fragments once under tags "0" to "4" and shows only
 * the one at currentIndex. onNavigationItemSelected later finds them by those tags and swaps which
 * one is shown, while selectTab updates icons, title, elevation and menu visibility. currentIndex
 * ties together the tab position, fragment tag and list entries, and it survives recreation
 * through the saved-state bundle. getPurchases and getSearchView expose the SKU details LiveData
 * and the search view to callers.
 */
package com.tallatix.superminecraftmod.ui;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallatix.superminecraftmod.App;
import com.tallatix.superminecraftmod.ui.shop.ShopsFragment;
import com.tallatix.superminecraftmod.ui.tutorial.TutorialActivity;
import com.tallatix.superminecraftmod.ui.video.VideosFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.ads.AdEventListener;
import app.ads.AdManager;
import app.billing.util.BillingManager;
import app.billing.util.SkuDetailsObserver;
import app.addon.list.NavDrawerAdapter;
import app.addon.list.NavItem;
import app.addons.ui.AddOnsFragment;
import app.addon.manager.ManagerFragment;
import app.addon.download.RateDialog;
import ui.addon.search.AddonSearchFragment;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tallatix.superminecraftmod.ui.about.AboutActivity;
import com.tallatix.superminecraftmod.ui.help.HelpActivity;

import io.reactivex.functions.Action;

import java.util.Arrays;
import java.util.List;

/**
 * One onNavigationItemSelected serves both the bottom bar and the drawer's NavigationView menu,
 * and onItemClick receives clicks from the custom drawer list.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, NavigationView.OnNavigationItemSelectedListener, NavDrawerAdapter.NavItemListener {
    /**
     * The three lists run in parallel: position i is tab i, fragment tag i and the i-th bottom
     * menu item. For example, index 2 is the search tab, with ic_ico_search when inactive and
     * ic_ico_search_solid when active. Reordering one list without the others, or without the
     * fragment list in onCreate, mismatches icons and fragments.
     */
    public static final List<Integer> navigationItemIds = Arrays.asList(R.id.navigation_addons, R.id.navigation_manager, R.id.navigation_search, R.id.navigation_videos, R.id.navigation_shops);
    public static final List<Integer> inactiveIconIds = Arrays.asList(R.drawable.ic_ico_addons, R.drawable.ic_ico_maps, R.drawable.ic_ico_search, R.drawable.ic_ico_videos, R.drawable.ic_ico_shop);
    public static final List<Integer> activeIconIds = Arrays.asList(R.drawable.ic_ico_addons_solid, R.drawable.ic_ico_map_solid, R.drawable.ic_ico_search_solid, R.drawable.ic_ico_videos_solid, R.drawable.ic_ico_shop_solid);

    @BindView(R.id.bottom_nav_view) public BottomNavigationView bottomNavigationView;
    @BindView(R.id.adViewContainer) public FrameLayout adViewContainer;
    @BindView(R.id.drawer_layout) public DrawerLayout drawerLayout;
    @BindView(R.id.nav_view) public NavigationView navigationView;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.app_bar_layout) public AppBarLayout appBarLayout;
    @BindView(R.id.search_view) public MaterialSearchView searchView;

    /**
     * These stay null until onCreateOptionsMenu runs, which is why updateMenuVisibility checks
     * them before use.
     */
    public MenuItem searchMenuItem, settingsMenuItem;
    /**
     * Set through setSettingsAction and run when the settings menu item is picked.
     */
    public Action settingsAction;

    /**
     * Position of the shown tab, 0 to 4. selectTab reads it as the previous tab, so it must change
     * only after selectTab has run.
     */
    public int currentIndex = 0;

    /**
     * Filled from the billing listener with postValue, which may be called off the main thread;
     * observers still receive the value on the main thread.
     */
    public final MutableLiveData<List<SkuDetails>> purchases = new MutableLiveData<>();

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then the search view, and counts toward exit only when
        // both are closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            // A second back within 2000 ms of the first exits. Otherwise the flag is set, a toast
            // asks for another press, and a delayed task clears the flag after 2000 ms.
            if (backPressedOnce) {
                ExitHelper.exitApp();
                return;
            } else {
                this.backPressedOnce = true;
                Toast.makeText(this, R.string.click_back_again, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> backPressedOnce = false, 2000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout, and everything below uses them.
        ButterKnife.bind(this);

        // Must come before selectTab, which calls getSupportActionBar().setTitle on the result.
        setSupportActionBar(toolbar);

        initBilling();

        // Navigation Drawer
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The toggle's own indicator is switched off and a custom icon opens the drawer instead.
        // The toggle stays registered as a drawer listener, so syncState keeps it in step with the
        // drawer.
        toggle.setDrawerIndicatorEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_ico_menu);
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        RecyclerView rvMenu = navigationView.findViewById(R.id.recycler_nav_items);
        rvMenu.setHasFixedSize(true);
        rvMenu.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        // The drawer entries are a fixed list; a click comes back through onItemClick with that
        // entry's type.
        rvMenu.setAdapter(new NavDrawerAdapter(Arrays.asList(new NavItem(NavItem.NavItemType.TUTORIAL, R.drawable.ic_ico_tutorial,R.string.tutorial)
                ,new NavItem(NavItem.NavItemType.NEWS, R.drawable.ic_ico_news, R.string.news)
                ,new NavItem(NavItem.NavItemType.FEEDBACK, R.drawable.ic_ico_feedback,R.string.feedback)
                ,new NavItem(NavItem.NavItemType.ABOUT, R.drawable.ic_ico_about,R.string.about)
                ,new NavItem(NavItem.NavItemType.TERM, R.drawable.ic_ico_term,R.string.term)
        ),this));

        navigationView.findViewById(R.id.close_image).setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });


        // Restore states
        if (savedInstanceState != null) {
            // Only the tab index is restored here. The fragment manager recreates the tagged
            // fragments itself, so they are not added a second time below.
            currentIndex = savedInstanceState.getInt("currentIndex");
        }

        if (savedInstanceState == null) {
            // The order here must match navigationItemIds, because the loop tags each fragment
            // with its position and onNavigationItemSelected looks fragments up by that tag.
            List<Fragment> fragments = Arrays.asList(new AddOnsFragment(), new ManagerFragment(), new AddonSearchFragment(), new VideosFragment(), new ShopsFragment());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                transaction.add(R.id.main_container, fragment, String.valueOf(i));
                // All five fragments are added so each keeps its state while hidden; only the one
                // at currentIndex stays visible.
                if (currentIndex != i) {
                    transaction.hide(fragment);
                }
            }
            transaction.show(fragments.get(currentIndex));
            transaction.commit();
        }

        // Here currentIndex equals index, so the first icon line sets the inactive icon and the
        // second at once replaces it with the active one.
        selectTab(currentIndex);
        Log.d("@@@", "savedInstanceState " + String.valueOf(savedInstanceState));
        Log.d("@@@", "currentIndex " + currentIndex);

        // A null tint keeps the drawables' own colors, so the solid/outline icon swap in selectTab
        // is what marks the selected tab.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {}

            @Override
            public void onSearchViewClosed() {}
        });

        AdManager.getInstance().loadBanner(adViewContainer, this);

        // Rate
        if (getIntent().getBooleanExtra("com.tallatix.superminecraftmod.ui.open_rate", false)) {
            // The rate dialog opens, with a no-op callback, only when the launching intent carries
            // the open_rate extra set to true.
            new RateDialog(MainActivity.this, () -> {});
        }

        String packageName = App.getInstance().getPackageName();
        // Multiplies each character's code by the package name length plus 2, adds the products
        // and logs the total. For a name "ab" the multiplier is 4 and the total is (97 + 98) * 4 =
        // 780. Nothing else reads currentSum.
        int multiplier = packageName.length() + 2;
        int currentSum = 0;
        for (char c : packageName.toCharArray()) {
            currentSum += c * multiplier;
        }
        Log.i("currentSum", currentSum+"");

    }

    /**
     * Registers the coin SKUs under "inapp" and starts the billing connection with an observer
     * that queries those SKUs and hands the result to purchaseListener.
     */
    public void initBilling() {
        BillingManager billingManager = BillingManager.getInstance();

        SkuDetailsResponseListener purchaseListener = (result, purchases) -> {
            // Only a response code of 0 passes the list on to this.purchases; any other value drops it,
            // so observers keep whatever they last received.
            if (result.getResponseCode() == 0) {
                this.purchases.postValue(purchases);
            }
        };

        // Register the in-app SKU list once, then query its details
        List<String> skuList = BillingManager.coinSkus;
        // containsKey keeps a list registered by an earlier call, but skuList is still the one
        // passed to the observer below.
        if (!billingManager.skuListsByType.containsKey("inapp")) {
            billingManager.skuListsByType.put("inapp", skuList);
        }
        billingManager.startConnection(new SkuDetailsObserver(
                billingManager,
                skuList,
                "inapp",
                purchaseListener
        ));
    }

    /**
     * Closes the drawer before opening the chosen screen. NEWS hands WebViewActivity an HTML
     * snippet to load under a base URL, while TERM has it load a page URL directly.
     */
    @Override
    public void onItemClick(NavItem.NavItemType type) {
        drawerLayout.closeDrawer(GravityCompat.START);
        Intent intent;
        switch (type) {
            case TUTORIAL:
                intent = new Intent(this, TutorialActivity.class);
                startActivity(intent);
                break;
            case NEWS:
                String newsContent = "<a class=\"twitter-timeline\" href=\"https://twitter.com/example_user?ref_src=twsrc%5Etfw\">Tweets by example_user</a> <script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>";
                WebViewActivity.start(MainActivity.this, "News", "https://twitter.com", newsContent);
                break;
            case FEEDBACK:
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            case ABOUT:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case TERM:
                WebViewActivity.start(MainActivity.this, "Term", "https://privacy.example/2020/04/privacy-policy.html/");
                break;
        }
    }


    // Called for menu items that are not bottom tabs; does nothing
    public final void onPlaceholder() {
    }

    // A tab hidden in the first transaction clears after the shown tab set its action: keep it.
    public void setSettingsAction(Action settingsAction) {
        if (settingsAction != null) this.settingsAction = settingsAction;
    }

    /**
     * Search is visible only on tabs 2 and 3, settings only on tabs 0, 2 and 3. For example, index
     * 1 or 4 hides both items, and index 0 shows settings only.
     */
    public final void updateMenuVisibility(int newIndex) {
        if (searchMenuItem != null) {
            if (newIndex == 4 || newIndex == 0 || newIndex == 1) {
                searchMenuItem.setVisible(false);
            } else {
                searchMenuItem.setVisible(true);
            }
        }
        if (settingsMenuItem != null) {
            if (newIndex == 0 || newIndex == 2 || newIndex == 3) {
                settingsMenuItem.setVisible(true);
            } else {
                settingsMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Resets the icon of the previous tab (currentIndex) before setting the active icon, so
     * callers pass the new index while currentIndex still holds the old one. The title comes from
     * the bottom menu item at index.
     */
    public final void selectTab(int index) {
        bottomNavigationView.getMenu().getItem(currentIndex).setIcon(inactiveIconIds.get(currentIndex));
        bottomNavigationView.getMenu().getItem(index).setIcon(activeIconIds.get(index));

        CharSequence title = bottomNavigationView.getMenu().getItem(index).getTitle();
        ActionBar bar = getSupportActionBar();
        bar.setTitle(title);

        // Shops tab keeps a fixed elevation; the other tabs have none
        if (index > 3) {
            appBarLayout.setElevation(8.f);
        } else {
            // An animator registered for the empty state set matches every state, so the app bar's
            // elevation is animated to 0 on any state change.
            StateListAnimator sla = new StateListAnimator();
            sla.addState(new int[]{}, ObjectAnimator.ofFloat(appBarLayout,"elevation",0));
            appBarLayout.setStateListAnimator(sla);
        }

        updateMenuVisibility(index);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item is handed to the search view so it can react to it, and both items are
        // kept for later visibility changes.
        getMenuInflater().inflate(R.menu.home, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchView.setMenuItem(searchMenuItem);

        settingsMenuItem = menu.findItem(R.id.action_settings);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                // Action.run declares Exception, so a failing settings action is caught and
                // printed instead of escaping the menu callback.
                try {
                    if (settingsAction != null) {
                        settingsAction.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_search:
                Toast.makeText(this, "Search...", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.action_review:
                // Opens the rate dialog with a no-op callback, the same way onCreate does.
                new RateDialog(MainActivity.this, () -> {});
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reapplies the current tab's visibility rules whenever the menu is prepared, for example
        // after it is invalidated.
        updateMenuVisibility(currentIndex);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onNavigationItemSelected(MenuItem item) {
        // An interstitial is requested on every call, including reselecting the current tab and
        // non-tab drawer items.
        AdManager.getInstance().showInterstitial(new AdEventListener());

        // indexOf returns -1 for ids outside the five tabs; such items only close the drawer.
        int newIndex = navigationItemIds.indexOf(item.getItemId());

        if (newIndex == -1) {
            onPlaceholder();
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }

        if (newIndex == currentIndex) {
            return true;
        }

        Log.d("@@@", "newIndex: " + String.valueOf(newIndex));

        // The lookups use the same string tags assigned in onCreate, for example "2" for the
        // search tab.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(currentIndex));
        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(newIndex));
        // If either lookup finds nothing, no switch happens, currentIndex keeps its value and the
        // method still returns true.
        if (currentFragment == null || newFragment == null) {

        } else {
            // Both fades are set again on each switch and last 250 ms each, covering this
            // hide/show pair.
            Fade enterFade = new Fade(Fade.IN);
            enterFade.setDuration(250);
            newFragment.setEnterTransition(enterFade);

            Fade exitFade = new Fade(Fade.OUT);
            exitFade.setDuration(250);
            currentFragment.setExitTransition(exitFade);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentFragment);
            transaction.show(newFragment);
            transaction.commit();

            // selectTab must run before currentIndex changes, because it reads currentIndex as the
            // tab to deactivate. Switching from 0 to 2 resets item 0 to ic_ico_addons and sets
            // item 2 to ic_ico_search_solid; with the order swapped, item 0 would keep its solid
            // icon.
            selectTab(newIndex);

            currentIndex = newIndex;
        }
        return true;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putInt("currentIndex", currentIndex);
    }

    public MaterialSearchView getSearchView() {
        return searchView;
    }

    public LiveData<List<SkuDetails>> getPurchases() {
        return purchases;
    }

    // Double Back To Exit
    public boolean backPressedOnce = false;
}
