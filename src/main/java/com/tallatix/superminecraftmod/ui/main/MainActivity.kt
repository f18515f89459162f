/*
 * Runs the home screen: three tab fragments under a bottom navigation bar, a side drawer of links,
 * and a toolbar menu. onCreate inflates the binding, builds the views, then observes the view
 * model, whose premium flag rebuilds the drawer list and the banner. currentIndex is the shared
 * state: it chooses the visible fragment, the filled tab icon, the toolbar title and which menu
 * items show, and it is saved and restored across recreation. Tab switches hide and show fragments
 * found by their index tags, so the fragments are added only once.
 */
package com.tallatix.superminecraftmod.ui.main

import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallatix.superminecraftmod.base.BaseActivity
import com.tallatix.superminecraftmod.ui.about.AboutActivity
import com.tallatix.superminecraftmod.ui.chatroom.login.LoginActivity
import com.tallatix.superminecraftmod.ui.chatroom.publicroom.RoomActivity
import com.tallatix.superminecraftmod.ui.help.HelpActivity
import com.tallatix.superminecraftmod.ui.tutorial.TutorialActivity
import com.tallatix.superminecraftmod.ui.webView.WebViewActivity
import com.tallatix.superminecraftmod.utils.prefManager.PrefManager
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.miguelcatalan.materialsearchview.MaterialSearchView

import io.reactivex.functions.Action

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.databinding.ActivityMainBinding

