/*
 * Lists promoted apps that are not yet installed and credits coins once a tapped app gets
 * installed. Loaded apps arrive from the view model through onAppsLoaded, which stores the full
 * list, and updateApps then filters out installed apps before handing the rest to the adapter.
 * Tapping a row records selectedApp and opens its store page. A package broadcast receiver then
 * re-filters the list and calls grantPendingReward. The success toast is held in pendingBonus
 * while the activity is stopped and shown in onStart, and the receiver lives from onCreate until
 * onDestroy.
 */
package com.tallatix.superminecraftmod.ui.appsPromotion

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tallatix.superminecraftmod.base.BaseActivity
import com.tallatix.superminecraftmod.data.model.App
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R
import databinding.AppsPromotionBinding
import install.AppInstallUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import promotion.AppListAdapter
import promotion.AppsViewModel
import toast.ToastUtils

class AppsPromotionActivity : BaseActivity() {

    private lateinit var binding: AppsPromotionBinding
    private val viewModel: AppsViewModel by viewModel()
    /**
     * Created lazily on first use in setupViews, and each row click is forwarded to moveToStore.
     */
    private val adapter: AppListAdapter by lazy {
        AppListAdapter {
            moveToStore(it)
        }
    }
    /**
     * The app last sent to the store; it is cleared once its bonus is credited, so later package
     * broadcasts do not credit it again.
     */
    private var selectedApp: App? = null
    /**
     * A bonus already added to the coins whose toast has not been shown yet, for example because
     * the user was still away in the store.
     */
    private var pendingBonus: Int? = null
    private var isStopped = false
    /**
     * The unfiltered list is kept so that package changes can re-filter it without fetching again.
     */
    private var apps: List<App> = emptyList()
    private var packageReceiver: BroadcastReceiver? = null

    /**
     * Coins are added only when the selected app's storeAppId is now installed: with an
     * offerwallBonus of 50, addCoins(50) runs, selectedApp becomes null and pendingBonus becomes
     * 50 for the toast.
     */
    private fun grantPendingReward() {
        selectedApp?.let { app ->
            if (AppInstallUtils.isAppInstalled(this, app.storeAppId)) {
                viewModel.addCoins(app.offerwallBonus)
                selectedApp = null
                pendingBonus = app.offerwallBonus
                showEarnCoinsToast()
            }
        }
    }

    private fun showEarnCoinsToast() {
        // While stopped the toast would not be seen, so pendingBonus is kept for onStart.
        if (isStopped) return
        pendingBonus?.let {
            ToastUtils.success(this, resources.getString(R.string.earn_coins_success, it), Toast.LENGTH_SHORT).show()
            pendingBonus = null
        }
    }

    private fun updateApps() {
        // Installed apps are dropped on every call, so an empty result shows the no-offers text
        // and hides the list.
        val availableApps = apps.filter { !AppInstallUtils.isAppInstalled(this, it.storeAppId) }
        adapter.submitList(availableApps)
        with(binding) {
            // This ends the spinner that was started in setupViews or by pull-to-refresh.
            srlRefresh.isRefreshing = false
            tvNoOffers.isVisible = availableApps.isEmpty()
            rvOffers.isGone = availableApps.isEmpty()
        }
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.rvOffers.apply {
            setHasFixedSize(true)
            adapter = this@AppsPromotionActivity.adapter
        }
        binding.srlRefresh.isRefreshing = true
        binding.srlRefresh.setOnRefreshListener { viewModel.fetchApps() }
    }

    private fun observeViewModel() {
        viewModel.apps.observe(this) {
            onAppsLoaded(it)
        }
        viewModel.fetchApps()
    }

    private fun onAppsLoaded(list: List<App>) {
        apps = list
        updateApps()
    }

    private fun moveToStore(app: App) {
        selectedApp = app
        // The store URI is tried first, and if no activity can handle it the app's web url is
        // opened instead.
        val uriStr = "market://details?id=${selectedApp!!.storeAppId}"
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
        try {
            startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            val url = selectedApp!!.url
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun registerPackageReceiver() {
        // Any package install or removal re-filters the list first, then checks whether the
        // selected app has been installed.
        val br: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateApps()
                grantPendingReward()
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            // The package data scheme is needed for the filter to match package broadcasts.
            addDataScheme("package")
        }
        registerReceiver(br, filter)
        // The receiver is kept so onDestroy can unregister it.
        packageReceiver = br
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppsPromotionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerPackageReceiver()
        setupViews()
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
        // A bonus credited while the activity was stopped is shown here on return.
        showEarnCoinsToast()
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onDestroy() {
        packageReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }
}