import ads.AdsManager
import rate.RateDialog
import addons.AddonsFragment
import maps.MapsFragment
import search.SearchFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity(), NavigationBarView.OnItemSelectedListener,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * The three lists are parallel: position i holds the menu id, outline icon and filled icon of
     * tab i, matching the fragment order in addFragments.
     */
    companion object {
        private val navIds = listOf(
            R.id.navigation_addons,
            R.id.navigation_manager,
            R.id.navigation_search
        )

        private val navIcons = listOf(
            R.drawable.ic_ico_addons,
            R.drawable.ic_ico_maps,
            R.drawable.ic_ico_search,
        )

        private val navIconsSolid = listOf(
            R.drawable.ic_ico_addons_solid,
            R.drawable.ic_ico_map_solid,
            R.drawable.ic_ico_search_solid
        )
    }

    /**
     * Set by the first back press and cleared two seconds later, so only a second press inside
     * that window leaves the screen.
     */
    private var isBackPressedOnce = false

    private lateinit var binding: ActivityMainBinding

    private var currentIndex = 0

    /**
     * Supplied from outside through setSettingsAction and run when the settings menu item is
     * tapped; while it is null that tap does nothing.
     */
    private var settingsAction: Action? = null

    fun setSettingsAction(action: Action?) {
        this.settingsAction = action
    }

    private val viewModel: MainViewModel by viewModel()

    /**
     * Both stay null until onCreateOptionsMenu runs, so earlier updateMenuItems calls change
     * nothing.
     */
    private var searchMenuItem: MenuItem? = null
    private var settingsMenuItem: MenuItem? = null

    fun getSearchView(): MaterialSearchView = binding.contentMain.searchView

    private fun setupViews(savedInstanceState: Bundle?) {
        /*
            Toolbar, DrawerLayout
         */
        setSupportActionBar(binding.contentMain.toolbar)

        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.contentMain.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // With the toggle's own indicator turned off, the toolbar shows the custom menu icon, and
        // its click listener has to open the drawer itself.
        toggle.setDrawerIndicatorEnabled(false)
        binding.contentMain.toolbar.run {
            setNavigationIcon(R.drawable.ic_ico_menu)
            setNavigationOnClickListener {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }
        }

        /*
            Fragments, BottomNavigationView, SearchView
         */
        savedInstanceState?.let { currentIndex = it.getInt("currentIndex") }

        // After recreation the fragment manager restores the tagged fragments itself, so adding
        // them again would put duplicates in the container.
        if (savedInstanceState == null) {
            addFragments()
        }
        // Runs before the bottom bar gets its listener, so setting up the first tab does not go
        // through onNavigationItemSelected.
        showTab(currentIndex)

        binding.contentMain.bottomNavigation.apply {
            // A null tint list keeps the drawables' own colours, so the outline and filled icons
            // set in showTab show as drawn.
            itemIconTintList = null
            setOnItemSelectedListener(this@MainActivity)
        }

        binding.contentMain.searchView.setOnSearchViewListener(object: MaterialSearchView.SearchViewListener {
            override fun a() {
                binding.contentMain.searchView.B()
            }
            override fun b() { }
        })

        /*
            other
         */
        if (intent.getBooleanExtra("com.tallatix.superminecraftmod.ui.open_rate", false)) {
            RateDialog(this).show()
        }
    }

    private fun onNavAdapterClick(id: NavItem.Id) {
        // The drawer is closed before any destination opens, so it is already shut when the user
        // comes back.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        when (id) {
            NavItem.Id.UPGRADE -> {
                openSubscription()
            }
            NavItem.Id.TUTORIAL -> {
                startActivity(Intent(this, TutorialActivity::class.java))
            }
            NavItem.Id.NEWS -> {
                WebViewActivity.start(
                    this,
                    "News",
                    "https://twitter.com",
                    "<a class=\"twitter-timeline\" href=\"https://twitter.com/sample_account?ref_src=twsrc%5Etfw\">Tweets by sample_account</a> <script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>"
                )
            }
            NavItem.Id.CHAT -> {
                // An empty stored session leads to login first; any other value goes straight to
                // the chat room.
                val targetClazz = if (PrefManager.getSession2().isEmpty()) LoginActivity::class.java else RoomActivity::class.java
                startActivity(Intent(this, targetClazz))
            }
            NavItem.Id.FEEDBACK -> {
                startActivity(Intent(this, HelpActivity::class.java))
            }
            NavItem.Id.ABOUT -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }
            NavItem.Id.TERM -> {
                WebViewActivity.start(
                    this,
                    "Term",
                    "https://www.google.com/"
                )
            }
        }
    }

    /**
     * Called each time the premium flag emits, so the list and adapter are rebuilt on every
     * change.
     */
    private fun setupNavItems(isPremium: Boolean) {
        val recycler = binding.navView.findViewById<RecyclerView>(R.id.recycler_nav_items).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
        }

        // listOfNotNull drops the null entry, so premium users get six items with no upgrade row,
        // and other users get seven.
        val items = listOfNotNull(
            if (!isPremium) { NavItem(NavItem.Id.UPGRADE, R.drawable.ic_diamond, R.string.upgrade_premium) } else { null },
            NavItem(NavItem.Id.TUTORIAL, R.drawable.ic_ico_tutorial, R.string.tutorial),
            NavItem(NavItem.Id.NEWS, R.drawable.ic_ico_news, R.string.news),
            NavItem(NavItem.Id.CHAT, R.drawable.ic_baseline_chat_24_white, R.string.public_chat_room),
            NavItem(NavItem.Id.FEEDBACK, R.drawable.ic_ico_feedback, R.string.feedback),
            NavItem(NavItem.Id.ABOUT, R.drawable.ic_ico_about, R.string.about),
            NavItem(NavItem.Id.TERM, R.drawable.ic_ico_term, R.string.term)
        )

        recycler.adapter = NavItemAdapter(items) {
            onNavAdapterClick(it)
        }

        // others
        binding.navView.findViewById<View>(R.id.close_image).setOnClickListener {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        }
    }

    /**
     * currentIndex must still hold the old tab here: its icon goes back to outline, then the new
     * tab gets the filled one; with index equal to currentIndex the same item ends up filled.
     */
    private fun showTab(index: Int) {
        binding.contentMain.bottomNavigation.menu.getItem(currentIndex).setIcon(navIcons[currentIndex])
        binding.contentMain.bottomNavigation.menu.getItem(index).setIcon(navIconsSolid[index])

        val title = binding.contentMain.bottomNavigation.menu.getItem(index).title

        supportActionBar?.setTitle(title)

        updateMenuItems(index)
    }

    /**
     * Tab 0 shows settings only, tab 1 neither item, tab 2 both search and settings.
     */
    private fun updateMenuItems(index: Int) {
        searchMenuItem?.isVisible = index != 0 && index != 1

        settingsMenuItem?.isVisible = index == 0 || index == 2
    }

    private fun addFragments() {
        val fragments = listOf(
            AddonsFragment(),
            MapsFragment(),
            SearchFragment()
        )

        supportFragmentManager.beginTransaction().apply {
            // Each fragment is tagged with its index as a string, the tag that
            // onNavigationItemSelected looks up; all but the current one are hidden in the same
            // transaction.
            val checkedIndex = currentIndex
            fragments.forEachIndexed { index, fragment ->
                add(R.id.main_container, fragment, index.toString())
                if (checkedIndex != index) {
                    hide(fragment)
                }
            }

            show(fragments[currentIndex])
            commit()
        }
    }

    private fun observeViewModel() {
        // The premium flow is turned into LiveData so it is observed only while this activity's
        // lifecycle is active.
        viewModel.isPremium.asLiveData().observe(this) {
            setupNavItems(it)
            showBanner(binding.contentMain.adViewContainer)
        }
        viewModel.adsList.observe(this) {
            AdsManager.showAds(it, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews(savedInstanceState)
        observeViewModel()
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (binding.contentMain.searchView.isSearchOpen()) {
            binding.contentMain.searchView.closeSearch()
        } else {
            if (isBackPressedOnce) {
                super.onBackPressed()
                return
            }

            this.isBackPressedOnce = true
            Toast.makeText(this, R.string.click_back_again, Toast.LENGTH_SHORT).show()
            // The reset coroutine runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch {
                delay(2000L)
                isBackPressedOnce = false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentIndex", currentIndex)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home, menu)

        searchMenuItem = menu.findItem(R.id.action_search)
        // The search view is tied to the toolbar's search item, which it uses to open the search.
        binding.contentMain.searchView.setMenuItem(searchMenuItem)

        settingsMenuItem = menu.findItem(R.id.action_settings)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Reapplies visibility for the current tab whenever the menu is prepared, for example
        // after invalidation or recreation.
        updateMenuItems(currentIndex)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Both listener interfaces declare this method, so this one override handles every item
     * selection the activity receives from either view.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val toIndex = navIds.indexOf(menuItem.itemId)
        // Ids outside the three tab ids give -1; the drawer is closed and the selection is still
        // reported as handled.
        if (toIndex == -1) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return true
        }

        // Selecting the tab that is already shown changes nothing.
        if (toIndex == currentIndex) {
            return true
        }

        val fromFragment = supportFragmentManager.findFragmentByTag(currentIndex.toString())
        val toFragment = supportFragmentManager.findFragmentByTag(toIndex.toString())

        // If a tagged fragment is missing, nothing is switched and currentIndex stays as it was.
        if (fromFragment != null && toFragment != null) {
            val explode = Fade(Fade.IN).apply { duration = 250L }
            toFragment.enterTransition = explode

            val slide = Fade(Fade.OUT).apply { duration = 250L }
            fromFragment.exitTransition = slide

            supportFragmentManager.beginTransaction().hide(fromFragment).show(toFragment).commit()

            // showTab is called before currentIndex changes because it reads currentIndex to find
            // the old tab whose icon it resets.
            showTab(toIndex)

            currentIndex = toIndex
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                // Action.run is declared to throw Exception, so a failure in the supplied settings
                // action is printed and the tap is still handled.
                try {
                    settingsAction?.run()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return true
            }
            R.id.action_review -> {
                RateDialog(this).show()
                return true
            }
            R.id.action_chat -> {
                val targetClazz = if (PrefManager.getSession2().isEmpty()) LoginActivity::class.java else RoomActivity::class.java
                startActivity(Intent(this, targetClazz))
                return true
            }
            R.id.action_search -> {
                Toast.makeText(this, "Search...", Toast.LENGTH_SHORT).show()
                return true
            }
        }

        // Items not matched here, such as the home button, are passed to the base class.
        return super.onOptionsItemSelected(item)
    }
}
